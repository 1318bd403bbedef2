/*
 * Drives a lucky card-flip screen that its host builds with create() and later shows through
 * getView(). create() inflates the layout, lays out a grid of six face-down cards, asks the
 * DrawListener for quota data and requests banner ads. A tapped card is recorded in selectedCard
 * and reported through onCardSelected. playCardFlip then lifts a copy of that card to the middle
 * of the screen and spins it. The result type picks a gift animation, a special reward or a normal
 * reward, and resetCard() shows the tile again and unlocks taps. isDrawing and selectedCard tie
 * these steps together, so a second draw cannot start until resetCard() runs.
 */
package com.garrilix.walk.plays.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.ad.msdk.presenter.FeedAdNativeSinglePresenter;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.walk.BannerAdInfo;
import com.garrilix.common.bean.walk.LuckyFlopData;
import com.garrilix.common.bean.walk.LuckyFlopInfoData;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.utils.LinkUtils;
import com.garrilix.walk.widget.BannerAdView;
import com.garrilix.walk.widget.GridSpacingItemDecoration;
import com.garrilix.walk.widget.TuiAAdView;
import com.garrilix.walk.widget.XGridLayoutManager;
import com.garrilix.walk.widget.adapter.CommonRecyclerAdapter;
import com.garrilix.walk.widget.adapter.CommonViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdDataCallback;
import unnamed.AdReadyChecker;
import unnamed.AppConstants;
import unnamed.DensityUtil;
import unnamed.DrawListener;
import unnamed.GuessIdiomRequest;
import unnamed.LogUtil;
import unnamed.NumberUtil;
import unnamed.RuleListener;
import unnamed.Task;
import unnamed.TaskScheduler;
import unnamed.ToastUtil;
import unnamed.UserManager;

/**
 * Plays three roles: a click listener for the rule and back views, the AdDataCallback that
 * receives banner results in onBannerAdLoaded and onFail, and the OnBannerListener for image
 * banner taps.
 */
public class LuckyFlopView implements View.OnClickListener, AdDataCallback, OnBannerListener {

    private String tag = LuckyFlopView.class.getSimpleName();

    private Activity activity;

    private RelativeLayout rootView;
    private RecyclerView recyclerView;
    private CommonRecyclerAdapter<Integer> adapter;
    /**
     * Six copies of the same image id; convert binds nothing, so only the list size matters, and
     * it fixes the number of tiles at six.
     */
    private ArrayList<Integer> cardIds;
    private TextView todayNumView;


    private DrawListener drawListener;
    /**
     * The tile view that was tapped; it is set on a tap, hidden by playCardFlip and shown again
     * and cleared by resetCard.
     */
    private View selectedCard;
    private boolean isDrawing;
    private AnimatorSet flipAnimator;
    private RuleListener ruleListener;
    /**
     * Overlay image moved to the tapped tile's spot and animated in its place, so the grid itself
     * never moves.
     */
    private ImageView cardView;
    /**
     * The last value passed to setData, which may be null; the tap handler reads the remaining
     * draws from it, and the rule dialog reads its tips.
     */
    private LuckyFlopData flopData;
    private AlphaAnimation blinkAnimation;
    private FrameLayout lotteryLayout;
    private LottieAnimationView lotteryAnimView;
    /**
     * Set by showGiftResult before playGiftLottery runs; the animation listeners read it for
     * logging.
     */
    private LuckyFlopInfoData infoData;
    private ImageView bgDotView;
    private Banner banner;
    private BannerAdView bannerAdView;
    private List<LuckyFlopData.AdBean> adBeans;
    private TuiAAdView tuiAdView;
    private BannerAdInfo bannerInfo;

    public LuckyFlopView(Activity activity, DrawListener drawListener, RuleListener ruleListener) {
        super();
        this.activity = activity;
        this.drawListener = drawListener;
        this.ruleListener = ruleListener;
    }

    /**
     * Nothing plays unless the overlay views and infoData are present. The overlay is hidden at the
     * end; when AdReadyChecker.isAnimReady() is false, no video is shown.
     */
    private void playGiftLottery() {
        if (lotteryLayout != null && lotteryAnimView != null && infoData != null) {
            lotteryLayout.setVisibility(View.VISIBLE);
            lotteryAnimView.setImageAssetsFolder("giftlottery");
            lotteryAnimView.setAnimation("gift_lottery.json");
            lotteryAnimView.removeAllAnimatorListeners();
            lotteryAnimView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    LogUtil.logInfo(tag, "onAnimationStart type = " + infoData.getAvt());
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    LogUtil.logInfo(tag, "onAnimationEnd  type = " + infoData.getAvt());
                    if (lotteryLayout != null) {
                        lotteryLayout.setVisibility(View.GONE);
                    }
                    if (AdReadyChecker.isAnimReady()) {
                        showVideoAd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    LogUtil.logInfo(tag, "onAnimationCancel  type = " + infoData.getAvt());
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    LogUtil.logInfo(tag, "onAnimationRepeat  type = " + infoData.getAvt());
                }
            });
            lotteryAnimView.playAnimation();
        }
    }

    /**
     * Only called when the gift animation ends; it sets a fixed event position on the shared
     * AdPresenter and clears its listener before showing the reward video.
     */
    private void showVideoAd() {
        LogUtil.logInfo(tag, "--showVideoAd--" + "调用激励视频");
        AdPresenter presenter = AdPresenter.getInstance(activity);
        presenter.setPosition(MessageEvent.EVENT_CODE_1062, "", "");
        presenter.setListener(null);
        presenter.showRewardVideo(1000, activity);
    }

    /**
     * Gives the TuiA ad view its id as a string; when the view is absent from the layout, nothing
     * happens.
     */
    private void showTuiAd() {
        if (tuiAdView != null) {
            tuiAdView.setAdId(AppConstants.TUI_AD_ID + "");
        }
    }

    /**
     * Creates and attaches the adapter only once; later calls just hand it the card list again, so
     * resetCard can use this method to rebind the grid.
     */
    private void setupCardAdapter() {
        if (activity == null) {
            return;
        }
        if (adapter == null) {
            adapter = new CommonRecyclerAdapter<Integer>(activity, R.layout.item_lucky_flop_card, cardIds) {
                @Override
                public void convert(CommonViewHolder holder, Integer cardId, int position) {
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(cardIds);
        }
        // The click listener is set again on every call, so each rebind leaves exactly one current
        // handler.
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                if (!AdReadyChecker.isReady()) {
                    return;
                }
                // isDrawing stays true until resetCard() while a draw is in flight, which blocks
                // further taps; a refused tap clears it at once.
                if (!isDrawing) {
                    isDrawing = true;
                    // Remaining draws are daily minus used, for example "5" and "3" give 2, so the
                    // tap goes ahead; text that cannot be parsed counts as 0, so a missing
                    // flopData or missing numbers refuse the tap.
                    if (flopData != null && NumberUtil.parseInt(flopData.getDay_draws_num(), 0)
                            - NumberUtil.parseInt(flopData.getUser_draws_num(), 0) > 0) {
                        selectedCard = view;
                        if (drawListener != null) {
                            drawListener.onCardSelected(view);
                        }
                    } else {
                        isDrawing = false;
                        ToastUtil.showToast("今日翻牌次数已用完，请明天再来！");
                    }
                }
            }
        });
    }

    /**
     * Screen coordinates from getLocationOnScreen are used as margins inside rootView, so the
     * overlay covers the tile only when rootView starts at the screen's origin.
     */
    private void showCardAt(final int[] position, final LuckyFlopInfoData info) {
        RelativeLayout.LayoutParams cardLayoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        cardLayoutParams.leftMargin = position[0];
        cardLayoutParams.topMargin = position[1];
        cardView.setLayoutParams(cardLayoutParams);
        cardView.setImageResource(R.mipmap.lucky_flop_card);
        // The flip is posted as a Task rather than run directly after the new layout params are
        // set.
        TaskScheduler.post(new Task() {
            @Override
            public void run() {
                runFlipAnimation(cardView, position, info);
            }
        });
    }

    /**
     * When every ad is switched off, the container becomes INVISIBLE rather than GONE, so it keeps
     * its space; otherwise a single native feed ad is placed in it.
     */
    private void loadAd(View adRootView) {
        if (adRootView == null) {
            return;
        }
        FrameLayout adContainer = adRootView.findViewById(R.id.adContainer);
        if (adContainer == null) {
            return;
        }
        if (AppApplication.Companion.isCloseAllAd()) {
            adContainer.setVisibility(View.INVISIBLE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            FeedAdNativeSinglePresenter adPresenter = FeedAdNativeSinglePresenter.getInstance(activity);
            adPresenter.setRewardParams(false, "幸运翻牌", "");
            adPresenter.showFeedAd(activity, adContainer);
        }
    }

    /**
     * X ends at half the leftover width minus the tile's x, for example (1080 - 200) / 2 - 100 =
     * 340, which centres a 200 px card taken from x = 100 on a 1080 px screen. Y ends at -(y -
     * 2h), for example y = 800 and h = 200 give -400, which leaves the card's top 400 px from the
     * top.
     */
    private void runFlipAnimation(final View view, final int[] position, final LuckyFlopInfoData info) {
        if (activity == null || view == null) {
            return;
        }
        int x = position[0];
        int y = position[1];
        ObjectAnimator transX = ObjectAnimator.ofFloat(view, "translationX",
                0, (activity.getWindowManager().getDefaultDisplay().getWidth() - view.getMeasuredWidth()) / 2 - x);
        ObjectAnimator transY = ObjectAnimator.ofFloat(view, "translationY",
                0, -(y - view.getMeasuredHeight() * 2));
        ObjectAnimator rotatRatio = ObjectAnimator.ofFloat(view, "rotationY", 0, 360);
        flipAnimator = new AnimatorSet();
        // Both moves run together and the 360-degree spin runs after them; setDuration on the set
        // applies 500 ms to each child, so a flip lasts about one second.
        flipAnimator.play(transX).with(transY).before(rotatRatio);
        flipAnimator.setDuration(500);
        flipAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }

                // Type "2" plays the gift animation, type "3" asks for the special reward, and any
                // other type (or a null info) goes to the normal reward branch.
                if (info != null && "2".equals(info.getType())) {
                    showGiftResult(info);
                } else if (info != null && "3".equals(info.getType())) {
                    if (ruleListener != null) {
                        ruleListener.onSpecialReward();
                    }
                } else {
                    // A normal reward is passed on only when info exists and
                    // AdReadyChecker.isRewardReady() is true; otherwise the flip just ends and the
                    // card is reset.
                    if(ruleListener != null && info != null && AdReadyChecker.isRewardReady()){
                        ruleListener.onNormalReward(info);
                    }
                }

                // Runs on every result path 500 ms after the flip ends, showing the hidden tile
                // again and clearing isDrawing so the next tap is accepted.
                TaskScheduler.postDelayed(new Task() {
                    @Override
                    public void run() {
                        resetCard();
                    }
                }, 500);
                LogUtil.logInfo("showAnimator", "onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        flipAnimator.start();
    }

    private void requestDrawData() {
        if (drawListener == null) {
            return;
        }
        drawListener.requestData();
    }

    private void initViews() {
        TextView ruleTv = rootView.findViewById(R.id.ruleTv);
        todayNumView = rootView.findViewById(R.id.todayNumTv);
        recyclerView = rootView.findViewById(R.id.LFRecyclerView);
        bgDotView = rootView.findViewById(R.id.luckyFlopBgDotIv);
        lotteryLayout = rootView.findViewById(R.id.lottery_animation_lay);
        lotteryAnimView = rootView.findViewById(R.id.lottery_animation_view);
        bannerAdView = rootView.findViewById(R.id.bannerAdView);
        tuiAdView = rootView.findViewById(R.id.TMAw1);

        rootView.findViewById(R.id.back).setOnClickListener(this);

        // Three columns with six cards give two rows, with 10 dp between columns, 9 dp between
        // rows and edge spacing on.
        XGridLayoutManager layoutManager = new XGridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        int spaceH = DensityUtil.dp2px(activity, 10);
        int spaceV = DensityUtil.dp2px(activity, 9);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spaceH, spaceV, true));
        recyclerView.setHasFixedSize(true);

        cardView = rootView.findViewById(R.id.cardIv);
        // Alpha goes from 0.1 to 1 in 300 ms and then back, forever, so one full pulse of the
        // background dots takes 600 ms.
        blinkAnimation = new AlphaAnimation(0.1f, 1.0f);
        blinkAnimation.setDuration(300);//设置动画持续时间
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        bgDotView.setAnimation(blinkAnimation);
        blinkAnimation.start();

        ruleTv.setOnClickListener(this);

        cardIds = new ArrayList<>();
        cardIds.add(R.mipmap.lucky_flop_card);
        cardIds.add(R.mipmap.lucky_flop_card);
        cardIds.add(R.mipmap.lucky_flop_card);
        cardIds.add(R.mipmap.lucky_flop_card);
        cardIds.add(R.mipmap.lucky_flop_card);
        cardIds.add(R.mipmap.lucky_flop_card);
        // Shows zero remaining until setData supplies real numbers.
        todayNumView.setText(activity.getString(R.string.lucky_flop_todayNum, 0));
        setupCardAdapter();
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // The position must fall inside adBeans; app links go to DispatchActivity by the name
        // parsed from the link, and any other link opens in WebViewActivity as an "H5" task.
        if (position >= 0 && position < adBeans.size()) {
            LogUtil.logDebug("OnBannerClick", "position = " + position);
            if (activity == null) {
                return;
            }
            LuckyFlopData.AdBean adBean = adBeans.get(position);
            String link = adBean.getLink();
            if (LinkUtils.isAppLink(link)) {
                String name = LinkUtils.parseLink(link);
                DispatchActivity.start(activity, name, "");
            } else {
                Intent intent = new Intent(activity, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", link);
                bundle.putString("Title", "");
                bundle.putString("Task", "H5");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ruleTv) {
            if (ruleListener != null && flopData != null) {
                ruleListener.showRuleDialog(activity.getString(R.string.lucky_flop_des), flopData.getRotary_table_tips());
            }
        } else if (id == R.id.back) {
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    @Override
    public void onFail(int code, String msg) {
        LogUtil.logInfo(tag, "errCode = " + code + " errMsg = " + msg);
        // A failed banner request hides the banner view.
        bannerAdView.setVisibility(View.GONE);
    }

    public View getView() {
        return rootView;
    }

    /**
     * flopData is replaced even with null, which makes later taps refuse. The shown count is
     * clamped at zero: daily 5 and used 7 set userNum to 5 and display 0, not -2. adBeans is only
     * updated once the views exist.
     */
    public void setData(LuckyFlopData data) {
        flopData = data;
        if (data != null && todayNumView != null) {
            int totalNum = NumberUtil.parseInt(data.getDay_draws_num(), 0);
            int userNum = NumberUtil.parseInt(data.getUser_draws_num(), 0);
            if (totalNum - userNum <= 0) {
                userNum = totalNum;
            }
            todayNumView.setText(activity.getString(R.string.lucky_flop_todayNum, totalNum - userNum));
            adBeans = data.getImgH5Ad();
        }
    }

    /**
     * When a tile was selected, it is shown again; when none was, the grid is rebound instead,
     * which is the path onDataError takes when it fails before any selection.
     */
    public void resetCard() {
        isDrawing = false;
        if (selectedCard != null) {
            selectedCard.setVisibility(View.VISIBLE);
            selectedCard = null;
        } else {
            setupCardAdapter();
        }
    }

    /**
     * rootView must be inflated before initViews looks up its children, and the views must exist
     * before data arrives, since setData skips its update while todayNumView is null.
     */
    public void create(Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }
        rootView = (RelativeLayout) LayoutInflater.from(activity)
                .inflate(R.layout.lucky_flop_view, null);
        initViews();
        requestDrawData();
        requestBannerAds();
        showTuiAd();
    }


    /**
     * Passing this as the callback sends the result to onBannerAdLoaded or onFail; "5" is sent
     * along with the user id as the second argument.
     */
    public void requestBannerAds() {
        GuessIdiomRequest request = new GuessIdiomRequest(this);
        request.requestBanner(UserManager.getInstance().getUserId(), "5");
    }

    @Override
    public void onBannerAdLoaded(List<BannerAdInfo> bannerAdInfos) {
        // Only the first info in the list is shown; a null or empty list hides the banner.
        if (bannerAdInfos != null && !bannerAdInfos.isEmpty()) {
            bannerInfo = bannerAdInfos.get(0);
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.setBannerAdInfo(bannerInfo);
            // A tap opens the ad in WebViewActivity with its title, view time and claim state,
            // reports the task id, and asks for banners again after one second.
            bannerAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Url", bannerInfo.getUrl());
                    bundle.putString("Title", bannerInfo.getTitle());
                    bundle.putString("Task", "H5AD");
                    bundle.putInt("ViewTime", bannerInfo.getViewTime());
                    bundle.putBoolean("HasGot", bannerInfo.isHasGot());
                    bundle.putInt("position", MessageEvent.EVENT_CODE_1045);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    if (ruleListener != null) {
                        ruleListener.onTaskClick(bannerInfo.getTask_id());
                    }
                    TaskScheduler.postDelayed(new Task() {
                        @Override
                        public void run() {
                            requestBannerAds();
                        }
                    }, 1000);
                }
            });
        } else {
            bannerAdView.setVisibility(View.GONE);
        }
    }

    public void loadAdContainer() {
        loadAd(rootView);
    }

    /**
     * Always resets the card first, which frees the grid for another tap; the generic failure
     * toast is skipped only when the message contains one of the three phrases checked below.
     */
    public void onDataError(String msg) {
        LogUtil.logDebug(tag, msg);
        resetCard();
        if (TextUtils.isEmpty(msg) || !(msg.contains("用尽") || msg.contains("全部完成") || msg.contains("明日再来"))) {
            ToastUtil.showToast("获取数据失败，请再试！");
        }
    }

    /**
     * Does nothing unless a tap has set selectedCard. The location is read before hiding, and
     * INVISIBLE keeps the tile's space, so the other tiles do not shift.
     */
    public void playCardFlip(LuckyFlopInfoData info) {
        if (activity != null && selectedCard != null) {
            int[] location = new int[2];
            selectedCard.getLocationOnScreen(location);
            selectedCard.setVisibility(View.INVISIBLE);
            showCardAt(location, info);
        }
    }

    /**
     * Cancels each animation and drops the view references; with lotteryAnimView null, a later
     * playGiftLottery has nothing to play.
     */
    public void releaseResources() {
        if (bgDotView != null) {
            bgDotView.clearAnimation();
            bgDotView = null;
        }
        if (blinkAnimation != null) {
            blinkAnimation.cancel();
            blinkAnimation = null;
        }
        if (lotteryAnimView != null) {
            lotteryAnimView.cancelAnimation();
            lotteryAnimView = null;
        }
        if (flipAnimator != null) {
            flipAnimator.cancel();
            flipAnimator = null;
        }
        if (cardView != null) {
            cardView.clearAnimation();
            cardView = null;
        }
    }

    public void resumeBanner() {
        if (banner != null) {
            banner.start();
        }
    }

    /**
     * infoData must be stored before playGiftLottery, since that method requires it to be
     * non-null.
     */
    public void showGiftResult(LuckyFlopInfoData info) {
        infoData = info;
        playGiftLottery();
    }
}
