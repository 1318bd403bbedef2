package unnamed;

/**
 * What InteractionAdPresenter tells a screen about one interstitial. The presenter reports a
 * failed or timed-out show as onAdError; screens declare it as onAdHide or onAdSkip, and it
 * reaches whichever they declare.
 */
public interface AdCallback {
    void onAdShow();

    void onAdClose();

    default void onAdError() {
        onAdHide();
    }

    default void onAdHide() {
        onAdSkip();
    }

    default void onAdSkip() {
    }
}
