/*
 * Loads the home page JSON from home/main, decodes it into HomeData and fills the lazily inflated
 * content view; a claim's success reloads the page so gold and task states refresh. getContentView
 * must be called before a load for anything to render, since show returns while no content exists.
 * A main-looper handler re-reads the battery every five seconds between startTimers and stopTimers
 * and updates the charging label and progress animation. The destroyed flag, set by destroy, turns
 * every later network answer into a no-op, and signShown lets the sign-in chain start once per
 * presenter.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.EventBattery;
import com.garrilix.common.bean.walk.EventTaskClick;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.MarqueeViewBean;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.home.adapter.HomeImageAdTaskAdapter;
import com.garrilix.walk.home.adapter.HomeImageTaskAdapter;
import com.garrilix.walk.home.adapter.MarqueeAdapter;
import com.garrilix.walk.home.view.BatteryProgressView;
import com.garrilix.walk.widget.XMarqueeView;
import com.garrilix.ydyb.utils.BatteryUtil;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The main tab's content (charge-to-earn): the user's gold, the charge state and today's charge
 * reward progress, the home tasks, the image tasks and the marquee, all from the backend's home
 * page. It claims the charge reward (daily cap: the answer's isReward is false) and the tasks' gold
 * and hands each result to the view with its msg; the charge reward's msg is CHARGE_REWARD_MSG.
 */
public class HomePresenter {
    /** The msg of a charge reward result (the tab tells it from other gold by this). */
    public static final String CHARGE_REWARD_MSG = "100893235";
    /** loadTab types: the first load (it starts the sign-in popup chain) and a refresh. */
    public static final int LOAD_FIRST = 1, LOAD_REFRESH = 2;
    /**
     * Period of the charge-state refresh, in milliseconds.
     */
    private static final long TICK_MS = 5000;
    /** The home beans carry app icons (Drawable) that the page fills itself; they are not read. */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Any field whose declared type is Drawable or a subclass is left out of
            // deserialisation.
            return Drawable.class.isAssignableFrom(f.getDeclaredClass());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    /** Whether the charge reward can be claimed (backend switch). */
    public static boolean cdRewardEnabled;
    /** Daily-cap hints left to skip; -1 never shows the hint. */
    public static int tipCount;

    /** The charge state the last charge reward saw: "1" charging, "2" not (the tab keeps it). */
    public String chargeState = "2";

    private final Activity activity;
    private final HomeCallback callback;
    private final DayAtmView view;
    private GoldRequestCallback goldCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Updates the charge display and reposts itself, so it repeats until its callbacks are
     * removed.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showCharge();
            handler.postDelayed(this, TICK_MS);
        }
    };
    private HomeData homeData;
    /**
     * signShown guards the one-time sign-in popup; claiming blocks a second charge-reward claim
     * until an error or clearRewardState resets it; destroyed silences answers after destroy.
     */
    private boolean signShown, claiming, destroyed;

    private View content;
    private TextView goldTv, chargeStateTv, chargeTextTv;
    private BatteryProgressView progressView;
    private LinearLayout taskLay;
    private XMarqueeView marqueeView;
    private final HomeImageTaskAdapter imageTaskAdapter = new HomeImageTaskAdapter();
    private final HomeImageAdTaskAdapter adTaskAdapter = new HomeImageAdTaskAdapter();

    public HomePresenter(Activity activity, HomeCallback callback, DayAtmView view) {
        this.activity = activity;
        this.callback = callback;
        this.view = view;
    }

    public void setCallback(GoldRequestCallback callback) {
        this.goldCallback = callback;
    }

    /** The page keeps nothing across a re-creation; it loads again. */
    public void restoreState(Bundle savedInstanceState) {
    }

    public View getContentView() {
        // Inflated once and cached; later calls return the same view, and it stays null while
        // there is no activity.
        if (content == null && activity != null) {
            content = LayoutInflater.from(activity).inflate(R.layout.home_main_content, null);
            content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            goldTv = content.findViewById(R.id.homeGoldTv);
            chargeStateTv = content.findViewById(R.id.chargeStateTv);
            chargeTextTv = content.findViewById(R.id.chargeTextTv);
            progressView = content.findViewById(R.id.chargeProgressView);
            taskLay = content.findViewById(R.id.homeTaskLay);
            marqueeView = content.findViewById(R.id.homeMarqueeView);
            // Both buttons only post an EventTaskClick with their key; EventBus subscribers decide
            // what happens.
            content.findViewById(R.id.powerRewardBtn).setOnClickListener(v -> EventBus.getDefault().post(new EventTaskClick("power_reward_btn")));
            content.findViewById(R.id.boostBtn).setOnClickListener(v -> EventBus.getDefault().post(new EventTaskClick("yjsd")));
            RecyclerView imageTasks = content.findViewById(R.id.homeImageTaskRv);
            // Both task lists scroll horizontally and keep their adapters for the presenter's
            // life, so show only swaps items.
            imageTasks.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            imageTasks.setAdapter(imageTaskAdapter);
            RecyclerView adTasks = content.findViewById(R.id.homeAdTaskRv);
            adTasks.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            adTasks.setAdapter(adTaskAdapter);
        }
        return content;
    }

    /**
     * Null until the first successful load.
     */
    public HomeData getHomeData() {
        return homeData;
    }

    public void refresh() {
        // Uses the first-load type, so the sign-in chain starts here if no earlier load showed it.
        loadTab(LOAD_FIRST);
    }

    public void loadTab(int type) {
        if (activity == null) return;
        // The backend gets the charging state as "1" or "0" and the battery level, both read at
        // request time.
        boolean charging = BatteryUtil.isCharging(activity);
        ApiClient.post("home/main", ApiClient.params("uid", uid(), "charging", charging ? "1" : "0",
                "level", String.valueOf(BatteryUtil.getBatteryLevel(activity))), JsonElement.class, new ApiClient.Callback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement json, int code) {
                // A late answer after destroy, or an empty body, changes nothing; the previous
                // homeData stays.
                if (destroyed || json == null) return;
                HomeData data = GSON.fromJson(json, HomeData.class);
                homeData = data;
                // Copied to a static field, so other screens see the latest backend switch.
                cdRewardEnabled = data.cd_reward_switch;
                show();
                // Only a first load starts the sign-in chain, and signShown keeps a later first
                // load, such as refresh, from starting it again.
                if (type == LOAD_FIRST && !signShown) {
                    signShown = true;
                    callback.showSignDialog();
                }
            }

            @Override
            public void onError(String msg, int code) {
                if (!destroyed) view.showError(msg);
            }
        });
    }

    /** Claims the charge reward; the result reaches the view with CHARGE_REWARD_MSG. */
    public void requestCdRewardAd() {
        // A second call while a claim is pending is dropped, so one tap cannot claim twice.
        if (claiming || activity == null) return;
        // Not cleared on success; the tab must call clearRewardState before another charge claim
        // goes through.
        claiming = true;
        claim("home/charge_reward", ApiClient.params("uid", uid(), "charging", BatteryUtil.isCharging(activity) ? "1" : "0"), CHARGE_REWARD_MSG);
    }

    public void requestRedTask(String taskId) {
        claim("home/task/claim", ApiClient.params("uid", uid(), "task_id", taskId), taskId);
    }

    public void requestBatteryTask() {
        requestRedTask(BATTERY_TASK);
    }

    /** The home task claimed from the battery position. */
    public static final String BATTERY_TASK = "battery";

    /** Shows the reward video of an ad task; its gold comes to the view. */
    public void showAdById(String adId) {
        AdPresenter presenter = AdPresenter.getInstance(activity);
        // The view is the ad listener, so the video's callbacks reach it directly rather than this
        // presenter.
        presenter.setPosition(MessageEvent.POSITION_HOME_MAIN, adId, "");
        presenter.setListener(view);
        presenter.showRewardVideo(5000, activity);
    }

    public void clearRewardState() {
        claiming = false;
    }

    public void resume() {
        showCharge();
    }

    public void pause() {
    }

    public void startTimers() {
        // Removing first keeps repeated starts from running two ticks side by side.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    public void stopTimers() {
        handler.removeCallbacks(tick);
    }

    public void destroy() {
        // Set before stopping the timer so any answer still in flight is ignored.
        destroyed = true;
        stopTimers();
    }

    /**
     * Shared by every claim: msg tags the result for the view, and a success reloads the page as a
     * refresh, which never restarts the sign-in chain.
     */
    private void claim(String path, java.util.Map<String, String> params, String msg) {
        ApiClient.post(path, params, GoldBean.class, new ApiClient.Callback<GoldBean>() {
            @Override
            public void onSuccess(GoldBean data, int code) {
                if (destroyed) return;
                view.showReward(data, msg);
                loadTab(LOAD_REFRESH);
            }

            @Override
            public void onError(String error, int code) {
                // Reset before the destroyed check so a failed charge claim frees the guard in
                // every case.
                claiming = false;
                if (destroyed) return;
                ToastUtil.show(error);
                view.showError(error);
            }
        });
    }

    private static String uid() {
        return UserManager.getInstance().getUserId();
    }

    private void show() {
        // Without inflated content the data stays in homeData only; nothing is drawn.
        if (content == null) return;
        HomeMainUserDataBean user = homeData.getResponse() == null ? null : homeData.getResponse().getData();
        if (user != null) {
            // Gold is shown raw and divided by 10000 for the money figure: 25000 gold passes 2.5
            // to MoneyFormatter.
            goldTv.setText(activity.getString(R.string.home_main_gold, user.getGold(), MoneyFormatter.format(user.getGold() / 10000.0)));
            // The gold dialogs add their amounts to this.
            SpHelper.INSTANCE.putString("KEY_USER_GOLD", String.valueOf(user.getGold()));
            // Clamped to at least 1 so a zero cap never divides by zero; with 30 of 120 the bar
            // reads 25 percent, and a cap of 0 is shown as 1.
            int cap = Math.max(1, user.getRechargeFinishReward());
            // 100f makes the division floating point; integer division would turn 30/120 into 0.
            progressView.setProgress(100f * user.getRechargeProcessReward() / cap);
            chargeTextTv.setText(activity.getString(R.string.home_main_charge_progress, user.getRechargeProcessReward(), cap));
        }
        showCharge();
        // Cleared first so a reload replaces the task rows instead of appending duplicates.
        taskLay.removeAllViews();
        if (homeData.red_tasks != null) {
            for (RedTask task : homeData.red_tasks) addTask(task);
        }
        // A missing list keeps the adapter's previous items rather than clearing them.
        if (homeData.image_task != null && homeData.image_task.getData() != null && homeData.image_task.getData().getList() != null) {
            imageTaskAdapter.setItems(homeData.image_task.getData().getList());
        }
        if (homeData.ad_task != null && homeData.ad_task.getData() != null && homeData.ad_task.getData().getList() != null) {
            adTaskAdapter.setItems(homeData.ad_task.getData().getList());
        }
        // An empty or missing marquee leaves the current adapter in place.
        if (homeData.marquee != null && !homeData.marquee.isEmpty()) {
            marqueeView.setAdapter(new MarqueeAdapter(homeData.marquee, activity, "1"));
        }
    }

    private void showCharge() {
        if (content == null || activity == null) return;
        boolean charging = BatteryUtil.isCharging(activity);
        // Read live from the battery on each call, not from the last page load.
        chargeStateTv.setText(charging ? R.string.home_main_charging : R.string.home_main_not_charging);
        if (charging) progressView.start();
        else progressView.stop();
    }

    private void addTask(RedTask task) {
        View row = LayoutInflater.from(activity).inflate(R.layout.home_main_task_item, taskLay, false);
        ((TextView) row.findViewById(R.id.taskTitleTv)).setText(task.title);
        ((TextView) row.findViewById(R.id.taskGoldTv)).setText(activity.getString(R.string.home_main_task_gold, task.gold));
        TextView button = row.findViewById(R.id.taskBtn);
        // Status 0 is the only claimable state; any other value shows the claimed label and
        // disables the button, so its listener does not fire.
        boolean open = task.status == 0;
        button.setEnabled(open);
        button.setText(open ? R.string.home_main_task_claim : R.string.home_main_task_claimed);
        // The battery task is tagged with the battery position and every other task with the red
        // position; the event also carries the task id.
        button.setOnClickListener(v -> EventBus.getDefault().post(new EventBattery(task.task_id, false,
                BATTERY_TASK.equals(task.task_id) ? EventBattery.POSITION_BATTERY : EventBattery.POSITION_RED)));
        taskLay.addView(row);
    }

    /** The backend's home page. */
    public static class HomeData {
        /**
         * Field names match the JSON keys, since Gson maps by field name.
         */
        private HomeMainUserInfo response;
        private boolean cd_reward_switch;
        private List<RedTask> red_tasks;
        private HomeImageTask image_task;
        private HomeImageAdTask ad_task;
        private List<MarqueeViewBean> marquee;

        public HomeMainUserInfo getResponse() {
            return response;
        }
    }

    /** A home task: its gold is claimed once (status 1). */
    public static class RedTask {
        /**
         * Read by addTask when filling a row; Gson sets them from the JSON keys of the same names.
         */
        private String task_id;
        private String title;
        private int gold;
        private int status;
    }
}
