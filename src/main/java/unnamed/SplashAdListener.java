package unnamed;

/** What SplashAdPresenter tells its splash screen. */
public interface SplashAdListener {
    /** An ad is loaded and about to show. */
    void onAdLoaded();

    /** The splash is over: the ad was closed, skipped, or none could be shown. */
    void onAdDismiss();
}
