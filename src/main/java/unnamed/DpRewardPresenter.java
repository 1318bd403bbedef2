/*
 * Keeps one badge TextView over an activity's content, switches its visibility, and posts the
 * first-reward claim. bind must run before show, hide or release do anything: it drops any earlier
 * badge, builds a new hidden one and adds it. show makes the badge visible only while enabled, and
 * setEnabled(false) hides it and blocks later shows until it is enabled again. A successful claim
 * clears the first-reward dialog flag in SpHelper before the callback runs.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.walk.R;

/**
 * The floating video-reward badge of the home screen's video tabs, and the request of the first
 * video reward. The badge sits over the activity's content; hidden until show().
 */
public class DpRewardPresenter {
    /**
     * Null before bind and after release; show and hide do nothing then.
     */
    private TextView badge;
    private boolean enabled = true;

    public static DpRewardPresenter create(Activity activity) {
        return new DpRewardPresenter();
    }

    /** Takes the reward settings; none are needed beyond the server's. */
    public void init(Object config) {
    }

    public void bind(Activity activity) {
        // Releasing first keeps a second bind from leaving the earlier badge on screen.
        release();
        badge = new TextView(activity);
        badge.setText(R.string.home_dp_reward_badge);
        badge.setBackgroundResource(R.drawable.home_dp_reward_bg);
        badge.setTextColor(0xFFFFFFFF);
        badge.setGravity(Gravity.CENTER);
        // 64 dp in pixels, from which the margins below derive: at density 3 it is 192 px, giving
        // a 48 px end margin and a 384 px bottom margin.
        int size = DensityUtil.dpToPx(activity, 64f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        params.setMargins(0, 0, size / 4, size * 2);
        // Added hidden, so nothing shows until show is called.
        badge.setVisibility(View.GONE);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(badge, params);
    }

    public void show(Activity activity) {
        if (badge != null && enabled) badge.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (badge != null) badge.setVisibility(View.GONE);
    }

    public void pause() {
        hide();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) hide();
    }

    public void release() {
        if (badge != null && badge.getParent() != null) ((ViewGroup) badge.getParent()).removeView(badge);
        badge = null;
    }

    /** Claims the first video reward; once granted, the first-reward dialog no longer shows. */
    public void requestReward(DpRewardCallback callback) {
        ApiClient.post("dp/reward", ApiClient.params("uid", UserManager.getInstance().getUserId()), DpRewardData.class,
                new ApiClient.Callback<DpRewardData>() {
                    @Override
                    public void onSuccess(DpRewardData data, int code) {
                        SpHelper.INSTANCE.putBoolean("KEY_SHOW_DP_FIRST_REWARD_DIALOG", false);
                        callback.onSuccess(data, data == null ? "" : data.getTips());
                    }

                    @Override
                    public void onError(String msg, int code) {
                        callback.onError(msg);
                    }
                });
    }

    public void reportEvent(String name, String type) {
        Analytics.getInstance().onEvent(AppApplication.instance, name, type);
    }
}
