/*
 * Runs one screen of a fill-in-the-blanks idiom game: a 6×6 board of idiom cells, a row of answer
 * keys, a strip of level red packets, a mini red packet on a countdown, and a feed ad that reloads
 * every 12 seconds while the screen is visible. IdiomPagePresenter loads page data and calls back
 * into onPageLoaded, onAnswerResult, onAnswerKingRed and onLoadFailed. onPageLoaded fills the
 * board and keys. Each key tap runs onKeyClicked, then syncGridIdiom, then checkIdiomComplete, and
 * a fully solved board is reported after 500 ms. Reward videos are matched back to this screen
 * through EventBus events whose value is the event code set before the video starts.
 */
package com.garrilix.walk.plays.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.binioter.guideview.GuideBuilder;
import com.binioter.guideview.uf6b;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.ad.msdk.presenter.FullScreenVideoPresenter;
import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.ad.msdk.presenter.InteractionAdPresenter;
import com.garrilix.ad.msdk.presenter.FeedAdPresenter;
import com.garrilix.common.app.AppApplication;
import com.garrilix.common.bean.ccy.AnswerKeyBean;
import com.garrilix.common.bean.walk.AnswerIdiomAnswerBean;
import com.garrilix.common.bean.walk.AnswerIdiomItemBean;
import com.garrilix.common.bean.walk.AnswerIdiomPageBean;
import com.garrilix.common.bean.walk.AnswerIdiomQuestionBean;
import com.garrilix.common.bean.walk.AnswerIdiomRedItemBean;
import com.garrilix.common.bean.walk.AnswerKingRedBean;
import com.garrilix.common.bean.walk.EventShowCp;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.event.MessageEvent;
import com.garrilix.common.event.TypedValueEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.dialog.RedPackAnswerDialogFragment;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;
import com.garrilix.walk.widget.GridSpacingItemDecoration;
import com.garrilix.walk.widget.PullRefreshLayout;
import com.garrilix.walk.widget.XGridLayoutManager;
import com.garrilix.walk.widget.adapter.CommonRecyclerAdapter;
import com.garrilix.walk.widget.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdReadyChecker;
import unnamed.AppConstants;
import unnamed.DensityUtil;
import unnamed.GuideComponent;
import unnamed.IdiomPagePresenter;
import unnamed.LogUtil;
import unnamed.SpHelper;
import unnamed.Task;
import unnamed.TaskScheduler;
import unnamed.ToastUtil;

public class AnswerIdiomFragment extends BaseFragment implements View.OnClickListener {
    //广告
    private FeedAdPresenter fyAdPresenter;
    private FrameLayout adContainer;


    private NestedScrollView scrollView;
    private TextView openRedText;
    private TextView playNumTitleText;
    private TextView playNumNoneText;
    private TextView playNumBtnText;
    //过关红包列表
    private RecyclerView redPacketList;
    //成语框定义
    private List<AnswerIdiomItemBean> idiomItems;
    /**
     * The 36 board cells in row-major order. A cell whose id equals its index is shown;
     * placeholders keep id -1 and are collapsed. Grid cells from the idiom lists are written in by
     * their id.
     */
    private List<AnswerIdiomItemBean.GridsBean> gridBeans;
    private CommonRecyclerAdapter<AnswerIdiomItemBean.GridsBean> idiomGridAdapter;
    private CommonRecyclerAdapter<AnswerIdiomRedItemBean> redPacketAdapter;
    //key
    private List<AnswerKeyBean> idiomKeys;
    /**
     * Each AnswerKeyBean's id holds the id of the board cell its letter sits in, or -1 while the
     * key is free; onGridClicked and onKeyClicked use this link to give a letter back to the key
     * row.
     */
    private CommonRecyclerAdapter<AnswerKeyBean> idiomKeyAdapter;
    //页面数据
    private AnswerIdiomPageBean pageBean;
    private IdiomPagePresenter presenter;
    private PullRefreshLayout refreshLayout;
    private RecyclerView idiomGridList;
    private RecyclerView idiomKeyList;
    private FragmentActivity activity;
    private RedPackAnswerDialogFragment redPackDialog;
    private ShowGoldDialogFragment goldDialog;
    private Animation fadeAnimation;
    private ScaleAnimation scaleAnimation;
    //标记红包来源（true：答题过关，false：点击小红包）
    private boolean redPackFlag;
    /**
     * 定时器 *
     */
    private CountDownTimer redPacketTimer;
    /**
     * Repeats the feed ad load while active. stopRefreshTimer also hides the ad container.
     */
    private CountDownTimer refreshTimer;
    /**
     * The active flags make each start method a no-op while its timer runs, so repeated start
     * calls from visibility and dialog events do not stack timers.
     */
    private boolean redPacketTimerActive = false;
    private boolean refreshTimerActive = false;
    /**
     * Seconds left on the mini red packet countdown, rounded up. onTick updates it, and
     * onPageLoaded compares the server's value against it to decide whether to restart.
     */
    private int nextTimeSeconds;

    //fragment 标记
    private String fragmentTag = "AnswerIdiomFragment";



    /**
     * With all ads switched off the container is made INVISIBLE rather than GONE, so the layout
     * keeps its space.
     */
    private void loadBannerAd() {
        if (adContainer == null) return;
        if (AppApplication.instance.isCloseAllAd()) {
            adContainer.setVisibility(View.INVISIBLE);
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
        if (fyAdPresenter == null){
            fyAdPresenter = new FeedAdPresenter(activity, AppConstants.getFeedSlotId());
        }
        fyAdPresenter.showFeedAd(adContainer, activity, "猜成语赚钱多");
    }

    private void showIdiomGuide(){
        // The guide is shown only once. SpHelper keeps the flag, which is set when the guide is
        // shown, when it is dismissed, and in showGuideView.
        if (!isActive() || idiomKeyList==null)return;
        boolean guideShown = SpHelper.instance.getBoolean("KEY_ANSWER_IDIOM_GUIDE", false);
        if (!guideShown) {
            GuideBuilder guideBuilder = new GuideBuilder();
            // The builder targets the key list. The numeric calls and the callback interface are
            // used as given, and the two unnamed callbacks are left empty.
            guideBuilder.ס(idiomKeyList);
            guideBuilder.ಽ(180);
            guideBuilder.Ȃ(20);
            guideBuilder.छ(35);
            guideBuilder.ಌ(35);
            guideBuilder.ጞ(25);
            guideBuilder.Ⴧ(25);
            guideBuilder.ݼ(new GuideBuilder.u110c() {
                @Override
                public void onShown() {
                    SpHelper.instance.putBoolean("KEY_ANSWER_IDIOM_GUIDE", true);
                }

                @Override
                public void onDismiss() {
                    SpHelper.instance.putBoolean("KEY_ANSWER_IDIOM_GUIDE", true);
                }

                @Override
                public void ᄌ() {}

                @Override
                public void Ⴗ() {}
            });
            guideBuilder.Ⴗ(new GuideComponent());
            uf6b guideView = guideBuilder.ᄌ();
            if (scrollView != null) {
                // Scrolls to the bottom first so the key list is on screen. The 200 ms delay lets
                // the scroll settle before the guide is drawn. Without a scroll view the guide is
                // built but never shown.
                scrollView.fullScroll(View.FOCUS_DOWN);
                scrollView.postDelayed(() -> showGuideView(guideView),200);
            }
        }
    }


    /**
     * Sends the current question number with the status as a string. checkIdiomComplete passes 0
     * when every idiom that has a blank is solved. The result comes back through onAnswerResult.
     */
    private void reportAnswer(int status) {
        if (pageBean == null) return;
        AnswerIdiomQuestionBean question = pageBean.getQuestion();
        if (presenter == null || question == null) return;
        presenter.submitAnswer(question.getQuestion_num(),status+"");
    }

    /**
     * The event code set as the position is the value onContinueEvent later matches (1055 for the
     * red packet, 1054 for extra plays). The listener is cleared, so the result arrives only
     * through EventBus.
     */
    private void showRewardDialog(int event) {
        AdPresenter instance = AdPresenter.getInstance(activity);
        instance.setPosition(event,"","");
        instance.setListener(null);
        instance.showRewardVideo(5000,activity);
    }

    /**
     * Stops any old timer before creating a new one. The stop also hides the ad container, so the
     * ad stays hidden until the first tick reloads it.
     */
    private void startRefreshTimer(){
        if (refreshTimerActive)return;
        stopRefreshTimer();
        refreshTimerActive = true;
        // The total length is Integer.MAX_VALUE ms, about 24.8 days, so the timer in effect just
        // ticks every 12 s until it is stopped. onFinish has nothing to do.
        refreshTimer = new CountDownTimer(Integer.MAX_VALUE,12000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isActive())return;
                LogUtil.d(fragmentTag, "---刷新信息流广告---");
                loadBannerAd();
            }

            @Override
            public void onFinish() {}
        };
        refreshTimer.start();
    }

    /**
     * Resets every board cell and then writes each idiom's cells into the board by id. For
     * example, an idiom with chars [w,x,y,z] on cells 0..3, where cell 2 is a blank, leaves
     * board[2] showing empty text with right key y, and the idiom is marked as having a blank.
     */
    private void fillIdiomGrids(AnswerIdiomQuestionBean questionBean) {
        idiomItems = questionBean.getIdiom();
        if (idiomItems == null || idiomItems.isEmpty()) return;
        //清空
        if (gridBeans == null || gridBeans.isEmpty()) return;
        for (AnswerIdiomItemBean.GridsBean grid : gridBeans) {
            if (grid == null)continue;
            // The reset clears the previous question's letters and state before the new cells are
            // written in.
            grid.resetBean();
        }
        for (AnswerIdiomItemBean bean : idiomItems) {
            List<String> chars = bean.getChars();
            if(bean == null)continue;
            List<AnswerIdiomItemBean.GridsBean> beans = bean.getGrids();
            // An idiom is skipped unless its cell list and character list have the same length,
            // because characters are paired with cells by index.
            if (beans!=null && !beans.isEmpty() && chars!=null && beans.size()==chars.size()){
                int size = beans.size();
                for (int i=0; i<size; i++){
                    AnswerIdiomItemBean.GridsBean cell = beans.get(i);
                    if (cell == null)continue;
                    //chars count==beans count
                    cell.setIdiom(cell.isSpace()?"":chars.get(i));
                    if (cell.isSpace()) {
                        cell.setRightKey(chars.get(i));
                        bean.setHasSpace(true);
                    }
                    // Cell ids index the 36-slot board directly. When two idioms list a cell with
                    // the same id, the board keeps the one written last, and syncGridIdiom keeps
                    // the other copy's letter in step.
                    gridBeans.set(cell.getId(),cell);
                }
            }
        }

        //选中第一个
        for (AnswerIdiomItemBean.GridsBean grid : gridBeans) {
            if (grid == null)continue;
            if (grid.isSpace()) {
                // Selects the first blank in board order, which is where the next key tap will go.
                grid.setSelect(true);
                break;
            }
        }
        //显示
        setupIdiomGrid();
    }

    /**
     * The flag is true after a passed level and false for a tap on the mini red packet. It is
     * stored in redPackFlag so the reward handler in onContinueEvent knows which one it was.
     */
    private void showRedPacketDialog(boolean flag) {
        if (!AdReadyChecker.isRedPackReady()) {
            // No red pack now: a passed level still moves on to the next one.
            if (flag) requestPageData();
            return;
        }
        if (redPackDialog == null) redPackDialog = RedPackAnswerDialogFragment.newInstance();
        if (!redPackDialog.isShown()) {
            redPackFlag = flag;
            // Stopping the refresh timer while the dialog is up also hides the feed ad.
            stopRefreshTimer();
            redPackDialog.show(getChildFragmentManager(), fragmentTag);
        }
        //Listener
        redPackDialog.setListener(new RedPackAnswerDialogFragment.Listener() {
            @Override
            public void onOpen() {
                // Opening resets the close counter to 0 and starts a reward video with event code
                // 1055.
                SpHelper.instance.putInt("KEY_RED_PACKET_DIALING_CLOSE",0);
                showRewardDialog(MessageEvent.EVENT_CODE_1055);
            }

            @Override
            public void onClose() {
                // The stored value alternates on closes without opening. The first close sets it
                // to 1 and restarts the ad refresh. The next close shows a random ad and sets it
                // back to 0. Every close reloads the page.
                if (SpHelper.instance.getInt("KEY_RED_PACKET_DIALING_CLOSE",0)==1) {
                    showRandomAd();
                    SpHelper.instance.putInt("KEY_RED_PACKET_DIALING_CLOSE",0);
                }else {
                    FullScreenVideoPresenter.getInstance(activity);
                    SpHelper.instance.putInt("KEY_RED_PACKET_DIALING_CLOSE",1);
                    startRefreshTimer();
                }
                requestPageData();
            }
        });
    }

    /**
     * Only blank cells that are not yet solved react. An empty blank just becomes the selection. A
     * filled blank is selected, its letter is cleared in both the board and the idiom lists, and
     * the key linked to that cell id is shown again and unlinked.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void onGridClicked(int position) {
        if (gridBeans==null || gridBeans.size() <= position || position < 0) return;
        AnswerIdiomItemBean.GridsBean clicked = gridBeans.get(position);
        if (clicked == null || clicked.isComplete()) return;
        if (!clicked.isSpace())return;

        if (TextUtils.isEmpty(clicked.getIdiom())) {
            selectGrid(clicked.getId());
            // The whole board is redrawn because selectGrid changes the selected state on every
            // cell.
            idiomGridAdapter.notifyDataSetChanged();
        }else {
            selectGrid(clicked.getId());
            clicked.setIdiom("");
            idiomGridAdapter.notifyDataSetChanged();
            syncGridIdiom(clicked);

            if (idiomKeys == null || idiomKeys.isEmpty()) return;
            for (AnswerKeyBean idiomKey : idiomKeys) {
                if (idiomKey.getId() == clicked.getId()) {
                    idiomKey.setHide(false);
                    idiomKey.setId(-1);
                    break;
                }
            }
            if (idiomKeyAdapter!=null) idiomKeyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The argument is a cell id, not an adapter position. It works as one because a visible cell's
     * id equals its board index.
     */
    private void selectGrid(int position) {
        for (AnswerIdiomItemBean.GridsBean grid : gridBeans) {
            if (grid == null)continue;
            grid.setSelect(grid.getId()==position);
        }
    }

    /**
     * Math.random() returns a value in [0,1). About one time in three (≤0.33) a full-screen video
     * is shown with scene 1048; otherwise an interaction ad is shown with scene 1013.
     */
    private void showRandomAd() {
        double random = Math.random();
        if(random >= 0 && random <= 0.33) {
            FullScreenVideoPresenter.getInstance(activity).showAd(activity,1048);
        } else {
            InteractionAdPresenter.getInstance(activity).showForScene(activity,1013);
        }
    }

    /**
     * Clearing the flag first lets a later startRedPacketTimer call create a fresh timer.
     */
    private void stopRedPacketTimer() {
        redPacketTimerActive = false;
        if (redPacketTimer != null) {
            redPacketTimer.cancel();
            redPacketTimer = null;
        }
    }

    /**
     * An idiom counts as complete only if every blank cell in its own grid list holds its right
     * key, and the loop stops at the first miss. An idiom with no blanks stays incomplete, but
     * such idioms are left out of the game-finished check because they have no blank.
     */
    private void checkIdiomComplete() {
        if (idiomItems==null || idiomItems.isEmpty()) return;
        for (AnswerIdiomItemBean bean : idiomItems) {
            boolean complete = false;
            List<AnswerIdiomItemBean.GridsBean> grids = bean.getGrids();
            for (AnswerIdiomItemBean.GridsBean grid : grids) {
                if (grid == null || !grid.isSpace())continue;
                complete = TextUtils.equals(grid.getIdiom(), grid.getRightKey())
                        && !TextUtils.isEmpty(grid.getIdiom());
                if (!complete) break;
            }
            bean.setComplete(complete);
            if (complete) {
                // Cells of a solved idiom are marked complete on the board by id, so a cell shared
                // with another idiom is also locked.
                if (gridBeans == null || gridBeans.isEmpty()) continue;
                for (AnswerIdiomItemBean.GridsBean child : gridBeans) {
                    for (AnswerIdiomItemBean.GridsBean grid : grids) {
                        if (grid.getId() == child.getId()) {
                            child.setComplete(true);
                        }
                    }
                }
                //选择第一个空格
                for (AnswerIdiomItemBean.GridsBean grid : gridBeans) {
                    // Walks the board in order, unselecting completed cells, and stops at the
                    // first empty blank, which becomes the next selection.
                    if (grid.isComplete()){
                        grid.setSelect(false);
                    }
                    if (grid.isSpace() && TextUtils.isEmpty(grid.getIdiom())) {
                        grid.setSelect(true);
                        break;
                    }
                }
                if (idiomGridAdapter != null) idiomGridAdapter.notifyDataSetChanged();
            }
        }

        //检查是否全部完成
        boolean gameFinished = true;
        for (AnswerIdiomItemBean itemBean : idiomItems) {
            // For example, with three idioms where two have blanks and both are complete,
            // gameFinished stays true. The report is delayed 500 ms so the final board can be
            // drawn, and it is skipped if the fragment is no longer active.
            if (itemBean.isHasSpace() && itemBean.isComplete() == false) {
                gameFinished = false;
                break;
            }
        }
        if (gameFinished) {
            TaskScheduler.postDelayed(new Task() {
                @Override
                public void run() {
                    if (isActive()) reportAnswer(0);
                }
            }, 500);
        }
    }

    /**
     * Does nothing while a countdown runs. onPageLoaded clears the active flag when the server's
     * time differs, which forces a restart here.
     */
    private void startRedPacketTimer(int nextSeconds){
        if (redPacketTimerActive) return;
        stopRedPacketTimer();
        redPacketTimerActive = true;
        nextTimeSeconds = nextSeconds;

        // Counts down nextSeconds seconds in 1 s ticks and writes the remaining time into
        // pageBean, which onClick reads to allow the mini red packet.
        redPacketTimer = new CountDownTimer(nextTimeSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the value reaches 0 only at onFinish. For example, 4500 ms left
                // gives (4500+999)/1000 = 5.
                nextTimeSeconds = (int) ((millisUntilFinished + 999) / 1000);
                if (pageBean!=null){
                    pageBean.setXiao_next_time(nextTimeSeconds);
                }
            }

            @Override
            public void onFinish() {
                if (pageBean!=null) {
                    // Setting 0 on finish is what makes xiao_next_time ≤ 0, so the next tap on the
                    // mini red opens the dialog.
                    pageBean.setXiao_next_time(0);
                }
                stopRedPacketTimer();
            }
        };
        redPacketTimer.start();
    }

    /**
     * Hides the ad container as well as cancelling, so the ad is never left visible while it is
     * not being refreshed.
     */
    private void stopRefreshTimer(){
        refreshTimerActive = false;
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (adContainer != null) {
            adContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called from initViews before any data arrives, so the 36-cell board exists before
     * fillIdiomGrids writes into it. The animations and adapter are created once and reused by
     * later calls.
     */
    private void setupIdiomGrid() {
        if (gridBeans==null){
            gridBeans = new ArrayList<>();
            for (int i=0; i<6*6; i++) {
                gridBeans.add(new AnswerIdiomItemBean.GridsBean(-1));
            }
        }

        if (fadeAnimation == null) {
            // 透明动画
            fadeAnimation = new AlphaAnimation(1, 0);
            fadeAnimation.setDuration(1600);
        }
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(
                    1f, 1.13f,
                    1f, 1.13f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            scaleAnimation.setDuration(500);
        }
        // The fade animation is shared by all cells, so it is reset before the board is bound
        // again.
        fadeAnimation.reset();

        if (idiomGridAdapter == null) {
            idiomGridAdapter = new CommonRecyclerAdapter<AnswerIdiomItemBean.GridsBean>(activity,R.layout.item_answer_idiom) {
                // A cell is drawn only when its id matches its position. Placeholder cells (id -1)
                // are collapsed to zero size. Drawing styles, in order: complete cells pulse with
                // the scale animation; a blank holding a wrong letter turns red and fades; a
                // selected blank gets the select background; all other cells get the default
                // background.
                @Override
                public void onBindItem(CommonViewHolder holder, AnswerIdiomItemBean.GridsBean dto, int position) {
                    if (holder == null || dto == null || fadeAnimation == null || activity == null) return;

                    View itemView = holder.getItemView();
                    if (dto.getId() == position) {
                        setItemVisible(true,itemView);

                        FrameLayout idiomLay = (FrameLayout) holder.findView(R.id.idiomLay);
                        TextView idiomTv = (TextView) holder.findView(R.id.idiomTv);
                        idiomTv.setText(dto.getIdiom());

                        if (dto.isComplete()) {
                            idiomTv.setTextColor(activity.getColor(R.color.textColor33));
                            idiomLay.setBackgroundResource(R.mipmap.answer_idiom_item_bg_complete);
                            idiomLay.startAnimation(scaleAnimation);
                        }else if (dto.isSpace() && !TextUtils.isEmpty(dto.getIdiom()) && !TextUtils.equals(dto.getIdiom(), dto.getRightKey())) {
                            idiomTv.setTextColor(Color.parseColor("#E34C34"));
                            idiomLay.setBackgroundResource(R.mipmap.answer_idiom_item_bg_select);

                            // When the 1600 ms fade ends, onGridClicked runs for this position and
                            // clears the wrong letter, giving its key back. The shared animation's
                            // listener is replaced on each such bind.
                            idiomTv.startAnimation(fadeAnimation);
                            fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {}

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    if (isActive()) onGridClicked(position);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {}
                            });
                        }else if (dto.isSpace() && dto.isSelect()) {
                            idiomTv.setTextColor(activity.getColor(R.color.textColor33));
                            idiomLay.setBackgroundResource(R.mipmap.answer_idiom_item_bg_select);
                        }else {
                            idiomTv.setTextColor(activity.getColor(R.color.textColor33));
                            idiomLay.setBackgroundResource(R.mipmap.answer_idiom_item_bg_def);
                        }
                    }else{
                        setItemVisible(false,itemView);
                    }
                }

                /**
                 * 显示或隐藏item
                 */
                public void setItemVisible(boolean visible, View itemView){
                    // Hidden items are made GONE and also given 0×0 layout params, so they take up
                    // no size in the grid.
                    ViewGroup.LayoutParams param = (RecyclerView.LayoutParams)itemView.getLayoutParams();
                    if (visible){
                        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        itemView.setVisibility(View.VISIBLE);
                    }else {
                        itemView.setVisibility(View.GONE);
                        param.height = 0;
                        param.width = 0;
                    }
                    itemView.setLayoutParams(param);
                }
            };
        }
        idiomGridList.setAdapter(idiomGridAdapter);
        // The adapter keeps the gridBeans list itself, so later changes to the cells show up after
        // a notify call.
        idiomGridAdapter.setData(gridBeans);
        idiomGridAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                onGridClicked(position);
            }
        });
    }

    /**
     * Rebuilds the key list from the question's answer_str on every page load, so every key starts
     * free. The adapter is created once and given the new list.
     */
    private void setupKeyList(AnswerIdiomQuestionBean questionBean) {
        if (questionBean == null) return;
        List<String> keys = questionBean.getAnswer_str();
        if (idiomKeyList == null || keys == null) return;
        if (idiomKeys == null){
            idiomKeys = new ArrayList<>();
        }
        idiomKeys.clear();
        for (String key : keys) {
            idiomKeys.add(new AnswerKeyBean(key));
        }
        if (idiomKeyAdapter == null) {
            idiomKeyAdapter = new CommonRecyclerAdapter<AnswerKeyBean>(activity,R.layout.item_answer_idiom_key) {
                @Override
                public void onBindItem(CommonViewHolder holder, AnswerKeyBean dto, int position) {
                    holder.setText(R.id.idiomKeyTv,dto.getAnswer_str());
                    // Completed keys are disabled and hidden. Other keys are hidden only while
                    // their letter is placed on the board.
                    if (dto.isComplete()) {
                        holder.getItemView().setEnabled(false);
                        holder.setVisible(R.id.idiomKeyTv,false);
                    }else {
                        holder.setVisible(R.id.idiomKeyTv,!dto.isHide());
                    }
                }
            };
        }
        idiomKeyList.setAdapter(idiomKeyAdapter);
        idiomKeyAdapter.setData(idiomKeys);

        idiomKeyAdapter.setOnItemClickListener((holder, view, position) -> onKeyClicked(holder,view,position));
    }

    //初始化视图
    private void initViews(View view){
        // Looks up all views and sets the column counts: 6 for the board and key rows, matching
        // the 6×6 board, and 10 for the red packet strip. The board also gets 8 dp spacing.
        adContainer = view.findViewById(R.id.adContainer);
        redPacketList = view.findViewById(R.id.passRedRv);
        playNumTitleText = view.findViewById(R.id.playNumTitleTv);
        FrameLayout questionLay = view.findViewById(R.id.questionLay);
        idiomGridList = view.findViewById(R.id.idiomRv);
        openRedText = view.findViewById(R.id.openRedTv);
        idiomKeyList = view.findViewById(R.id.idiomKeyRv);
        playNumNoneText = view.findViewById(R.id.playNumNonTv);
        playNumBtnText = view.findViewById(R.id.playNumBtnTv);
        refreshLayout = view.findViewById(R.id.pull_refresh_layout);
        scrollView = view.findViewById(R.id.scrollView);
        ImageView backIv = view.findViewById(R.id.backIv);
        // The back arrow is shown only when the "show_back" argument is true. With no arguments it
        // keeps its layout default.
        if (getArguments() != null) {
            backIv.setVisibility(getArguments().getBoolean("show_back") ? View.VISIBLE : View.GONE);
        }

        //设置布局框
        idiomGridList.setLayoutManager(new XGridLayoutManager(activity,6));
        redPacketList.setLayoutManager(new XGridLayoutManager(activity,10));
        idiomKeyList.setLayoutManager(new XGridLayoutManager(activity,6));
        
        int space = DensityUtil.dp2px(activity, 8);
        idiomGridList.addItemDecoration(new GridSpacingItemDecoration(6, space, space, true));
        //监听
        backIv.setOnClickListener(this);
        openRedText.setOnClickListener(this);
        playNumBtnText.setOnClickListener(this);
        // Pulling to refresh reloads the page. onPageLoaded and onLoadFailed stop the spinner.
        refreshLayout.setOnRefreshListener(()->requestPageData());

        setupIdiomGrid();
    }

    //广告后刷新数据
    private void refreshAfterReward() {
        // Runs after the gold dialog closes. It resumes the ad refresh and reloads the page 300 ms
        // later.
        startRefreshTimer();
        TaskScheduler.postDelayed(new Task() {
            @Override
            public void run() {
                requestPageData();
            }
        },300);
    }

    private void showGuideView(uf6b guideView) {
        // Sets the flag again at display time, so the guide is not repeated even if no callback
        // fires.
        SpHelper.instance.putBoolean("KEY_ANSWER_IDIOM_GUIDE", true);
        guideView.ס(activity);
    }

    //设置红包布局
    private void bindRedPacketList(List<AnswerIdiomRedItemBean> list) {
        // An empty or null list hides the strip. pageBean must already be set, which holds for
        // both callers: onPageLoaded assigns it first and onAnswerResult checks it.
        if (list == null || list.isEmpty()) {
            redPacketList.setVisibility(View.GONE);
            return;
        }
        // The entry whose question number matches the current page's question is highlighted.
        int questionNum = pageBean.getQuestion_num();
        //选中
        for (AnswerIdiomRedItemBean bean : list){
            boolean select = questionNum == bean.getQuestion_num();
            bean.setSelect(select);
        }
        if (redPacketAdapter == null) {
            redPacketAdapter = new CommonRecyclerAdapter<AnswerIdiomRedItemBean>(activity,R.layout.item_answer_idiom_red) {
                @Override
                public void onBindItem(CommonViewHolder holder, AnswerIdiomRedItemBean dto, int position) {
                    TextView passNumTv = (TextView) holder.findView(R.id.passNumTv);
                    ImageView redIconIv = (ImageView) holder.findView(R.id.redIconIv);
                    FrameLayout itemLay = (FrameLayout) holder.findView(R.id.itemLay);
                    //选中
                    itemLay.setBackgroundResource(
                            dto.isSelect()?
                                    R.mipmap.answer_idiom_redpacket_select:
                                    R.mipmap.answer_idiom_redpacket_normal
                    );
                    // Status 1 shows the red packet icon. Any other status shows the level label,
                    // for example 7 gives "7\n关".
                    if (dto.getStatus() == 1) {
                        passNumTv.setVisibility(View.GONE);
                        redIconIv.setVisibility(View.VISIBLE);
                    }else{
                        passNumTv.setVisibility(View.VISIBLE);
                        redIconIv.setVisibility(View.GONE);
                        passNumTv.setText(dto.getQuestion_num()+ "\n关");
                    }
                }
            };
        }
        redPacketList.setAdapter(redPacketAdapter);
        redPacketAdapter.setData(list);
    }


    /**
     * Does nothing unless AdReadyChecker allows answering, the key is visible and a board cell is
     * selected.
     */
    private void onKeyClicked(RecyclerView.ViewHolder holder, View view, int position) {
        if (!AdReadyChecker.isAnswerReady()) {
            return;
        }
        if (position < 0) return;
        if (idiomKeys == null || idiomKeys.size() <= position) return;
        AnswerKeyBean keyItemBean = idiomKeys.get(position);
        if (keyItemBean.isHide()) return;

        if (gridBeans == null || gridBeans.isEmpty()) return;
        AnswerIdiomItemBean.GridsBean selected = null;
        for (AnswerIdiomItemBean.GridsBean grid : gridBeans) {
            if (grid == null)continue;
            if (grid.isSelect()){
                selected = grid;
                break;
            }
        }

        if (selected==null) return;
        // If the selected cell already holds a letter, the key linked to it is shown again and
        // unlinked before the new letter replaces it.
        if (!TextUtils.isEmpty(selected.getIdiom())) {
            if (idiomKeys != null && !idiomKeys.isEmpty()) {
                for (AnswerKeyBean idiomKey : idiomKeys) {
                    if (idiomKey == null)continue;
                    if (idiomKey.getId() == selected.getId()) {
                        idiomKey.setHide(false);
                        idiomKey.setId(-1);
                        break;
                    }
                }
                idiomKeyAdapter.notifyDataSetChanged();
            }
        }
        //同步交换
        selected.setIdiom(keyItemBean.getAnswer_str());
        if (idiomGridAdapter!=null) idiomGridAdapter.notifyItemChanged(selected.getId());
        keyItemBean.setHide(true);
        keyItemBean.setId(selected.getId());
        // The key is hidden and linked to the cell id so a later clear can find it. The letter is
        // then copied to every idiom's copy of the cell before checkIdiomComplete runs, because
        // that check reads the idiom lists and not the board.
        idiomKeyAdapter.notifyItemChanged(position);
        syncGridIdiom(selected);

        checkIdiomComplete();
    }

    /**
     * Copies the cell's letter to every grid object with the same id in all idiom lists. A cell
     * shared by two idioms exists there as separate objects.
     */
    private void syncGridIdiom(AnswerIdiomItemBean.GridsBean currentGrid) {
        if (idiomItems == null || idiomItems.isEmpty()) return;
        for (AnswerIdiomItemBean item : idiomItems) {
            List<AnswerIdiomItemBean.GridsBean> grids = item.getGrids();
            for (AnswerIdiomItemBean.GridsBean grid : grids) {
                if (grid == null)continue;
                if (grid.getId() == currentGrid.getId()) {
                    grid.setIdiom(currentGrid.getIdiom());
                }
            }
        }
    }

    /**
     * Each page load answers through onPageLoaded or onLoadFailed.
     */
    private void requestPageData() {
        if (presenter != null) presenter.loadPage();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.openRedTv) {//点击小红包
            if (pageBean == null) return;
            // The mini red packet opens only once its countdown has reached 0. Otherwise a "not
            // yet time" toast is shown.
            if (pageBean.getXiao_next_time() <= 0) {
                showRedPacketDialog(false);
            }else {
                ToastUtil.show("未到吉时，请稍后再试");
            }
        }else if (id == R.id.playNumBtnTv) {//兑换次数
            // Starts a reward video for more plays. When it completes, onContinueEvent gets code
            // 1054.
            showRewardDialog(MessageEvent.EVENT_CODE_1054);
        }else if (id == R.id.backIv) {
            if (activity != null) activity.onBackPressed();
        }
    }

    /**
     * Handles only events of type 5000, and only while active. Value 1055 hands the red packet
     * reward to the presenter with the stored flag, and value 1054 asks it to continue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TypedValueEvent event) {
        if (event == null) return;
        if(event.getType() == 5000) {
            if(event.getValue() == MessageEvent.EVENT_CODE_1055) {
                if (isActive() && presenter != null) {
                    presenter.handleRedPackReward(redPackFlag);
                }
            } else if (event.getValue() == MessageEvent.EVENT_CODE_1054) {
                if (isActive() && presenter != null) {
                    presenter.onContinue();
                }
            }
        }
    }

    /**
     * EventBus is registered here and unregistered in onDestroy, so events reach the fragment for
     * its whole lifetime, including while its view is hidden.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        title = "猜成语赚钱快";
    }

    /**
     * The presenter must exist before initViews, because the pull-to-refresh listener calls it.
     * The first page load is requested right after the views are set up.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_answer_idiom, container, false);

        presenter = new IdiomPagePresenter(activity, this);
        //初始化视图
        initViews(view);

        requestPageData();

        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Both timers are stopped so their ticks stop calling into a destroyed fragment.
        stopRedPacketTimer();
        stopRefreshTimer();
        super.onDestroy();
    }

    /**
     * Ignored while the fragment is hidden. While the event reports something shown, the ad
     * refresh is paused; when it reports it gone, the refresh resumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowCp(EventShowCp result) {
        if (isFragmentHidden())return;
        if (result==null) return;
        if (result.isShow()) {
            stopRefreshTimer();
        }else {
            startRefreshTimer();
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
        if (idiomKeyList!=null) {
            // Posted so the guide is built after the key list is laid out.
            idiomKeyList.post(()->showIdiomGuide());
        }
        startRefreshTimer();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        stopRefreshTimer();
    }

    /**
     * Public reload entry point that does nothing while inactive.
     */
    public void refreshData() {
        if (!isActive()) return;
        requestPageData();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .init();
    }

    /**
     * Stops the pull spinner and shows the server message.
     */
    public void onLoadFailed(int code, String msg) {
        if (!isActive())return;
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        ToastUtil.show(msg);
    }

    public void onAnswerKingRed(AnswerKingRedBean result) {
        if (result==null || !isActive()) return;
        showGoldDialog(result.getView_txt(),result.getGold());
    }

    /**
     * The dialog is created once and reused. The close listener is set on every call, and closing
     * it resumes the ad refresh and reloads the page.
     */
    public void showGoldDialog(String sceneTxt,String gold){
        if (!AdReadyChecker.isGoldReady())return;
        if (goldDialog == null) {
            goldDialog = ShowGoldDialogFragment.newInstance();
        }
        if (!goldDialog.isShown()) {
            stopRefreshTimer();
            goldDialog.showWithData(getChildFragmentManager(),fragmentTag,gold, RefreshHomeEvent.POSITION_HOME_OTHER,"疯狂答题王弹窗",sceneTxt);
        }
        goldDialog.setCloseListener(() -> refreshAfterReward());
    }

    /**
     * Skips the page if the fragment is inactive or any required view is missing. A null result or
     * a missing question only shows a failure toast. Otherwise it keeps the page, shows the
     * remaining plays clamped at 0, runs the mini red countdown and red packet strip, and shows
     * either the board and keys or the no-plays state.
     */
    public void onPageLoaded(AnswerIdiomPageBean result) {
        if (!isActive()
                || playNumTitleText == null
                || openRedText == null
                || playNumBtnText == null
                || idiomGridList == null
                || idiomKeyList == null
                || playNumNoneText == null) return;
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        if (result==null || result.getQuestion() == null) {
            ToastUtil.show("获取题目失败！");
            return;
        };
        pageBean = result;
        if(result.getRed_num() <= 0) {
            result.setRed_num(0);
        }
        playNumTitleText.setText("剩余次数:"+result.getRed_num()+"次");

        if (result.isHideMiniRed()) {
            openRedText.setVisibility(View.GONE);
        }else {
            openRedText.setVisibility(View.VISIBLE);

            int timeSeconds = result.getXiao_next_time();
            if (timeSeconds > 0) {
                // For example, if the countdown is at 40 and the server says 60, the flag is
                // cleared and the timer restarts at 60. If the server also says 40, the running
                // timer is kept.
                if (timeSeconds != nextTimeSeconds) redPacketTimerActive = false;
                startRedPacketTimer(timeSeconds);
            }
        }
        //过关红包数据显示
        bindRedPacketList(result.getRed_list());

        //有剩余次数时显示答题
        if (result.getRed_num() > 0) {
            playNumBtnText.setVisibility(View.GONE);
            playNumNoneText.setVisibility(View.GONE);
            idiomGridList.setVisibility(View.VISIBLE);
            idiomKeyList.setVisibility(View.VISIBLE);
            //刷新列表题目数据
            AnswerIdiomQuestionBean question = result.getQuestion();
            if (question != null) {
                //成语格子+key
                fillIdiomGrids(question);
                // The board is filled before the key list, and both come from the same question.
                setupKeyList(question);
            }
        }else{
            //没有次数
            playNumNoneText.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the board's space in the layout while plays are out. The button for
            // more plays shows only when the server sends text for it.
            idiomGridList.setVisibility(View.INVISIBLE);
            idiomKeyList.setVisibility(View.INVISIBLE);

            //显示次数按钮
            String  betweenText = result.getPlay_num_text();

            if (TextUtils.isEmpty(betweenText) ) {
                playNumBtnText.setVisibility(View.GONE);
            }else{
                playNumBtnText.setVisibility(View.VISIBLE);
                playNumBtnText.setText(betweenText);
            }
        }
    }

    /**
     * An empty red packet list keeps the current strip, and a remaining count of 0 or less leaves
     * the shown count unchanged. A red_status of true opens the level red packet (flag true),
     * which later reloads. Otherwise the next question is loaded at once.
     */
    public void onAnswerResult(AnswerIdiomAnswerBean result) {
        if (result == null || !isActive()) return;
        if (pageBean != null && result.getRed_list() != null && !result.getRed_list().isEmpty()) {
            pageBean.setRed_list(result.getRed_list());
            bindRedPacketList(result.getRed_list());
        }
        if (result.getRed_num() > 0 && playNumTitleText != null) {
            playNumTitleText.setText("剩余次数:" + result.getRed_num() + "次");
            if (pageBean != null) pageBean.setRed_num(result.getRed_num());
        }
        if (result.isRed_status()) {
            showRedPacketDialog(true);
        }else {
            requestPageData();
        }
    }
}
