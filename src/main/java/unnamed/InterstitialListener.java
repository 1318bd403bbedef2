package unnamed;

/**
 * What InterFullSinglePresenter tells its caller about one show. Callers declare the error
 * either as onAdError or as onAdSkip; an error reaches whichever of the two they declare.
 */
public interface InterstitialListener {
    void onAdClose();

    void onAdShow();

    default void onAdError() {
        onAdSkip();
    }

    default void onAdSkip() {
    }
}
