package unnamed;

/** Common base of the interstitial presenters. */
public abstract class BaseAdPresenter {
}
