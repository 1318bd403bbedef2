/*
 * Runs a quiz screen: it asks AnswerKingPresenter for a page, shows the question and its choices,
 * and sends the tapped choice back, with the public methods showPage, onAnswerResult,
 * onAnswerError and onAnswerKingRed taking results in. A right choice is submitted at once, and a
 * wrong one after a shake animation ends. When an answer result's red_rate start equals its end, a
 * red-pack dialog opens, and its open button plays a reward video whose completion event resumes
 * the flow through the presenter. Two CountDownTimers run alongside: one reloads the feed ad every
 * 12 seconds while the screen is visible and is paused while a dialog is shown, and one counts
 * down the wait before the small red pack may be opened by hand.
 */
package com.garrilix.walk.plays.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.ad.msdk.presenter.FeedAdPresenter;
import com.garrilix.ad.msdk.presenter.FullScreenVideoPresenter;
import com.garrilix.ad.msdk.presenter.InteractionAdPresenter;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.walk.AnswerKingAnswerBean;
import com.garrilix.common.bean.walk.AnswerKingPageBean;
import com.garrilix.common.bean.walk.AnswerKingRedBean;
import com.garrilix.common.bean.walk.AnswerRedRateBean;
import com.garrilix.common.bean.walk.EventShowCp;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.common.event.TypedValueEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.dialog.RedPackAnswerDialogFragment;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;
import com.garrilix.walk.widget.XLinearLayoutManager;
import com.garrilix.walk.widget.adapter.CommonRecyclerAdapter;
import com.garrilix.walk.widget.adapter.CommonViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdReadyChecker;
import unnamed.AnswerKingPresenter;
import unnamed.AppConstants;
import unnamed.LogUtil;
import unnamed.SpHelper;
import unnamed.Task;
import unnamed.TaskScheduler;
import unnamed.ToastUtil;

public class AnswerKingFragment extends BaseFragment implements View.OnClickListener {

    private TextView questionText;
    private RecyclerView answerKeyRv;
    private TextView alwaysRightTv;
    private View progressRedLay;
    private TextView progressRedTv;
    private TextView openRedTv;
    private RedPackAnswerDialogFragment redPackDialog;
    /**
     * Used both as the log tag and as the fragment tag for the two dialogs.
     */
    private String tag = "AnswerKingFragment";
    private FragmentActivity activity;
    private FeedAdPresenter adPresenter;
    private FrameLayout adContainer;
    /**
     * True from startAdRefresh until stopAdRefresh, so startAdRefresh does nothing while a refresh
     * timer already runs.
     */
    private boolean adRefreshRunning;
    private CountDownTimer refreshTimer;
    private ShowGoldDialogFragment goldDialog;
    /**
     * Whether the current red-pack dialog was opened automatically after an answer (true) or by
     * the openRedTv button (false); passed on to presenter.onContinue after the reward video.
     */
    private boolean redPackAutoOpen;
    private AnswerKingPresenter presenter;
    /**
     * Kept in a field so the shake animation's end listener, which gets no position, can submit
     * the wrong choice.
     */
    private String selectedAnswer;
    /**
     * Set by the first tap so later taps are ignored; cleared when new keys arrive in
     * showAnswerKeys or when a submission fails in onAnswerError.
     */
    private boolean answerLocked;
    private CommonRecyclerAdapter<String> answerKeyAdapter;
    private List<String> answerKeys;
    private Animation shakeAnimation;
    private CountDownTimer nextTimeTimer;
    /**
     * Guard for startNextTimeCountdown; remainingSeconds holds the last whole seconds left and is
     * compared with the server's value in showPage.
     */
    private boolean countdownRunning;
    private int remainingSeconds;
    private AnswerKingPageBean pageBean;
    /**
     * Both come from the current question in showPage; rightAnswer lets a tap be coloured before
     * the server replies.
     */
    private int questionId;
    private String rightAnswer;

    /**
     * Counts next_time seconds down once a second, writing the seconds left into pageBean so
     * onClick can tell whether the mini red pack may be opened. Returns early while a countdown
     * runs; showPage clears countdownRunning first when it wants a restart.
     */
    private void startNextTimeCountdown(int next_time) {
        if (countdownRunning) {
            return;
        }

        cancelNextTimeCountdown();

        countdownRunning = true;
        remainingSeconds = next_time;
        // next_time is in seconds and the timer takes milliseconds, so 45 becomes 45000 with a
        // tick every 1000.
        nextTimeTimer = new CountDownTimer(remainingSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so a partial second still counts: 44001 ms gives 45 and 44000 gives
                // 44; the value becomes 0 only in onFinish.
                remainingSeconds = (int) ((millisUntilFinished + 999) / 1000);
                if (pageBean != null) {
                    pageBean.setXiao_next_time(remainingSeconds);
                }
            }

            @Override
            public void onFinish() {
                if (pageBean != null) {
                    pageBean.setXiao_next_time(0);
                }
                // Clears countdownRunning so a later showPage can start a new countdown.
                cancelNextTimeCountdown();
            }
        };
        nextTimeTimer.start();
    }

    /**
     * A choice matching rightAnswer turns green with a tick and is submitted at once; any other
     * turns red with a cross and shakes, and the animation's end listener set in showAnswerKeys
     * submits it.
     */
    private void onAnswerItemClick(RecyclerView.ViewHolder holder, View itemView, int itemPosition) {
        if (answerLocked) return;
        // A position beyond the current list is ignored and leaves taps unlocked.
        if (answerKeys != null && answerKeys.size() > itemPosition) {
            answerLocked = true;
            selectedAnswer = answerKeys.get(itemPosition);
            TextView answerKeyTv = itemView.findViewById(R.id.answerKeyTv);
            if (answerKeyTv != null) {
                if (TextUtils.equals(selectedAnswer, rightAnswer)) {
                    answerKeyTv.setTextColor(Color.WHITE);
                    answerKeyTv.setBackgroundResource(R.drawable.bg_shape_6dd400_r30);
                    answerKeyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.answer_king_icon_right, 0);
                    submitAnswer(selectedAnswer);
                } else {
                    answerKeyTv.setTextColor(Color.WHITE);
                    answerKeyTv.setBackgroundResource(R.drawable.bg_shape_ff6a8b_r30);
                    answerKeyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.answer_king_icon_wrong, 0);
                    answerKeyTv.startAnimation(shakeAnimation);
                }
            }
        }
    }

    /**
     * Cancels the refresh timer and hides the ad container; calling it with no timer only hides
     * the container.
     */
    private void stopAdRefresh() {
        adRefreshRunning = false;
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (adContainer != null) {
            adContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the run count and, when red_rate has both values at zero or above, progress such as
     * 3/5; otherwise hides the progress row. Does nothing until pageBean and the views exist.
     */
    private void updateContinuityUi() {
        if (pageBean == null || progressRedLay == null || progressRedTv == null || alwaysRightTv == null) {
            return;
        }

        alwaysRightTv.setText("连续答对：" + pageBean.getContinuity());

        AnswerRedRateBean answerRedRateBean = pageBean.getRed_rate();
        if (answerRedRateBean != null && answerRedRateBean.getStart() >= 0 && answerRedRateBean.getEnd() >= 0) {
            progressRedLay.setVisibility(View.VISIBLE);

            progressRedTv.setText(answerRedRateBean.getStart() + "/" + answerRedRateBean.getEnd());
        } else {
            progressRedLay.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the red-pack dialog only when AdReadyChecker.isRedPackReady(), pausing ad refresh
     * while it shows and recording isAutoOpen for onContinueEvent.
     */
    private void showRedPackDialog(boolean isAutoOpen) {
        if (AdReadyChecker.isRedPackReady()) {
            if (redPackDialog == null) {
                redPackDialog = RedPackAnswerDialogFragment.newInstance();
            }
            if (!redPackDialog.isShown()) {
                stopAdRefresh();
                redPackAutoOpen = isAutoOpen;
                redPackDialog.show(getChildFragmentManager(), tag);
            }
            RedPackAnswerDialogFragment finalDialog = redPackDialog;
            // The listener is replaced on every call, even when the dialog was already showing.
            finalDialog.setListener(new RedPackAnswerDialogFragment.Listener() {
                @Override
                public void onOpen() {
                    SpHelper.INSTANCE.putInt("KEY_RED_PACKET_DIALING_CLOSE", 0);
                    requestRedPackAd();
                }

                @Override
                public void onClose() {
                    // The stored flag alternates between closes: with 1 a random ad shows and the
                    // flag returns to 0; with 0 the full-screen video presenter is obtained, the
                    // flag becomes 1 and ad refresh resumes. Opening sets it to 0, so the close
                    // after an open takes the second branch.
                    if (SpHelper.INSTANCE.getInt("KEY_RED_PACKET_DIALING_CLOSE", 0) == 1) {
                        showRandomAd();
                        SpHelper.INSTANCE.putInt("KEY_RED_PACKET_DIALING_CLOSE", 0);
                    } else {
                        FullScreenVideoPresenter.getInstance(activity);
                        SpHelper.INSTANCE.putInt("KEY_RED_PACKET_DIALING_CLOSE", 1);
                        startAdRefresh();
                    }
                    // Either branch then fetches the next page.
                    requestPageData();
                }
            });
        } else if (isAutoOpen) {
            // No red pack now: the next question loads, so the screen does not stay locked.
            requestPageData();
        }
    }

    /**
     * Math.random() is uniform in [0, 1), so values up to 0.33, about a third, show the
     * full-screen video and the rest the interaction ad; the scene numbers are passed as given.
     */
    private void showRandomAd() {
        double randomNumber = Math.random();
        if (randomNumber >= 0.00 && randomNumber <= 0.33) {
            FullScreenVideoPresenter.getInstance(activity).showAd(activity, 1047);
        } else {
            InteractionAdPresenter.getInstance(activity).showForScene(activity, 1012);
        }
    }

    /**
     * Plays a reward video tagged with EVENT_CODE_1056, the same value onContinueEvent checks for
     * before resuming.
     */
    private void requestRedPackAd() {
        AdPresenter presenter = AdPresenter.getInstance(activity);
        presenter.setPosition(MessageEvent.EVENT_CODE_1056, "", "");
        presenter.setListener(null);
        presenter.showRewardVideo(5000, activity);
    }

    /**
     * The back button shows only when the arguments carry show_back as true, and keeps its layout
     * visibility when there are no arguments.
     */
    private void initViews(View view) {
        alwaysRightTv = view.findViewById(R.id.alwaysRightTv);
        progressRedTv = view.findViewById(R.id.progressRedTv);
        questionText = view.findViewById(R.id.questionTv);
        answerKeyRv = view.findViewById(R.id.answerKeyRv);
        openRedTv = view.findViewById(R.id.openRedTv);
        adContainer = view.findViewById(R.id.adContainer);
        progressRedLay = view.findViewById(R.id.progressRedLay);

        // activity must already be set, as onCreateView does before calling this.
        answerKeyRv.setLayoutManager(new XLinearLayoutManager(activity));

        openRedTv.setOnClickListener(this);

        ImageView backIv = view.findViewById(R.id.backIv);
        backIv.setOnClickListener(this);
        if (getArguments() != null) {
            boolean showBack = getArguments().getBoolean("show_back");
            backIv.setVisibility(showBack ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs when the gold dialog closes: ad refresh resumes at once and the next page is fetched
     * 300 ms later.
     */
    private void scheduleRefresh() {
        startAdRefresh();
        TaskScheduler.postDelayed(new Task() {
            @Override
            public void run() {
                requestPageData();
            }
        }, 300L);
    }

    /**
     * Reuses one FeedAdPresenter to fill adContainer, or hides the container when all ads are
     * switched off app-wide.
     */
    private void loadInfoFlowAd() {
        if (adContainer == null) return;
        if (AppApplication.Companion.isCloseAllAd()) {
            adContainer.setVisibility(View.INVISIBLE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            if (adPresenter == null) {
                adPresenter = new FeedAdPresenter(activity, AppConstants.getSlotId());
            }
            adPresenter.showFeedAd(adContainer, activity, "疯狂答题王");
        }
    }

    private void submitAnswer(String answer) {
        // Blank answers and a missing presenter send nothing.
        if (presenter != null && !TextUtils.isEmpty(answer)) {
            presenter.submitAnswer(questionId, answer);
        }
    }

    private void requestPageData() {
        if (presenter != null) {
            presenter.requestPage();
        }
    }

    /**
     * Starts a 12-second repeating feed-ad reload. The Integer.MAX_VALUE millisecond span, about
     * 24.8 days, lets it tick until stopAdRefresh cancels it.
     */
    private void startAdRefresh() {
        if (adRefreshRunning) {
            return;
        }
        stopAdRefresh();

        adRefreshRunning = true;
        refreshTimer = new CountDownTimer(Integer.MAX_VALUE, 12000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks after detaching do nothing until the timer is cancelled.
                if (isAttached()) {
                    LogUtil.d(tag, "---刷新信息流广告---");
                    loadInfoFlowAd();
                }
            }

            @Override
            public void onFinish() {
            }
        };
        refreshTimer.start();
    }

    private void cancelNextTimeCountdown() {
        countdownRunning = false;
        if (nextTimeTimer != null) {
            nextTimeTimer.cancel();
            nextTimeTimer = null;
        }
    }

    /**
     * Shows a new set of choices and unlocks taps. The adapter and animation are built once and
     * reused; convert resets colour, icon and background so a reused row drops the previous
     * answer's marking.
     */
    private void showAnswerKeys(List<String> keys) {
        if (answerKeyRv == null) {
            return;
        }
        answerKeys = keys;
        answerLocked = false;
        if (answerKeyAdapter == null) {
            answerKeyAdapter = new CommonRecyclerAdapter<String>(activity, R.layout.item_answer_king_key) {
                @Override
                public void convert(CommonViewHolder holder, String s, int itemPosition) {
                    TextView answerKeyTv = (TextView) holder.getView(R.id.answerKeyTv);
                    answerKeyTv.setTextColor(activity.getColor(R.color.color_31439a));
                    answerKeyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    answerKeyTv.setText(s);
                    answerKeyTv.setBackgroundResource(R.drawable.bg_shape_while_30);
                }
            };
        }
        answerKeyRv.setAdapter(answerKeyAdapter);
        answerKeyAdapter.setData(keys);
        if (shakeAnimation == null) {
            shakeAnimation = createShakeAnimation();
        }
        // Set again for each question; when a wrong choice's shake ends, that choice is still
        // submitted to the server.
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                submitAnswer(selectedAnswer);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        answerKeyAdapter.setOnItemClickListener((holder, itemView, itemPosition) -> onAnswerItemClick(holder, itemView, itemPosition));
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.openRedTv) {
            if (pageBean != null) {
                // The mini red pack opens only once the countdown has reached zero; before a page
                // arrives the tap does nothing.
                if (pageBean.getXiao_next_time() <= 0) {
                    showRedPackDialog(false);
                } else {
                    ToastUtil.show("未到吉时，请稍后再试");
                }
            }
        } else if (i == R.id.backIv) {
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    /**
     * Resumes after the red-pack reward video: only a TypedValueEvent of type 5000 whose value is
     * EVENT_CODE_1056 passes, and the presenter is told whether the dialog opened automatically.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TypedValueEvent event) {
        if (event != null) {
            if (event.getType() == 5000) {
                if (event.getValue() == MessageEvent.EVENT_CODE_1056) {
                    if (isAttached() && presenter != null) {
                        presenter.onContinue(redPackAutoOpen);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; handlers check isAttached or isHiddenOrDetached
        // since events can arrive while the view is gone.
        EventBus.getDefault().register(this);
        title = "疯狂答题王";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_answer_king, container, false);

        // Created before requestPageData runs below, so that first request has a presenter.
        presenter = new AnswerKingPresenter(activity, this);

        initViews(view);

        requestPageData();
        return view;
    }

    /**
     * Both timers are stopped as well, since a running CountDownTimer keeps calling back into this
     * fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.release();
        }
        stopAdRefresh();
        cancelNextTimeCountdown();
        super.onDestroy();
    }

    /**
     * Pauses ad refresh while the event reports something shown and resumes it when hidden;
     * ignored while this fragment is hidden or detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowCp(EventShowCp eventShowCp) {
        if (isHiddenOrDetached() || eventShowCp == null) return;
        if (eventShowCp.isShow()) {
            stopAdRefresh();
        } else {
            startAdRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Refresh runs only while visible; onInvisible stops it.
        startAdRefresh();
    }

    /**
     * Rotates about the centre; CycleInterpolator(1) makes one sine cycle, swinging to 3 and -3
     * degrees and back in 200 ms, and one repeat gives two swings, about 400 ms, before
     * onAnimationEnd submits.
     */
    public Animation createShakeAnimation() {
        Animation shakeAnimation = new RotateAnimation(0, 3, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shakeAnimation.setInterpolator(new CycleInterpolator(1));
        shakeAnimation.setRepeatCount(1);
        shakeAnimation.setDuration(200);
        return shakeAnimation;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        stopAdRefresh();
    }

    /**
     * Shows gold and closePageText only when AdReadyChecker.isGoldReady(), pausing ad refresh
     * while open; closing runs scheduleRefresh. When gold is not ready nothing happens and no page
     * is requested.
     */
    public void showGoldDialog(String closePageText, String gold) {
        if (AdReadyChecker.isGoldReady()) {
            if (goldDialog == null) {
                goldDialog = ShowGoldDialogFragment.newInstance();
            }
            if (!goldDialog.isShown()) {
                stopAdRefresh();
                goldDialog.showWithData(getChildFragmentManager(), tag, gold, RefreshHomeEvent.POSITION_HOME_OTHER,
                        "疯狂答题王弹窗", closePageText);
            }
            goldDialog.setCloseListener(() -> scheduleRefresh());
        }
    }

    public void onAnswerKingRed(AnswerKingRedBean answerKingRedBean) {
        if (answerKingRedBean != null && isAttached()) {
            showGoldDialog(answerKingRedBean.getView_txt(), answerKingRedBean.getGold());
        }
    }

    @Override
    public void initImmersionBar() {
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.init();
    }

    /**
     * When red_rate start equals end, for example 5/5, the dialog opens automatically and
     * continuity and progress update locally without a page request; any other result fetches the
     * next page at once.
     */
    public void onAnswerResult(AnswerKingAnswerBean answerKingAnswerBean) {
        if (answerKingAnswerBean != null && isAttached()) {
            AnswerRedRateBean answerRedRateBean = answerKingAnswerBean.getRed_rate();
            if (answerRedRateBean != null && answerRedRateBean.getStart() >= 0
                    && answerRedRateBean.getEnd() >= 0 && answerRedRateBean.getStart() == answerRedRateBean.getEnd()) {
                showRedPackDialog(true);
                if (pageBean != null) {
                    pageBean.setContinuity(pageBean.getContinuity() + 1);
                    pageBean.setRed_rate(answerRedRateBean);
                    updateContinuityUi();
                }
            } else {
                requestPageData();
            }
        }
    }

    public void onAnswerError(int code, String msg) {
        // Unlocked before the attach check so the same question can be answered again.
        answerLocked = false;
        if (!isAttached()) {
            return;
        }
        ToastUtil.show(msg);
    }

    /**
     * Applies a page only when it is non-null, the fragment is attached and the views exist;
     * otherwise pageBean keeps its old value.
     */
    public void showPage(AnswerKingPageBean bean) {
        if (bean != null && isAttached() && openRedTv != null && questionText != null && answerKeyRv != null) {
            pageBean = bean;

            updateContinuityUi();

            if (bean.isHideMiniRed()) {
                openRedTv.setVisibility(View.GONE);
            } else {
                openRedTv.setVisibility(View.VISIBLE);
                int nextTime = bean.getXiao_next_time();
                if (nextTime > 0) {
                    // Restarts only when the server's seconds differ from the local count: local
                    // 30 against server 45 restarts, while an equal value leaves the running timer
                    // alone.
                    if (nextTime != remainingSeconds) {
                        countdownRunning = false;
                    }
                    startNextTimeCountdown(nextTime);
                }
            }

            // A negative num means no question: its message replaces the question text and the
            // choices are hidden.
            if (bean.getNum() < 0) {
                questionText.setText(bean.getNumMsg());
                answerKeyRv.setVisibility(View.GONE);
            } else {
                AnswerKingPageBean.QuestionBean questionBean = bean.getQuestion();
                // A missing question leaves the previous question, id and choices in place.
                if (questionBean != null) {
                    questionText.setText(questionBean.getQuestion());
                    questionId = questionBean.getId();
                    rightAnswer = questionBean.getRight_anser();
                    answerKeyRv.setVisibility(View.VISIBLE);
                    showAnswerKeys(questionBean.getChoice());
                }
            }
        }
    }
}
