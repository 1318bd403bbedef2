/*
 * Builds and drives a guess-the-idiom screen whose views exist only after onCreateView inflates
 * the layout, binds the widgets, starts a blinking dot and requests a question. The public entry
 * points showQuestion, onPageDataLoaded, onDataError and submitAnswer take results back in.
 * showQuestion draws the idiom as square cells, with each question mark left blank, and draws the
 * options as buttons. Tapping an option fills the first blank cell; once no blank remains and
 * draws are left, the answer goes out through the callback. Pull-to-refresh reloads the question
 * and works only while the scroll view sits at the top, and feed, Tui and banner ads are loaded
 * alongside.
 */
package com.garrilix.walk.plays.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrilix.ad.msdk.presenter.FeedAdNativeSinglePresenter;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.walk.BannerAdInfo;
import com.garrilix.common.bean.walk.GIAnswerBean;
import com.garrilix.common.bean.walk.GIOptionsBean;
import com.garrilix.common.bean.walk.GIPageBean;
import com.garrilix.common.bean.walk.GIQuestionBean;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.utils.LinkUtils;
import com.garrilix.walk.widget.BannerAdView;
import com.garrilix.walk.widget.PullRefreshLayout;
import com.garrilix.walk.widget.TuiAAdView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdDataCallback;
import unnamed.AdReadyChecker;
import unnamed.AnswerCallback;
import unnamed.AppConstants;
import unnamed.DensityUtil;
import unnamed.GuessIdiomCallback;
import unnamed.GuessIdiomRequest;
import unnamed.LogUtil;
import unnamed.NumberUtil;
import unnamed.Task;
import unnamed.TaskScheduler;
import unnamed.ToastUtil;
import unnamed.UserManager;

/**
 * Acts as the click listener for the back button and every option button, as the ad data callback
 * for the banner ad, and as the banner click listener.
 */
public class GuessIdiomView implements View.OnClickListener, AdDataCallback, OnBannerListener {

    private LinearLayout questionLayout;
    private TuiAAdView tuiAdView;
    private LinearLayout answerLayout;
    private GuessIdiomCallback callback;
    private AnswerCallback answerCallback;
    private Activity activity;
    private TextView todayNumText;
    /**
     * Holds the last question passed to showQuestion, and onClick and submitAnswer read it, so it
     * stays null until the first showQuestion call.
     */
    private GIQuestionBean question;
    /**
     * Becomes true in showQuestion when exactly one draw is left, and is handed to the callbacks
     * in notifyLastDraw and submitAnswer.
     */
    private boolean isLastDraw;
    private boolean hideBack;
    private TextView hintText;
    /**
     * Only decides whether onDataError shows its failure toast.
     */
    private boolean isVisible;
    private String logTag = GuessIdiomView.class.getSimpleName();
    /**
     * Comes from onPageDataLoaded, and OnBannerClick indexes into it by banner position.
     */
    private List<GIPageBean.AdBean> adList;
    private Banner banner;
    private PullRefreshLayout pullRefreshLayout;
    private FrameLayout rootView;
    private ImageView questionDot;
    private AlphaAnimation blinkAnimation;
    private BannerAdView bannerAdView;
    private BannerAdInfo bannerAdInfo;

    public GuessIdiomView(Activity activity, GuessIdiomCallback callback,
                          AnswerCallback answerCallback, boolean hideBack) {
        new ArrayList<>();
        this.activity = activity;
        this.callback = callback;
        this.answerCallback = answerCallback;
        this.hideBack = hideBack;
    }

    private void notifyLastDraw() {
        if (callback != null) {
            callback.onLastDraw(isLastDraw);
        }
    }

    /**
     * Casts every child of the question row to TextView and reports whether any cell still has no
     * text.
     */
    private boolean hasEmptyQuestion() {
        for (int i = 0; i < questionLayout.getChildCount(); i++) {
            TextView child = (TextView) questionLayout.getChildAt(i);
            if (TextUtils.isEmpty(child.getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same loading, last-draw and request sequence as onCreateView, without the Tui ad
     * refresh.
     */
    private void reload() {
        notifyLoading();
        notifyLastDraw();
        requestQuestion();
    }

    private void bindViews() {
        todayNumText = rootView.findViewById(R.id.todayNumTv);
        hintText = rootView.findViewById(R.id.hintTv);
        questionLayout = rootView.findViewById(R.id.questionLLy);
        answerLayout = rootView.findViewById(R.id.answerLLy);
        LinearLayout back = rootView.findViewById(R.id.back);
        pullRefreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        ScrollView scrollView = rootView.findViewById(R.id.scrollView);
        // Forwards scroll changes so pull-to-refresh is enabled only at the top of the scroll
        // view.
        scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (scrollView1, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(scrollView1, scrollX, scrollY, oldScrollX, oldScrollY);
        });
        pullRefreshLayout.setOnRefreshListener(() -> {
            reload();
        });
        back.setOnClickListener(this);
        if (hideBack) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }
        questionDot = rootView.findViewById(R.id.questionDotIv);
        bannerAdView = rootView.findViewById(R.id.bannerAdView);
        tuiAdView = rootView.findViewById(R.id.TMAw1);

        // Fades the dot between 40% and full opacity, 350 ms each way, reversing forever, so one
        // full blink takes 700 ms.
        blinkAnimation = new AlphaAnimation(0.4f, 1.0f);
        blinkAnimation.setDuration(350);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        questionDot.setAnimation(blinkAnimation);
        blinkAnimation.start();
    }

    /**
     * Returns without effect when there is no root view or the layout has no ad container.
     * INVISIBLE rather than GONE keeps the container's space when all ads are closed.
     */
    private void loadAd(View view) {
        if (rootView == null) {
            return;
        }
        FrameLayout adContainer = view.findViewById(R.id.adContainer);
        if (adContainer == null) {
            return;
        }
        if (AppApplication.instance.isCloseAllAd()) {
            adContainer.setVisibility(View.INVISIBLE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            FeedAdNativeSinglePresenter presenter = FeedAdNativeSinglePresenter.getInstance(activity);
            presenter.setRewardParams(false, "猜成语", "");
            presenter.showFeedAd(activity, adContainer);
        }
    }

    /**
     * Scans the cells left to right and returns the first one with no text, or null when every
     * cell is filled.
     */
    private TextView findEmptySlot() {
        TextView emptySlot = null;
        for (int i = 0; i < questionLayout.getChildCount(); i++) {
            TextView child = (TextView) questionLayout.getChildAt(i);
            if (TextUtils.isEmpty(child.getText())) {
                emptySlot = child;
                break;
            }
        }
        return emptySlot;
    }

    /**
     * Flips the enabled state only when it actually changes: at scrollY 0 pull-to-refresh turns
     * on, and at any other offset it turns off.
     */
    private void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY == 0) {
            if (!pullRefreshLayout.isEnabled()) {
                pullRefreshLayout.setEnabled(true);
            }
        } else {
            if (pullRefreshLayout.isEnabled()) {
                pullRefreshLayout.setEnabled(false);
            }
        }
    }

    /**
     * A count of zero or less shows the hint, clears both rows and is clamped for display, so a
     * count of -2 shows as 0.
     */
    private void updateTodayNum(int day) {
        if (day <= 0) {
            hintText.setVisibility(View.VISIBLE);
            questionLayout.removeAllViews();
            answerLayout.removeAllViews();
            day = 0;
        } else {
            hintText.setVisibility(View.GONE);
        }
        todayNumText.setText(activity.getString(R.string.GI_todayNum, day));
    }

    /**
     * Every button except the first gets leftMargin.
     */
    private TextView createAnswerView(int width, int height, int leftMargin, int index) {
        // The white text sits on the option background at 26 sp, so the option buttons look
        // different from the question cells.
        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

        if (index != 0) {
            params.leftMargin = leftMargin;
        }
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackground(activity.getDrawable(R.mipmap.guess_idiom_answern_text_bg));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        return textView;
    }

    private void refreshTuiAd() {
        if (tuiAdView != null) {
            // Concatenating with an empty string turns the constant into the String id that loadAd
            // takes.
            tuiAdView.loadAd("" + AppConstants.tuiAdId);
        }
    }

    /**
     * The cell is square. Every cell except the first gets leftMargin.
     */
    private TextView createQuestionView(int size, int leftMargin, int index) {
        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);

        if (index != 0) {
            params.leftMargin = leftMargin;
        }

        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.mipmap.guess_idiom_question_text_bg);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        textView.setTextColor(Color.parseColor("#06774B"));

        return textView;
    }

    private void notifyLoading() {
        if (callback != null) {
            callback.onLoading();
        }
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // Positions outside the ad list are ignored. An app link is parsed into a task id for
        // DispatchActivity, and any other link opens the web view with the URL, an empty title and
        // the "H5" task tag.
        if (position >= 0 && position < adList.size()) {
            LogUtil.i("OnBannerClick", "position = " + position);
            if (activity == null) {
                return;
            }

            String url = adList.get(position).getLink();
            if (LinkUtils.isAppLink(url)) {
                String taskId = LinkUtils.parseLink(url);
                DispatchActivity.start(activity, taskId, "");
            } else {
                Intent intent = new Intent(activity, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", url);
                bundle.putString("Title", "");
                bundle.putString("Task", "H5");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, including back, is refused with a toast until AdReadyChecker reports ready.
        if (!AdReadyChecker.isReady()) {
            ToastUtil.show("您点击太快了，请稍后");
            return;
        }

        if (v.getId() == R.id.back) {
            if (activity != null) {
                activity.onBackPressed();
            }
        } else {
            GIOptionsBean optionsBean = (GIOptionsBean) v.getTag();
            // Disabling the tapped option stops it from filling two cells. showQuestion re-enables
            // it when it reuses the buttons.
            v.setEnabled(false);
            TextView emptySlot = findEmptySlot();
            if (emptySlot != null) {
                emptySlot.setText(optionsBean.getValue());
            }
            // The answer is sent only when this tap fills the last blank, and it carries just the
            // id of the option tapped last. For example, with "一?三?" the first tap fills cell 2
            // and the second tap fills cell 4 and sends the second option's id.
            if (!hasEmptyQuestion()) {
                int dayDrawsNum = NumberUtil.parseInt(question.getDay_draws_num(), 0);
                int userDrawsNum = NumberUtil.parseInt(question.getUser_draws_num(), 0);
                // Remaining draws are the daily total minus the user's count. For example, 10 - 10
                // = 0, so the toast shows instead of an answer.
                if (dayDrawsNum - userDrawsNum > 0) {
                    callback.answer(question.getId(), optionsBean.getId());
                } else {
                    ToastUtil.show("今天答题次数已用完，请明天再来!");
                }
            }
        }
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        // A failed banner ad load hides the banner view.
        LogUtil.e(logTag, "errCode = " + errCode + " errMsg = " + errMsg);
        bannerAdView.setVisibility(View.GONE);
    }

    public void requestQuestion() {
        GuessIdiomRequest request = new GuessIdiomRequest(GuessIdiomView.this);
        // Passes this view to the request along with the current user id and the literal "3".
        request.request(UserManager.getInstance().getUserId(), "3");
    }

    public void onPageDataLoaded(GIPageBean body) {
        // Ends the refresh spinner even when the body is null.
        stopRefresh();
        if (body == null) {
            return;
        }
        int dayDrawsNum = NumberUtil.parseInt(body.getDay_draws_num(), 0);
        int userDrawsNum = NumberUtil.parseInt(body.getUser_draws_num(), 0);
        int day = dayDrawsNum - userDrawsNum;
        // Acts only when no draws remain: it clears the rows and shows the hint. With draws left,
        // the screen is not changed.
        if (day <= 0) {
            isLastDraw = false;
            updateTodayNum(day);
        }
        adList = body.getImgH5Ad();
    }

    /**
     * Each time the view becomes visible, the feed ad and the Tui ad are loaded again.
     */
    public void onVisible() {
        this.isVisible = true;
        LogUtil.e(logTag, "onVisible");
        loadAd(rootView);
        refreshTuiAd();
    }

    public void onInvisible() {
        this.isVisible = false;
        LogUtil.e(logTag, "onInvisible");
    }

    public void onDataError(int code, String msg) {
        stopRefresh();
        LogUtil.i(logTag, msg);
        // A message containing any of the three exhaustion or completion phrases ends the method
        // without a toast. Other errors show a toast only while the view is visible.
        if (!TextUtils.isEmpty(msg)
                && (msg.contains("用尽") || msg.contains("全部完成") || msg.contains("明日再来"))) {
            return;
        }
        if (isVisible) {
            ToastUtil.show("获取数据失败，请再试！");
        }
    }

    public View getView() {
        // Stays null until onCreateView has run with a non-null activity.
        return rootView;
    }

    @Override
    public void onBannerAdsLoaded(List<BannerAdInfo> bannerAdInfoList) {
        // Only the first banner ad in the list is shown, and an empty or null list hides the
        // banner.
        if (bannerAdInfoList != null && !bannerAdInfoList.isEmpty()) {
            bannerAdInfo = bannerAdInfoList.get(0);
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.setBannerAdInfo(bannerAdInfo);
            bannerAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads bannerAdInfo when it happens, so a later load changes what
                    // an existing listener opens.
                    String url = bannerAdInfo.getUrl();
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Url", url);
                    bundle.putString("Title", bannerAdInfo.getTitle());
                    bundle.putString("Task", "H5AD");
                    /*记录浏览时间*/
                    bundle.putInt("ViewTime", bannerAdInfo.getViewTime());
                    bundle.putBoolean("HasGot", bannerAdInfo.isHasGot());
                    bundle.putInt("position", MessageEvent.EVENT_CODE_1046);
                    intent.putExtras(bundle);
                    if (activity != null) {
                        activity.startActivity(intent);
                    }
                    if (answerCallback != null) {
                        answerCallback.onTaskClick(bannerAdInfo.getTask_id());
                    }
                    // 延时1秒后重新请求题目
                    TaskScheduler.schedule(new Task() {
                        @Override
                        public void run() {
                            requestQuestion();
                        }
                    }, 1000);
                }
            });
        } else {
            bannerAdView.setVisibility(View.GONE);
        }
    }

    public void startBannerAutoPlay() {
        if (banner != null) {
            banner.start();
        }
    }

    /**
     * Clears and nulls both the dot and its animation, so a second call does nothing.
     */
    public void releaseAnimation() {
        if (questionDot != null) {
            questionDot.clearAnimation();
            questionDot = null;
        }
        if (blinkAnimation != null) {
            blinkAnimation.cancel();
            blinkAnimation = null;
        }
    }

    /**
     * Must run before any other method that touches views, because every view field is bound here.
     */
    public void onCreateView(Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }
        // Inflating with a null parent leaves the caller to attach the view returned by getView.
        this.rootView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.guess_idiom_view, null);
        bindViews();
        notifyLoading();
        notifyLastDraw();
        requestQuestion();
        refreshTuiAd();
    }

    public void stopRefresh() {
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setRefreshing(false);
        }
    }

    public void submitAnswer(GIAnswerBean result) {
        if (answerCallback != null) {
            // Passes the question currently stored and the last-draw flag along with the server
            // result.
            answerCallback.onAnswer(question, result, isLastDraw);
        }
    }

    public void showQuestion(GIQuestionBean body) {
        // The question is stored before the activity check, so onClick can still read it even when
        // nothing is drawn.
        question = body;
        stopRefresh();
        if (activity == null) {
            return;
        }

        int cellSize = DensityUtil.dp2px(activity, 41);
        int optionWidth = DensityUtil.dp2px(activity, 50);
        int optionHeight = DensityUtil.dp2px(activity, 54);

        int dayDrawsNum = NumberUtil.parseInt(body.getDay_draws_num(), 0);
        int userDrawsNum = NumberUtil.parseInt(body.getUser_draws_num(), 0);
        int currentDay = dayDrawsNum - userDrawsNum;
        isLastDraw = currentDay == 1;
        updateTodayNum(currentDay);

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Using the smaller screen side keeps the layout based on portrait width even in
        // landscape.
        int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        // Takes 150 dp of padding and four cells off the screen width and splits the rest five
        // ways. For example, with 1080 px, 450 px of padding and 123 px cells, (1080 - 450 - 492)
        // / 5 = 27 px.
        int cellGap = (screenWidth - DensityUtil.dp2px(activity, 30 + 60 + 60) - 4 * cellSize) / 5;
        // Uses the same split for the option buttons with 120 dp of padding. For example, (1080 -
        // 360 - 600) / 5 = 24 px.
        int optionGap = (screenWidth - DensityUtil.dp2px(activity, 20 + 50 + 50) - 4 * optionWidth) / 5;

        // Each character of the idiom string becomes one cell, so the number of cells follows the
        // string length.
        char[] chars = body.getIdions().toCharArray();
        int length = chars.length;

        // Cells are reused when the count matches. Otherwise the row is rebuilt. Either way, ASCII
        // and full-width question marks become blank cells for the options to fill.
        if (length > 0 && questionLayout.getChildCount() == length) {
            for (int k = 0; k < length; k++) {
                String value = String.valueOf(chars[k]);
                TextView child = (TextView) questionLayout.getChildAt(k);
                child.setText(value);
                if ("?".equals(value) || "？".equals(value)) {
                    child.setText("");
                }
            }
        } else {
            questionLayout.removeAllViews();
            for (int k = 0; k < length; k++) {
                String value = String.valueOf(chars[k]);
                TextView textView = createQuestionView(cellSize, cellGap, k);
                textView.setText(value);
                if ("?".equals(value) || "？".equals(value)) {
                    textView.setText("");
                }
                questionLayout.addView(textView);
            }
        }

        List<GIOptionsBean> options = body.getOptions();
        int count = options.size();

        // Reused buttons are re-enabled and get a new tag and listener, because onClick disabled
        // the ones that were tapped.
        if (count > 0 && answerLayout.getChildCount() == count) {
            for (int k = 0; k < count; k++) {
                GIOptionsBean optionsBean = options.get(k);
                TextView child = (TextView) answerLayout.getChildAt(k);
                child.setText(optionsBean.getValue());
                child.setEnabled(true);
                child.setTag(optionsBean);
                child.setOnClickListener(this);
            }
        } else {
            answerLayout.removeAllViews();
            for (int k = 0; k < count; k++) {
                GIOptionsBean optionsBean = options.get(k);
                // Each option is 50 dp wide and 54 dp high, with optionGap px between buttons.
                TextView textView = createAnswerView(optionWidth, optionHeight, optionGap, k);
                textView.setText(optionsBean.getValue());
                textView.setTag(optionsBean);
                textView.setOnClickListener(this);
                answerLayout.addView(textView);
            }
        }
    }

}
