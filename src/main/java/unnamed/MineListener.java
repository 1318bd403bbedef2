package unnamed;

/**
 * The host of the me page (HomeMePresenter's MineView): the tab fragment.
 */
public interface MineListener {
}
