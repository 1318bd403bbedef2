/*
 * Connects LuckyFlopView to the backend and to the fragment. The view is built with this presenter
 * as both its DrawListener and its RuleListener, so its data requests, card taps, rule dialogs,
 * prizes and task taps all come back here. refresh loads flop/page into the view, and a tapped
 * card posts flop/go, plays the flip with the answer and reloads the counts. Rule dialogs, prizes
 * and task ids go on to the fragment through screen.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.bean.walk.LuckyFlopData;
import com.garrilix.common.bean.walk.LuckyFlopInfoData;
import com.garrilix.walk.plays.fragment.LuckyFlopFragment;
import com.garrilix.walk.plays.view.LuckyFlopView;

/**
 * Builds the lucky-flop page (LuckyFlopView) and runs it against the backend: today's draws and
 * the rule (flop/page) and the draw behind a tapped card (flop/go). What the view reports goes on
 * to the fragment.
 */
public class LuckyFlopPresenter implements DrawListener, RuleListener {
    private final LuckyFlopView view;
    /**
     * The fragment seen as an AdEventCallback; it receives rule dialogs, random red packs, prizes
     * and task ids.
     */
    private final AdEventCallback screen;

    public LuckyFlopPresenter(FragmentActivity activity, LuckyFlopFragment fragment) {
        this.screen = fragment;
        // Passes itself twice, once for each listener interface, so one object answers both.
        this.view = new LuckyFlopView(activity, this, this);
    }

    private String uid() {
        return UserManager.getInstance().getUserId();
    }

    public void init(Bundle savedInstanceState) {
        view.create(savedInstanceState);
    }

    public View getView() {
        return view.getView();
    }

    public void refresh() {
        ApiClient.post("flop/page", ApiClient.params("uid", uid()), LuckyFlopData.class, new ApiClient.Callback<LuckyFlopData>() {
            @Override
            public void onSuccess(LuckyFlopData data, int code) {
                view.setData(data);
            }

            @Override
            public void onError(String msg, int code) {
                view.onDataError(msg);
            }
        });
    }

    @Override
    public void requestData() {
        refresh();
    }

    @Override
    public void onCardSelected(View card) {
        // The tapped card view is not sent with the request; the prize comes only from the
        // backend's answer.
        ApiClient.post("flop/go", ApiClient.params("uid", uid()), LuckyFlopInfoData.class,
                new ApiClient.Callback<LuckyFlopInfoData>() {
                    @Override
                    public void onSuccess(LuckyFlopInfoData data, int code) {
                        view.playCardFlip(data);
                        // Success and failure both post flop/page again, so the draw count shown
                        // follows the backend after every attempt.
                        refresh();
                    }

                    @Override
                    public void onError(String msg, int code) {
                        view.onDataError(msg);
                        refresh();
                    }
                });
    }

    @Override
    public void showRuleDialog(String title, String html) {
        screen.showRuleDialog(title, html);
    }

    @Override
    public void onSpecialReward() {
        screen.showRandomRedPack();
    }

    @Override
    public void onNormalReward(LuckyFlopInfoData info) {
        screen.onInfoData(info);
    }

    @Override
    public void onTaskClick(String taskId) {
        screen.setAdId(taskId);
    }

    /** A gift prize the fragment hands back: its animation, then its video. */
    public void handleInfoData(LuckyFlopInfoData info) {
        view.showGiftResult(info);
    }

    public void onDialogClosed() {
        view.resetCard();
    }

    /**
     * After an app install both the counts and the banner ads are requested again.
     */
    public void handleAppInstall() {
        refresh();
        view.requestBannerAds();
    }

    public void visible() {
        view.loadAdContainer();
    }

    public void resume() {
        view.resumeBanner();
    }

    public void destroy() {
        view.releaseResources();
    }
}
