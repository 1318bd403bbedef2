/*
 * Drives a red-envelope card draw screen. createView inflates the layout and fills a three-column
 * grid with nine face-down cards. Half a second later it starts a loop that shakes the visible
 * cards one at a time and skips flipped ones. A card is flipped by a tap, or by picking the first
 * enabled card when auto-click is on and an auto-start is pending. Either path checks the
 * remaining daily draws and the shared isBusy flag, plays a flip animation and reports through
 * cardCallback, and the outcome handed to handleGoResult clears isBusy 1.5 seconds later. Event
 * bus messages, ad callbacks and onShow and onHide feed the pending, visible and ad state, and
 * release stops the loop and animations.
 */
package com.garrilix.walk.plays.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.ad.msdk.presenter.FeedAdNativeSinglePresenter;
import com.garrilix.ad.msdk.presenter.FullScreenVideoPresenter;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.walk.BannerAdInfo;
import com.garrilix.common.bean.walk.LuckyFlopData;
import com.garrilix.common.bean.walk.LuckyRedGoBean;
import com.garrilix.common.bean.walk.LuckyRedPageBean;
import com.garrilix.common.event.IntEvent;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.common.event.TypedValueEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdDataCallback;
import unnamed.AdReadyChecker;
import unnamed.AppConstants;
import unnamed.DensityUtil;
import unnamed.GuessIdiomRequest;
import unnamed.LogUtil;
import unnamed.LuckyRedCallback;
import unnamed.LuckyRedCardCallback;
import unnamed.NumberUtil;
import unnamed.SpHelper;
import unnamed.Task;
import unnamed.TaskScheduler;
import unnamed.ToastUtil;
import unnamed.UserManager;

/**
 * 幸运红包界面
 */
public class LuckyRedView implements View.OnClickListener, AdDataCallback, OnBannerListener {

    private String TAG = "LuckyRedView";
    private Activity activity;
    private LuckyRedPageBean pageBean;
    /**
     * Images with links for the banner. setPageData fills this only once the views exist, and
     * OnBannerClick reads it by click position.
     */
    private List<LuckyFlopData.AdBean> bannerItems;
    /**
     * firstVisiblePos and lastVisiblePos are the adapter positions of the first and last fully
     * visible cards, captured by prepareCards. The shake loop wraps from lastVisiblePos back to
     * firstVisiblePos.
     */
    private int lastVisiblePos;
    private int firstVisiblePos;
    /**
     * The card the shake loop is on. It is compared with adapter positions and also used as an
     * index into cardViews, and highlightNextCard clamps it into that list's range before use.
     */
    private int currentIndex;
    /**
     * Zero until prepareCards sets it to 500 ms. It is both the shake length and the pause before
     * the next card shakes, so each card takes about one second.
     */
    private int animDuration;
    /**
     * Cards flipped in the current round. The shake loop skips these, and when their count reaches
     * the size of cardViews the round resets and the list is cleared. Taps store the adapter
     * position, while auto picks store the index in cardViews.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    private LuckyRedCardCallback cardCallback;
    private LuckyRedCallback luckyRedCallback;
    private AnimatorSet animatorSet;
    /**
     * Set when a flip starts and cleared by showFetchError or 1.5 s after a result is handled.
     * While it is set, taps and auto picks are ignored.
     */
    private boolean isBusy;//是否正在抽奖
    /**
     * Set by release. highlightNextCard returns at once when it is true, which ends the shake
     * loop.
     */
    private boolean released;

    private RelativeLayout rootView;
    private TextView todayNumTv;
    private Banner banner;
    private RecyclerView recyclerView;
    private CommonRecyclerAdapter<Integer> cardAdapter;
    private XGridLayoutManager layoutManager;
    /**
     * Nine drawable ids, one per card, all the face-down image. The adapter is built on this list.
     */
    private List<Integer> cardData;
    /**
     * Card item views from firstVisiblePos to lastVisiblePos in order, rebuilt by each
     * prepareCards. An entry is null when the layout manager has no view for that position.
     */
    private List<View> cardViews;
    private FrameLayout lotteryLayout;
    private LottieAnimationView lotteryAnimView;
    /**
     * When true, the back button is hidden but keeps its space, and it gets no click listener.
     */
    private boolean hideBack;

    /**
     * 是否等待自动开始抽红包
     */
    private boolean autoStartPending;

    private TextView autoRedTv;
    /**
     * Auto-click preference, saved under KEY_LUCKY_RED_AUTO_CLICK with true as the default read
     * value. tryAutoStart does nothing while it is off.
     */
    private boolean autoClickEnabled;
    /**
     * Starts true and is switched by onShow and onHide. An auto-start only runs while this is
     * true.
     */
    private boolean isVisible = true;
    private TuiAAdView tuiAdView;
    private BannerAdView bannerAdView;
    /**
     * First ad from the latest onSuccess. The banner ad click listener reads it at tap time, so it
     * always uses the latest result.
     */
    private BannerAdInfo bannerAdInfo;

    /**
     * Only stores its arguments. No view exists until createView is called.
     */
    public LuckyRedView(Activity activity, LuckyRedCardCallback cardCallback, LuckyRedCallback luckyRedCallback, boolean hideBack) {
        this.activity = activity;
        this.cardCallback = cardCallback;
        this.luckyRedCallback = luckyRedCallback;
        this.hideBack = hideBack;
    }

    /**
     * 设置数据
     */
    public void setPageData(LuckyRedPageBean pageBean) {
        // The bean is stored even when the views are missing, so the quota checks can use it. The
        // count text and banner items are only updated after createView.
        this.pageBean = pageBean;
        if (pageBean != null && todayNumTv != null) {
            // Remaining draws are the day limit minus the draws used, with 0 as the parse
            // fallback. Example: "10" and "3" show 7, while 5 and 8 give -3, which is clamped to
            // 0.
            int drawsNum = NumberUtil.parseInt(pageBean.getDay_draws_num(), 0) - NumberUtil.parseInt(pageBean.getUser_draws_num(), 0);
            if (drawsNum <= 0) {
                drawsNum = 0;
            }
            todayNumTv.setText(activity.getString(R.string.lucky_red_todayNum, drawsNum));
            bannerItems = pageBean.getImg_h5_ad();
        }
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // Out-of-range positions are ignored. App links open DispatchActivity with the path taken
        // from the link, and any other link opens WebViewActivity as an H5 task with an empty
        // title.
        if (position >= 0 && position < bannerItems.size()) {
            LogUtil.d("OnBannerClick", "position = " + position);
            if (activity == null) {
                return;
            }

            String url = bannerItems.get(position).getLink();
            if (LinkUtils.isAppLink(url)) {
                String path = LinkUtils.getAppPath(url);
                DispatchActivity.start(activity, path, "");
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
        // The back button goes through the activity's back handling. The auto-red toggle flips
        // autoClickEnabled, shows it as the selected state and saves it, so initViews restores it
        // next time.
        int id = v.getId();
        if (id == R.id.back) {
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (id == R.id.autoRedTv) {
            autoClickEnabled = !autoClickEnabled;
            autoRedTv.setSelected(autoClickEnabled);
            SpHelper.INSTANCE.putBoolean("KEY_LUCKY_RED_AUTO_CLICK", autoClickEnabled);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(IntEvent event) {
        // 1042 is the same code showVideoAd passes to the full-screen video presenter. The event
        // only marks an auto-start as pending, and the flip waits for tryAutoStart, which onShow
        // calls.
        if (event != null && event.getValue() == 1042) {
            autoStartPending = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TypedValueEvent event) {
        // EVENT_CODE_1044 is the value the banner ad click puts under position in the web page
        // bundle. Only type 5000 with that value marks an auto-start as pending.
        if (event != null && event.getValue() == MessageEvent.EVENT_CODE_1044) {
            if (event.getType() == 5000) {
                autoStartPending = true;
            }
        }
    }

    @Override
    public void onFail(int i, String s) {
        LogUtil.i(TAG, "errCode = " + i + " errMsg = " + s);
        //隐藏广告位
        bannerAdView.setVisibility(View.GONE);
    }

    public void release() {
        // The flag is set first, so any shake step already scheduled stops at its next run instead
        // of starting a new shake.
        released = true;
        // After this, onContinueEvent no longer changes autoStartPending.
        EventBus.getDefault().unregister(this);
        //释放动画
        if (lotteryAnimView != null) {
            lotteryAnimView.cancelAnimation();
            // With the Lottie view nulled, playLotteryAnimation returns early from now on.
            lotteryAnimView = null;
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    public void showFetchError(String errorMsg) {
        // Clearing isBusy lets the user or auto-start flip another card after a failed request.
        // Messages about used-up draws, finished tasks or coming back tomorrow are only logged,
        // and any other message, including null or empty, shows the generic retry toast.
        isBusy = false;
        LogUtil.d(TAG, errorMsg);
        if (!TextUtils.isEmpty(errorMsg)) {
            if (errorMsg.contains("用尽") || errorMsg.contains("全部完成") || errorMsg.contains("明日再来")) {
                return;
            }
        }
        ToastUtil.show("获取数据失败，请再试！");
    }

    public void createView(Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }
        // Registration comes first, so events posted while the view builds still reach
        // onContinueEvent. release undoes it.
        EventBus.getDefault().register(this);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // getRootView hands this inflated view to the caller, which places it in its own
        // container.
        rootView = (RelativeLayout) inflater.inflate(R.layout.lucky_red_view, null);
        // initViews must run before the later steps that touch views. It also schedules the first
        // prepareCards.
        initViews();
        // Tells the card callback the cards are in their reset state before the first data load.
        notifyDrawStateChanged();
        loadData();
        //更新_广告
        refreshTuiAd();
    }

    public void startBannerAutoPlay() {
        if (banner != null) {
            banner.start();
        }
    }

    public void onShow() {
        // Each show reloads the feed ad and then tries a pending auto-start, so a draw marked
        // pending by an event runs when the page is shown again.
        isVisible = true;
        loadAd(rootView);
        LogUtil.i(TAG, "isVisible = " + isVisible);
        tryAutoStart();
    }

    public void onHide() {
        isVisible = false;
        LogUtil.i(TAG, "isVisible = " + isVisible);
    }

    @Override
    public void onSuccess(List<BannerAdInfo> list) {
        // Only the first ad of the list is shown, and a null or empty list hides the banner ad
        // view.
        if (list != null && !list.isEmpty()) {
            bannerAdInfo = list.get(0);
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.setBannerAdInfo(bannerAdInfo);
            bannerAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Url", bannerAdInfo.getUrl());
                    bundle.putString("Title", bannerAdInfo.getTitle());
                    bundle.putString("Task", "H5AD");
                    bundle.putInt("ViewTime", bannerAdInfo.getViewTime());
                    bundle.putBoolean("HasGot", bannerAdInfo.isHasGot());
                    bundle.putInt("position", MessageEvent.EVENT_CODE_1044);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    // After the ad page opens, its task id is kept for the reward report that the ad
                    // page's event triggers, and the page data is reloaded one second later.
                    if (luckyRedCallback != null) {
                        luckyRedCallback.setPendingAdCode(bannerAdInfo.getTask_id());
                    }
                    TaskScheduler.schedule(new Task() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    }, 1000);
                }
            });
        } else {
            bannerAdView.setVisibility(View.GONE);
        }
    }

    private void loadAd(View rootView) {
        // When all ads are turned off, the container is made INVISIBLE rather than GONE, so the
        // layout keeps its space. Otherwise the shared feed ad presenter renders into the
        // container on every call.
        if (rootView == null) {
            return;
        }
        FrameLayout adContainer = rootView.findViewById(R.id.adContainer);
        if (adContainer == null) {
            return;
        }
        if (AppApplication.INSTANCE.isCloseAllAd()) {
            adContainer.setVisibility(View.INVISIBLE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            FeedAdNativeSinglePresenter adPresenter = FeedAdNativeSinglePresenter.getInstance(activity);
            adPresenter.setRewardParams(false, "抽红包", "");
            adPresenter.showFeedAd(activity, adContainer);
        }
    }

    /**
     * 播放抽中的动画
     */
    private void playLotteryAnimation() {
        // Without the overlay or the Lottie view, as after release, nothing plays.
        if (lotteryLayout == null || lotteryAnimView == null) {
            return;
        }
        lotteryLayout.setVisibility(View.VISIBLE);
        lotteryAnimView.setImageAssetsFolder("giftlottery");
        lotteryAnimView.setAnimation("gift_lottery.json");
        // Earlier listeners are removed, so a second win does not run the end handler twice.
        lotteryAnimView.removeAllAnimatorListeners();
        lotteryAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //拉起全屏广告
                if (lotteryLayout != null) {
                    lotteryLayout.setVisibility(View.GONE);
                }
                // The full-screen video only opens when an ad is ready. isBusy is cleared 1.5 s
                // after the animation either way.
                if (AdReadyChecker.isReady()) {
                    showVideoAd();
                }
                TaskScheduler.postDelayed(new Task() {
                    @Override
                    public void run() {
                        isBusy = false;
                    }
                }, 1500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        lotteryAnimView.playAnimation();
    }

    /**
     * 自动翻开第一张可用的卡片
     */
    private void flipFirstAvailableCard() {
        // Nothing happens if prepareCards has not collected any cards yet.
        if (cardViews == null || cardViews.isEmpty()) {
            return;
        }
        LogUtil.d(TAG, "---autoStart()---");
        int pos = 0;
        // pos counts entries in cardViews, so it is a list index, not an adapter position. The
        // first non-null enabled card is taken, and if every card is disabled the loop ends with
        // no flip.
        for (View cardView : cardViews) {
            if (cardView != null && cardView.isEnabled()) {
                // Remaining draws are the same difference setPageData shows. With none left or no
                // page data, the pending auto-start is dropped, the callback is told the cards
                // reset, and a toast says the daily draws are used up.
                if (pageBean != null && NumberUtil.parseInt(pageBean.getDay_draws_num(), 0) - NumberUtil.parseInt(pageBean.getUser_draws_num(), 0) > 0) {
                } else {
                    autoStartPending = false;
                    notifyDrawStateChanged();
                    ToastUtil.show("今日抽红包次数已用完，请明天再来！");
                    return;
                }
                if (isBusy) {
                    return;
                }
                // isBusy is set and the card disabled before the flip starts, so a tap during the
                // animation cannot pick it again.
                isBusy = true;
                cardView.setEnabled(false);
                selectedPositions.add(pos);
                flipCard(cardView);
                return;
            }
            pos++;
        }
    }

    private void notifyDrawStateChanged() {
        if (cardCallback == null) {
            return;
        }
        // Only forwards to the card callback, and does nothing without one.
        cardCallback.onCardsReset();
    }

    private void setupCardAdapter() {
        // Needs the nine entries that initViews puts in cardData.
        if (activity == null || cardData == null || cardData.isEmpty()) {
            return;
        }
        // The adapter is created once and reused. Each call sets it on the RecyclerView again,
        // which drops the current item views and binds new ones, and it also replaces the click
        // listener.
        if (cardAdapter == null) {
            cardAdapter = new CommonRecyclerAdapter<Integer>(activity, R.layout.item_lucky_red_card, cardData) {
                @Override
                public void convert(CommonViewHolder holder, Integer item, int position) {
                }
            };
        }
        recyclerView.setAdapter(cardAdapter);
        cardAdapter.setData(cardData);
        cardAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View itemView, int position) {
                // Same quota and busy checks as flipFirstAvailableCard. The tapped view is disabled
                // and its position recorded before flipping, so the shake loop skips it.
                if (pageBean != null && NumberUtil.parseInt(pageBean.getDay_draws_num(), 0) - NumberUtil.parseInt(pageBean.getUser_draws_num(), 0) > 0) {
                } else {
                    autoStartPending = false;
                    notifyDrawStateChanged();
                    ToastUtil.show("今日抽红包次数已用完，请明天再来！");
                    return;
                }
                if (isBusy) {
                    return;
                }
                isBusy = true;
                itemView.setEnabled(false);
                selectedPositions.add(position);
                flipCard(itemView);
            }
        });
    }

    private void highlightNextCard() {
        if (released) {
            return;
        }
        // If the current card was already flipped, the index steps forward, wrapping from
        // lastVisiblePos to firstVisiblePos, and the method calls itself to test that card.
        // Example with nine cards at positions 0 to 8 and card 8 flipped: currentIndex 8 becomes
        // 0, and card 0 is checked next.
        for (int pos : selectedPositions) {
            if (currentIndex != pos) {
                continue;
            }
            if (currentIndex < lastVisiblePos) {
                currentIndex = currentIndex + 1;
            } else {
                currentIndex = firstVisiblePos;
            }
            // The recursion stops once the number of flipped cards equals the number of collected
            // cards. Without this check, a fully flipped grid would recurse forever.
            if (cardViews.size() != selectedPositions.size()) {
                // 跳过已翻开的位置
                highlightNextCard();
            } else {
                //开始下一轮
                currentIndex = firstVisiblePos;
                // 全部抽完从新开始
                selectedPositions.clear();
                // Cards are enabled again so taps and auto picks can choose them in the new round.
                for (View view : cardViews) {
                    view.setEnabled(true);
                }
                //重置
                TaskScheduler.schedule(new Task() {
                    @Override
                    public void run() {
                        setupCardAdapter();
                    }
                }, 1000);
                // The adapter is reapplied after 1 s to redraw the cards. prepareCards runs 0.5 s
                // after that, so it collects the new item views and restarts the shake loop.
                TaskScheduler.schedule(new Task() {
                    @Override
                    public void run() {
                        prepareCards();
                    }
                }, 1500);
            }
            //打断
            return;
        }
        // 越界修复
        if (currentIndex >= cardViews.size()) {
            // currentIndex is an adapter position but indexes cardViews, so it is clamped into the
            // list's bounds.
            currentIndex = cardViews.size() - 1;
        }
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        View targetView = cardViews.get(currentIndex);
        if (targetView != null) {
            // One shake at factor 1.3 tilts the card by up to 3.9 degrees. The loop then waits
            // animDuration before moving on.
            ObjectAnimator shakeAnim = createShakeAnimator(targetView, 1.3f);
            shakeAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    TaskScheduler.schedule(new Task() {
                        @Override
                        public void run() {
                            // Same step as above: move to the next position, wrapping to
                            // firstVisiblePos after lastVisiblePos, then continue the loop.
                            if (currentIndex < lastVisiblePos) {
                                currentIndex = currentIndex + 1;
                            } else {
                                currentIndex = firstVisiblePos;
                            }
                            highlightNextCard();
                        }
                    }, animDuration);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            shakeAnim.start();
        }
    }

    /**
     * Plays the flip in two sets. The first is an 800 ms spin of three full turns on the Y axis,
     * then a 300 ms grow to 1.3 times, then a 300 ms reverse spin of one turn. When that ends, the
     * card shows the opened image, a second 300 ms set shrinks it back, and
     * cardCallback.onCardFlipped is called about 1.7 s after the start.
     */
    private void flipCard(View cardView) {
        //Y轴翻转
        ObjectAnimator animator1 = ObjectAnimator
                .ofFloat(cardView, "rotationY", 0.0F, 1080F)
                .setDuration(800);
        //Y轴旋转
        ObjectAnimator animator2 = ObjectAnimator
                .ofFloat(cardView, "rotationY", 0, -360)
                .setDuration(300);
        //放大
        ObjectAnimator animator3 = ObjectAnimator
                .ofFloat(cardView, "scaleX", 1.0f, 1.3f)
                .setDuration(300);
        ObjectAnimator animator4 = ObjectAnimator
                .ofFloat(cardView, "scaleY", 1.0f, 1.3f)
                .setDuration(300);
        //缩小
        ObjectAnimator animator5 = ObjectAnimator
                .ofFloat(cardView, "scaleX", 1.3f, 1.0f)
                .setDuration(300);
        ObjectAnimator animator6 = ObjectAnimator
                .ofFloat(cardView, "scaleY", 1.3f, 1.0f)
                .setDuration(300);
        AnimatorSet animatorSet1 = new AnimatorSet();
        AnimatorSet animatorSet2 = new AnimatorSet();
        // after() makes animator1 run before the grow pair, and before() makes animator2 start
        // once the grow pair ends.
        animatorSet1.play(animator3).with(animator4).after(animator1).before(animator2);
        animatorSet2.play(animator5).with(animator6);
        animatorSet2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //通知
                if (cardCallback != null) {
                    cardCallback.onCardFlipped();
                }
            }
        });
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The face-up image is set by hand on the item view, because the adapter's convert
                // binds nothing.
                ImageView cardIv = cardView.findViewById(R.id.luckyFlopCardIv);
                if (cardIv != null) {
                    cardIv.setImageDrawable(activity.getDrawable(R.mipmap.luck_red_hb_complete));
                }
                //缩小
                animatorSet2.start();
            }
        });
        animatorSet1.start();
    }

    private void initViews() {
        todayNumTv = rootView.findViewById(R.id.todayNumTv);
        autoRedTv = rootView.findViewById(R.id.autoRedTv);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        lotteryLayout = rootView.findViewById(R.id.lottery_animation_lay);
        lotteryAnimView = rootView.findViewById(R.id.lottery_animation_view);
        bannerAdView = rootView.findViewById(R.id.bannerAdView);
        tuiAdView = rootView.findViewById(R.id.TMAw1);
        //自动点击
        autoClickEnabled = SpHelper.INSTANCE.getBoolean("KEY_LUCKY_RED_AUTO_CLICK", true);

        autoRedTv.setSelected(autoClickEnabled);
        autoRedTv.setOnClickListener(this);
        if (hideBack) {
            rootView.findViewById(R.id.back).setVisibility(View.INVISIBLE);
        } else {
            rootView.findViewById(R.id.back).setOnClickListener(this);
        }
        // Three columns, with 33 dp and 18 dp passed as the spacing values.
        layoutManager = new XGridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(3, DensityUtil.dp2px(activity, 33), DensityUtil.dp2px(activity, 18), true));
        recyclerView.setHasFixedSize(true);
        // Nine entries give a three-by-three grid.
        cardData = new ArrayList<>();
        //全部设置成默认的
        cardData.add(R.mipmap.luck_red_hb_default);
        cardData.add(R.mipmap.luck_red_hb_default);
        cardData.add(R.mipmap.luck_red_hb_default);
        cardData.add(R.mipmap.luck_red_hb_default);
        cardData.add(R.mipmap.luck_red_hb_default);
        cardData.add(R.mipmap.luck_red_hb_default);
        cardData.add(R.mipmap.luck_red_hb_default);
        cardData.add(R.mipmap.luck_red_hb_default);
        cardData.add(R.mipmap.luck_red_hb_default);
        cardViews = new ArrayList<>();
        // The count shows zero until setPageData fills it.
        todayNumTv.setText("0个");
        setupCardAdapter();
        // prepareCards waits 500 ms so the grid has been laid out and the layout manager can
        // report which cards are fully visible.
        TaskScheduler.schedule(new Task() {
            @Override
            public void run() {
                prepareCards();
            }
        }, 500);
    }

    /**
     * 显示全屏广告
     */
    private void showVideoAd() {
        LogUtil.i(TAG, "--showVideoAd--调用全屏视频");
        // 1042 matches the value onContinueEvent(IntEvent) uses to mark an auto-start as pending.
        FullScreenVideoPresenter.getInstance(activity).showAd(activity, 1042);
    }

    private void refreshTuiAd() {
        if (tuiAdView != null) {
            // The app id is turned into a string for the ad view.
            tuiAdView.setAdId(AppConstants.appId + "");
        }
    }

    /**
     * Builds one shake. The scale dips to 0.9 over the first fifth, holds at 1.1 from 30 to 90
     * percent and returns to 1. Meanwhile the rotation swings between minus and plus 3 times
     * factor degrees and ends at 0. The duration comes from animDuration, so it is zero before
     * prepareCards runs.
     */
    private ObjectAnimator createShakeAnimator(View target, float factor) {
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f));

        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f));

        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -3 * factor),
                Keyframe.ofFloat(0.2f, -3 * factor),
                Keyframe.ofFloat(0.3f, 3 * factor),
                Keyframe.ofFloat(0.4f, -3 * factor),
                Keyframe.ofFloat(0.5f, 3 * factor),
                Keyframe.ofFloat(0.6f, -3 * factor),
                Keyframe.ofFloat(0.7f, 3 * factor),
                Keyframe.ofFloat(0.8f, -3 * factor),
                Keyframe.ofFloat(0.9f, 3 * factor),
                Keyframe.ofFloat(1f, 0f));

        return ObjectAnimator.ofPropertyValuesHolder(target, pvhScaleX, pvhScaleY, pvhRotation)
                .setDuration(animDuration);
    }

    private void prepareCards() {
        // Only completely visible positions count, so a partly hidden card is left out of the
        // shake loop.
        firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
        lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
        cardViews = new ArrayList<>();
        for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
            View view = layoutManager.findViewByPosition(i);
            cardViews.add(view);
        }
        // The loop restarts from the first visible card with 500 ms shakes.
        currentIndex = firstVisiblePos;
        animDuration = 500;
        highlightNextCard();
    }

    public void loadData() {
        // Requests page data for the current user, passing this view to the request. It is also
        // called one second after a banner ad is opened.
        new GuessIdiomRequest(this).request(UserManager.getInstance().getUserId(), "1");
    }

    public void handleGoResult(LuckyRedGoBean data) {
        // A null result returns without clearing isBusy.
        if (data == null) {
            return;
        }
        // getType() is turned into a string, so the comparison behaves the same for a number or a
        // string. Type 2 plays the win animation, whose end callback clears isBusy. Type 3 means
        // all cards are done, and any other type shows the game gold dialog.
        if ("2".equals(data.getType() + "")) {
            playLotteryAnimation();
        } else if ("3".equals(data.getType() + "")) {
            //全部翻完
            if (luckyRedCallback != null) {
                luckyRedCallback.showRandomRedPack();
            }
            TaskScheduler.postDelayed(new Task() {
                @Override
                public void run() {
                    isBusy = false;
                }
            }, 1500);
        } else {
            if (luckyRedCallback != null) {
                luckyRedCallback.showGameGold(data);
            }
            TaskScheduler.postDelayed(new Task() {
                @Override
                public void run() {
                    isBusy = false;
                }
            }, 1500);
        }
    }

    /**
     * 自动开始
     */
    public void tryAutoStart() {
        LogUtil.d(TAG, "---autoStart()---" + autoStartPending + "---" + isVisible + "---" + autoClickEnabled);
        if (!autoStartPending || !isVisible || !autoClickEnabled) {
            return;
        }
        // The pending flag is cleared before the delayed flip, so repeated calls such as several
        // onShow calls start at most one draw.
        autoStartPending = false;
        // The flip of the first enabled card runs 400 ms later.
        TaskScheduler.schedule(new Task() {
            @Override
            public void run() {
                flipFirstAvailableCard();
            }
        }, 400); //自动开始
    }

    public void setAutoStartPending(boolean autoStartPending) {
        // Lets the host set or cancel an auto-start directly. It takes effect on the next
        // tryAutoStart.
        this.autoStartPending = autoStartPending;
    }
}
