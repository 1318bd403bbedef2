/*
 * Constructs CircleLotteryView with itself as the callback and forwards the host's lifecycle calls
 * to it. request loads lottery/page and keeps the answer in pageData. start checks that cache for
 * remaining draws before posting lottery/draw, then hands the result to the view to spin. After
 * each successful draw the cached count is raised locally, so the next start sees it before any
 * reload.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.garrilix.common.bean.walk.CircleLotteryPageData;
import com.garrilix.common.bean.walk.CircleLotteryResultData;
import com.garrilix.walk.plays.fragment.CircleLotteryFragment;
import com.garrilix.walk.plays.view.CircleLotteryView;

/**
 * Builds the wheel page (CircleLotteryView) and runs it against the backend: today's draws and the
 * rule (lottery/page) and a draw (lottery/draw), whose result the wheel turns to. With no draws
 * left, Go only tells so.
 */
public class LotteryCallback {
    private final CircleLotteryView view;
    /**
     * Null until the first lottery/page answer arrives; while it is null, start skips the
     * remaining-draws check.
     */
    private CircleLotteryPageData pageData;

    public LotteryCallback(Activity activity, boolean fromHome, CircleLotteryFragment fragment) {
        view = new CircleLotteryView(activity, fromHome, this, fragment);
    }

    private String uid() {
        return UserManager.getInstance().getUserId();
    }

    public void onCreate(Bundle savedInstanceState) {
        view.onCreateView(savedInstanceState);
    }

    public View getView() {
        return view.getLotteryRoot();
    }

    public void request() {
        ApiClient.post("lottery/page", ApiClient.params("uid", uid()), CircleLotteryPageData.class,
                new ApiClient.Callback<CircleLotteryPageData>() {
                    @Override
                    public void onSuccess(CircleLotteryPageData data, int code) {
                        pageData = data;
                        view.bindPageData(data);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        view.showLoadError(msg);
                    }
                });
    }

    /** Go: a draw, unless today's are used up. */
    public void start() {
        // Remaining draws are day_draws_num minus user_draws_num; with 5 per day and 5 used, 5 - 5
        // = 0 stops here, and a negative value stops here too.
        if (pageData != null && pageData.getDay_draws_num() - pageData.getUser_draws_num() <= 0) {
            view.showNoTimesToast();
            // Rebinds the cached page so the view shows the counts again without a request.
            view.bindPageData(pageData);
            return;
        }
        ApiClient.post("lottery/draw", ApiClient.params("uid", uid()), CircleLotteryResultData.class,
                new ApiClient.Callback<CircleLotteryResultData>() {
                    @Override
                    public void onSuccess(CircleLotteryResultData data, int code) {
                        // Counts the draw in the cached page at once, so the next start check
                        // allows for it before lottery/page is loaded again.
                        if (pageData != null) pageData.setUser_draws_num(pageData.getUser_draws_num() + 1);
                        view.onRotateStart(data);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        view.showLoadError(msg);
                        // A failed draw reloads the page so the counts and rule come from the
                        // backend again.
                        request();
                    }
                });
    }

    public void refresh() {
        request();
    }

    /** A result's dialog closed: the next draw when auto-draw is on. */
    public void onDialogClosed() {
        view.autoLotteryIfVisible();
    }

    /**
     * After an app install both the page and the banner ad are requested again.
     */
    public void onAppInstalled() {
        request();
        view.loadBannerAd();
    }

    public void onVisible() {
        view.onShow();
    }

    public void onResume() {
        view.startBannerAutoPlay();
    }

    public void onPause() {
        view.stopBannerAutoPlay();
    }

    public void onDestroy() {
        view.unregisterEvents();
    }
}
