/*
 * Creates LuckyRedView with itself as the callback and the fragment, and forwards the host's
 * lifecycle calls to it. refresh loads lucky_red/page into the view. When a card finishes
 * flipping, onCardFlipped posts lucky_red/go and gives the answer to handleGoResult. Draw results,
 * card resets, finished rewards and app installs all end in refresh, so the counts shown come from
 * the backend after each.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.garrilix.common.bean.walk.LuckyRedGoBean;
import com.garrilix.common.bean.walk.LuckyRedPageBean;
import com.garrilix.walk.plays.fragment.LuckyRedFragment;
import com.garrilix.walk.plays.view.LuckyRedView;

/**
 * Builds the lucky-red page (LuckyRedView) and runs it against the backend: today's draws
 * (lucky_red/page) and the draw behind a flipped card (lucky_red/go), whose prize the view hands
 * to the fragment.
 */
public class LuckyRedCardCallback {
    private final LuckyRedView view;

    public LuckyRedCardCallback(Activity activity, LuckyRedFragment fragment, boolean hideBack) {
        view = new LuckyRedView(activity, this, fragment, hideBack);
    }

    private String uid() {
        return UserManager.getInstance().getUserId();
    }

    public void init(Bundle savedInstanceState) {
        view.createView(savedInstanceState);
    }

    public View getView() {
        return view.getRootView();
    }

    /**
     * Has no retry of its own; a failure only reaches showFetchError with the backend's message.
     */
    public void refresh() {
        ApiClient.post("lucky_red/page", ApiClient.params("uid", uid()), LuckyRedPageBean.class,
                new ApiClient.Callback<LuckyRedPageBean>() {
                    @Override
                    public void onSuccess(LuckyRedPageBean data, int code) {
                        view.setPageData(data);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        view.showFetchError(msg);
                    }
                });
    }

    /** A card finished flipping: draw it. */
    public void onCardFlipped() {
        ApiClient.post("lucky_red/go", ApiClient.params("uid", uid()), LuckyRedGoBean.class,
                new ApiClient.Callback<LuckyRedGoBean>() {
                    @Override
                    public void onSuccess(LuckyRedGoBean data, int code) {
                        view.handleGoResult(data);
                        // Reloaded after success and failure alike, so the remaining draws shown
                        // follow the backend.
                        refresh();
                    }

                    @Override
                    public void onError(String msg, int code) {
                        view.showFetchError(msg);
                        refresh();
                    }
                });
    }

    /** The cards start over (first showing, or no draws left): today's counts again. */
    public void onCardsReset() {
        refresh();
    }

    public void onRewardDone() {
        refresh();
    }

    public void onAppInstall() {
        refresh();
        view.loadData();
    }

    public void onVisible() {
        view.onShow();
    }

    public void onResume() {
        view.startBannerAutoPlay();
    }

    public void release() {
        view.release();
    }
}
