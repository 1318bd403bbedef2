package unnamed;

/** Common base of the ad presenters that own a GroMore ad. */
public abstract class BasePresenter {
}
