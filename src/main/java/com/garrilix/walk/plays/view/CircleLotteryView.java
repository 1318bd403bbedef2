/*
 * Runs a lucky-wheel lottery screen that can sit on the home page or in its own activity: it shows
 * the remaining draws, spins the wheel and routes each result to a handler, a red-pack dialog or a
 * full-screen video. The host must call onCreateView first, which registers with EventBus,
 * inflates the views and asks the LotteryCallback for data, and then bindPageData to fill in
 * counts, rules and image ads. A draw starts from the wheel's Go button or from auto mode, and
 * onRotateStart then turns the wheel to a slot matching the result type. EventBus events after a
 * result loop back into autoLotteryIfVisible, which starts the next draw only while auto mode is
 * on and the view is visible; banner, feed and TuiA ads load alongside.
 */
package com.garrilix.walk.plays.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrilix.ad.msdk.presenter.FeedAdNativeSinglePresenter;
import com.garrilix.ad.msdk.presenter.FullScreenVideoPresenter;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.walk.BannerAdInfo;
import com.garrilix.common.bean.walk.CircleLotteryPageData;
import com.garrilix.common.bean.walk.CircleLotteryResultData;
import com.garrilix.common.bean.walk.HomePageRefreshEvent;
import com.garrilix.common.bean.walk.LotteryContinueEvent;
import com.garrilix.common.event.IntEvent;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.common.event.TypedValueEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.utils.LinkUtils;
import com.garrilix.walk.widget.BannerAdView;
import com.garrilix.walk.widget.TuiAAdView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdDataCallback;
import unnamed.AdReadyChecker;
import unnamed.AppConstants;
import unnamed.GuessIdiomRequest;
import unnamed.LogUtil;
import unnamed.LotteryCallback;
import unnamed.LotteryResultHandler;
import unnamed.SpHelper;
import unnamed.Task;
import unnamed.TaskScheduler;
import unnamed.ToastUtil;
import unnamed.UserManager;

public class CircleLotteryView implements View.OnClickListener, WheelRotateListener, AdDataCallback , OnBannerListener {

    private Context context;
    private boolean inHome;
    private WheelSurfView wheelSurfView;
    private ImageView chooseAutoIcon;
    private TextView residueTimesTv;
    private BannerAdView bannerAdView;
    private Banner banner;
    private BannerAdInfo bannerAdInfo;
    private List<CircleLotteryPageData.AdBean> adBeanList;
    private TextView ruleTv;
    private TuiAAdView tuiAAdView;
    /**
     * autoLottery mirrors the stored "KEY_AUTO_LOTTERY" preference; rotating blocks repeated Go
     * taps from onGoClick until onRotateResult or bindPageData clears it.
     */
    private boolean autoLottery, rotating;
    private CircleLotteryResultData lotteryResult;
    /**
     * The remaining draws shown are dayDrawsNum - userDrawsNum, floored at zero; onRotateStart
     * adds one to userDrawsNum for each result it spins.
     */
    private int userDrawsNum, dayDrawsNum;
    private LotteryResultHandler lotteryResultHandler;
    private LotteryCallback lotteryCallback;
    private View rootView;
    private RelativeLayout lotteryRoot;
    /**
     * Starts true; onHidden clears it only when inHome, so outside the home page auto draws are
     * never blocked by visibility.
     */
    private boolean visible = true;

    public CircleLotteryView(Context context, boolean inHome, LotteryCallback lotteryCallback, LotteryResultHandler lotteryResultHandler) {
        new ArrayList<>();
        this.context = context;
        this.inHome = inHome;
        this.lotteryCallback = lotteryCallback;
        this.lotteryResultHandler = lotteryResultHandler;
    }

    @Override
    public void OnBannerClick(Object data, int i) {
        // adBeanList is set by bindPageData from getImgH5Ad, so the index is checked against that
        // list before use.
        if (i >= 0 && i < adBeanList.size()) {
            LogUtil.i("OnBannerClick" ,"position = "+i);
            if(context == null){
                return;
            }
            String link = adBeanList.get(i).getLink();

            // Deep links are passed on to DispatchActivity as a target; any other link opens in
            // WebViewActivity tagged "H5" with an empty title.
            if (LinkUtils.isDeepLink(link)) {
                String deepLinkTarget = LinkUtils.getDeepLinkTarget(link);
                DispatchActivity.start(context, deepLinkTarget, "");
            } else {

                Intent intent = new Intent(context, WebViewActivity.class);
                final Bundle mBundle = new Bundle();
                mBundle.putString("Url", link);
                mBundle.putString("Title", "");
                mBundle.putString("Task", "H5");
                intent.putExtras(mBundle);
                context.startActivity(intent);
            }

        }

    }


    private void refreshAutoIcon() {
        // The preference defaults to true, so auto mode is on until the user turns it off.
        autoLottery = SpHelper.INSTANCE.getBoolean("KEY_AUTO_LOTTERY", true);
        if (autoLottery) {
            chooseAutoIcon.setImageResource(R.mipmap.luck_red_icon_select);
        } else {
            chooseAutoIcon.setImageResource(R.mipmap.luck_red_icon_unselect);
        }
    }

    private void showTuiAAd() {
        if (tuiAAdView != null) {
            tuiAAdView.setAdId(AppConstants.appId + "");
        }
    }

    // Picks a random wheel slot: even slots for type "1", odd slots otherwise.
    private int getRotatePosition(String type) {
        // Math.random() is in [0, 1), so one of the four ranges always matches; for example 0.6
        // with type "1" gives slot 6 and with any other type slot 5.
        double random = Math.random();
        int position = 1;

        if (random >= 0 && random < 0.25) {
            position = "1".equals(type) ? 2 : 1;
        } else if (random >= 0.25 && random < 0.5) {
            position = "1".equals(type) ? 4 : 3;
        } else if (random >= 0.5 && random < 0.75) {
            position = "1".equals(type) ? 6 : 5;
        } else if (random >= 0.75 && random <= 1) {
            position = "1".equals(type) ? 8 : 7;
        }

        return position;
    }

    private void initViews() {
        wheelSurfView = rootView.findViewById(R.id.wheelSurfView);
        chooseAutoIcon = rootView.findViewById(R.id.choose_auto);
        chooseAutoIcon.setOnClickListener(this);
        residueTimesTv = rootView.findViewById(R.id.residue_times);
        bannerAdView = rootView.findViewById(R.id.bannerAdView);
        LinearLayout backLayout = rootView.findViewById(R.id.back);
        ruleTv = rootView.findViewById(R.id.circleRuleTv);
        tuiAAdView = rootView.findViewById(R.id.TMAw1);
        backLayout.setOnClickListener(this);
        // On the home page there is no activity to go back from, so the back button is hidden.
        if (inHome) {
            backLayout.setVisibility(View.GONE);
        }
        wheelSurfView.setRotateListener(this);

        // Reads the stored auto setting and sets both the field and the checkbox icon before any
        // draw can start.
        refreshAutoIcon();
    }

    private void loadAdContainer(View parent) {
        if (parent == null) {
            return;
        }
        FrameLayout container = parent.findViewById(R.id.adContainer);
        if (container == null) {
            return;
        }
        // When all ads are closed the container stays INVISIBLE rather than GONE, so it still
        // takes up its space in the layout.
        if (AppApplication.Companion.isCloseAllAd()) {
            container.setVisibility(View.INVISIBLE);
            return;
        } else {
            container.setVisibility(View.VISIBLE);
        }
        // Casts context to Activity, so this view must be built with an Activity context for the
        // feed ad to load.
        FeedAdNativeSinglePresenter feedAdNativeSinglePresenter = FeedAdNativeSinglePresenter.getInstance((Activity) context);
        feedAdNativeSinglePresenter.setRewardParams(false, "大转盘", "");
        feedAdNativeSinglePresenter.showFeedAd((Activity) context, container);
    }

    private void notifyRequestLottery() {
        if (lotteryCallback == null) {
            return;
        }
        lotteryCallback.request();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.choose_auto) {
            // The toggle is written first and refreshAutoIcon then reads it back, keeping
            // autoLottery and the icon in step with the stored value.
            boolean openAuto = !autoLottery;
            SpHelper.INSTANCE.putBoolean("KEY_AUTO_LOTTERY", openAuto);
            refreshAutoIcon();
        } else if (viewId == R.id.back) {
            // Only an Activity context can handle back; any other context makes the click do
            // nothing.
            if (context != null && context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        }
    }

    private void startRotate() {
        // No draw is started until AdReadyChecker reports ready; in that case the call is silently
        // dropped.
        if (lotteryCallback == null || !AdReadyChecker.isReady()) {
            return;
        }
        lotteryCallback.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(IntEvent event) {
        if (event != null) {
            // 1041 is the code passed to the full-screen video in showFullScreenVideoAd, so this
            // path resumes auto drawing after that video.
            if (event.getValue() == 1041) {
                autoLotteryIfVisible();
            }
        }
    }

    @Override
    public void onFail(int code, String msg) {
        LogUtil.d("CircleLotteryView", "BannerAdView errCode = " + code + " errMsg = " + msg);
        // A failed banner load hides the banner view so it takes no layout space.
        bannerAdView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePageRefreshEvent(HomePageRefreshEvent event) {
        if (event != null && event.isRefresh()) {
            // Only refreshes addressed to the lottery position reload the data and re-read the
            // auto setting.
            if (HomePageRefreshEvent.POSITION_HOME_LOTTERY == event.getPosition()) {
                notifyRequestLottery();
                refreshAutoIcon();
                LogUtil.w("CircleLotteryView", "lottery onHomePageRefreshEvent");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLotteryContinueEvent(LotteryContinueEvent event) {
        if (event != null && event.isContinueLottery()) {
            autoLotteryIfVisible();
            LogUtil.w("CircleLotteryView", "LotteryContinueEvent");
        }
    }

    public void stopBannerAutoPlay() {
        if (banner != null) {
            banner.stop();
        }
    }

    public void onHidden() {
        if (inHome) {
            visible = false;
        }
        LogUtil.d("CircleLotteryView", "isVisible = " + visible);
    }

    public void loadBannerAd() {
        // Passes this view as the request callback; onBannerAdSuccess and onFail are the callback
        // methods it implements for the reply.
        new GuessIdiomRequest(this).request(UserManager.getInstance().getUserId(), "4");
    }

    public void autoLotteryIfVisible() {
        LogUtil.d("CircleLotteryView", "isAutoLottery  = " + autoLottery + " isVisible = " + visible);
        // Both conditions must hold: auto mode on in the preference and the view not hidden on the
        // home page.
        if (autoLottery && visible) {
            startRotate();
        }
    }

    public void showLoadError(String msg) {
        LogUtil.i("CircleLotteryView", msg);
        // Messages containing any of the three listed phrases are logged only, with no toast; an
        // empty or null message always shows the generic failure toast.
        if (!TextUtils.isEmpty(msg) && (msg.contains("用尽") || msg.contains("全部完成") || msg.contains("明日再来"))) {
            return;
        }
        ToastUtil.show("获取数据失败，请再试！");
    }

    @Override
    public void onGoClick(ImageView iv) {
        // The guard is set before startRotate, so a second tap while a draw is pending or spinning
        // is ignored.
        if (rotating) {
            return;
        }
        rotating = true;
        startRotate();
    }

    public View getLotteryRoot() {
        return lotteryRoot;
    }

    /**
     * Takes the draw result, stores it for onRotateResult and spins the wheel; a null result
     * changes nothing, not even the counters.
     */
    public void onRotateStart(CircleLotteryResultData resultData) {
        if (resultData != null) {
            userDrawsNum++;
            lotteryResult = resultData;
            String type = resultData.getType();
            int rotatePosition = getRotatePosition(type);
            LogUtil.d("CircleLotteryView", "rotateBefore position = " + rotatePosition + " type " + type);
            wheelSurfView.rotateTo(rotatePosition);
            // Example: dayDrawsNum 10 and userDrawsNum 9 before the call gives 10 - 10 = 0, so
            // rotating is cleared at once and the label shows 0.
            int residueTimes = dayDrawsNum - userDrawsNum;
            residueTimes = residueTimes < 0 ? 0 : residueTimes;
            if (residueTimes <= 0) {
                rotating = false;
            }
            residueTimesTv.setText(residueTimes + "");
        }

    }

    @Override
    public void onRotateResult(int position, String where) {
        // Uses the result stored by onRotateStart, so the branch depends on the most recent draw,
        // not on the position the wheel reports.
        if (lotteryResult != null && lotteryResultHandler != null) {
            String type = lotteryResult.getType();
            // Type "1" goes to the result handler and type "3" shows the random red pack. Any other type
            // plays a full-screen video with code 1041, the value onContinueEvent(IntEvent)
            // listens for to start the next automatic draw.
            if ("1".equals(type)) {
                lotteryResultHandler.onLotteryResult(lotteryResult);
            } else {
                if ("3".equals(lotteryResult.getType())) {
                    if (lotteryResultHandler != null) {
                        lotteryResultHandler.showRandomRedPackDialog();
                    }
                } else {
                    showFullScreenVideoAd();
                }
            }
        }

        // The guard is released 800 ms after the spin ends, whichever result branch ran, so a tap
        // in that window is still ignored.
        TaskScheduler.postDelayed(new Task() {
            @Override
            public void run() {
                rotating = false;
            }
        }, 800);

        LogUtil.d("CircleLotteryView", "rotateEnd  position = " + position);
    }

    @Override
    public void onRotateUpdate(ValueAnimator animator) {
    }

    @Override
    public void onBannerAdSuccess(List<BannerAdInfo> bannerAdInfoList) {
        LogUtil.d("CircleLotteryView", "BannerAdView onSuccess");
        // Only the first entry of the list is shown; a null or empty list hides the banner
        // instead.
        if (bannerAdInfoList != null && !bannerAdInfoList.isEmpty()) {
            bannerAdInfo = bannerAdInfoList.get(0);
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.setBannerAdInfo(bannerAdInfo);

            bannerAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    final Bundle mBundle = new Bundle();
                    mBundle.putString("Url", bannerAdInfo.getUrl());
                    mBundle.putString("Title", bannerAdInfo.getTitle());
                    mBundle.putString("Task", "H5AD");
                    mBundle.putInt("ViewTime",bannerAdInfo.getViewTime());

                    // The position extra is MessageEvent.EVENT_CODE_1001 outside the home page,
                    // the same code the TypedValueEvent subscriber below waits for to resume auto
                    // draws.
                    mBundle.putInt("position", inHome ? MessageEvent.EVENT_CODE_1047 :MessageEvent.EVENT_CODE_1001 );
                    mBundle.putBoolean("HasGot", bannerAdInfo.isHasGot());
                    intent.putExtras(mBundle);
                    context.startActivity(intent);

                    if (lotteryResultHandler != null) {
                        // Registers the clicked ad's task id with the result handler before the
                        // banner is reloaded.
                        lotteryResultHandler.setPendingAdId(bannerAdInfo.getTask_id());
                    }
                    LogUtil.d("CircleLotteryView", "BannerAdView onSuccess bannerAdInfoList h5 ");
                    // One second after the web page opens, a fresh banner is requested, so the
                    // next one replaces the clicked ad.
                    TaskScheduler.runDelayed(new Task() {
                        @Override
                        public void run() {
                            loadBannerAd();
                            LogUtil.d("CircleLotteryView", "BannerAdView onSuccess getAd ");
                        }
                    }, 1000);

                }
            });
        } else {
            bannerAdView.setVisibility(View.GONE);
            LogUtil.d("CircleLotteryView", "BannerAdView onSuccess bannerAdInfoList = null ");
        }
    }

    private void showFullScreenVideoAd() {
        LogUtil.d("CircleLotteryView", "--showVideoAd--调用全屏视频");
        FullScreenVideoPresenter fullScreenVideoPresenter = FullScreenVideoPresenter.getInstance((Activity) context);
        // 1041 is the code that onContinueEvent(IntEvent) checks before starting the next
        // automatic draw.
        fullScreenVideoPresenter.showAd((Activity) context, 1041);
    }

    /**
     * Each show marks the view visible again and reloads the feed ad into its container.
     */
    public void onShow() {
        visible = true;
        LogUtil.d("CircleLotteryView", "isVisible = " + visible);
        loadAdContainer(rootView);
    }

    public void onCreateView(Bundle savedInstanceState) {
        // Without a context nothing is built and EventBus is not registered, so later calls that
        // use the views must not run.
        if(context == null){return;}
        // Registration here is undone only by unregisterEvents, which the host must call to stop
        // event delivery.
        EventBus.getDefault().register(this);
        // The layout is inflated with no parent; the host gets the lottery root part of it from
        // getLotteryRoot.
        rootView = LayoutInflater.from(context).inflate(R.layout.circle_lottery_view, null);
        lotteryRoot = rootView.findViewById(R.id.lottery_root);
        initViews();
        notifyRequestLottery();
        loadBannerAd();
        showTuiAAd();
    }


    /**
     * Needs onCreateView to have run, since it writes to the rule and remaining-draws views; a
     * null pageData leaves everything unchanged.
     */
    public void bindPageData(CircleLotteryPageData pageData) {
        if (pageData == null) {
            return;
        }
        // New data releases the Go guard, so a new draw can begin even if the last spin never
        // reported a result.
        rotating = false;
        dayDrawsNum = pageData.getDay_draws_num();
        userDrawsNum = pageData.getUser_draws_num();
        int residueTimes = dayDrawsNum - userDrawsNum;
        residueTimes = residueTimes < 0 ? 0 : residueTimes;
        String rotary_table_tips = pageData.getRotary_table_tips();
        if (!TextUtils.isEmpty(rotary_table_tips)) {
            // The rule tips are HTML and are only replaced when non-empty, so an empty value keeps
            // the previous text.
            ruleTv.setText(Html.fromHtml(rotary_table_tips));
        }

        residueTimesTv.setText(residueTimes + "");

        adBeanList = pageData.getImgH5Ad();
    }

    public void showNoTimesToast() {
        if(context == null){return;}
        // No toast is shown once the hosting activity is finishing or destroyed.
        if(context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())){
            return;
        }
        ToastUtil.show("本日抽奖次数已用尽");
    }

    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    public void startBannerAutoPlay() {
        if (banner != null) {
            banner.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TypedValueEvent event) {
        if (event != null) {
            // Both the value and the type must match; any other TypedValueEvent is ignored.
            if (event.getValue() == MessageEvent.EVENT_CODE_1001 && event.getType() == 5000) {
                autoLotteryIfVisible();
            }
        }
    }
}
