/*
 * Shows a chat-style list that mixes red envelope entries with text messages, fed through a
 * callback and drawn in a RecyclerView by a MultiTypeAdapter. The host must call onCreateView
 * first: it inflates the layout, binds the views and starts the first request with act 100.
 * Results come back through loadList, and failures come back through onLoadError or showError.
 * loadList merges by type: 100 replaces the list, 101 puts older messages in front, and 102
 * appends. The messages list backs every display change, including loading, local sends from the
 * input dialog, and marking envelopes as done.
 */
package com.garrilix.walk.plays.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HongBaoBean;
import com.garrilix.common.bean.walk.HongBaoBeanList;
import com.garrilix.common.bean.walk.HongBaoMessage1Bean;
import com.garrilix.common.bean.walk.HongBaoMessage2Bean;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.ChatInputDialog;
import com.garrilix.walk.widget.PullRefreshLayout;
import com.garrilix.walk.widget.XLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.HongBaoMessage1ViewBinder;
import unnamed.HongBaoItemListener;
import unnamed.LogUtil;
import unnamed.HongBaoMessage2ViewBinder;
import unnamed.HongBaoViewBinder;
import unnamed.AppConfig;
import unnamed.UserManager;
import unnamed.AdReadyChecker;
import unnamed.RedEnvelopesCallback;

public class RedEnvelopesView implements View.OnClickListener, PullRefreshLayout.OnRefreshListener {
    /**
     * Log tag used by loadList and showError.
     */
    private String tag = "ToolRedEnvelopesView";
    private RelativeLayout rootView;
    private LinearLayout bottomLayout;
    private ImageView refreshButton;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private ProgressBar loadingBar;
    private PullRefreshLayout refreshLayout;
    private RedEnvelopesCallback callback;
    private FragmentActivity activity;
    private XLinearLayoutManager layoutManager;
    private MultiTypeAdapter adapter;
    private HongBaoItemListener itemListener;
    /**
     * Holds HongBaoBean, HongBaoMessage1Bean and HongBaoMessage2Bean items in display order, with
     * index 0 at the top; it is handed to the adapter by setItems after each change.
     */
    private List<Object> messages = new ArrayList<>();

    /**
     * Only stores references; every view field stays null until onCreateView runs, which is why
     * the helpers below check for null.
     */
    public RedEnvelopesView(FragmentActivity activity, RedEnvelopesCallback callback, HongBaoItemListener itemListener) {
        this.activity = activity;
        this.callback = callback;
        this.itemListener = itemListener;
    }

    /**
     * These four helpers are no-ops before onCreateView, so requestData or showError may be called
     * before the layout exists.
     */
    private void showLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs rootView to be set, so it runs only from onCreateView after inflation.
     */
    private void initViews() {
        bottomLayout = rootView.findViewById(R.id.ll_bottom);
        refreshButton = rootView.findViewById(R.id.tool_red_Refresh);
        recyclerView = rootView.findViewById(R.id.tool_red_recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);

        bottomLayout.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        // Each class that loadList or onSend puts into messages gets a binder here; only the
        // envelope binder receives itemListener.
        adapter = new MultiTypeAdapter();
        adapter.register(HongBaoMessage1Bean.class, new HongBaoMessage1ViewBinder());
        adapter.register(HongBaoMessage2Bean.class, new HongBaoMessage2ViewBinder());
        adapter.register(HongBaoBean.class, new HongBaoViewBinder(itemListener));

        layoutManager = new XLinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the full and ranged notifications below apply without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // The first load uses act 100, so a successful response replaces whatever the list holds.
        requestData(100);

        // A config flag decides whether the tappable bottom bar that opens the chat input is
        // shown.
        if (AppConfig.config.isHideRedQunInput()) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标记红包已领取
     */
    public void markHongBaoDone(String hongbaoId) {
        // An empty id does nothing. Before onCreateView, adapter is null and the loop is skipped.
        // Every HongBaoBean with a matching id is marked, and each match triggers its own full
        // redraw.
        if (!TextUtils.isEmpty(hongbaoId)) {
            if (messages != null && adapter != null) {
                for (int i = 0; i < messages.size(); i++) {
                    Object bean = messages.get(i);
                    if (bean != null) {
                        if (bean instanceof HongBaoBean) {
                            HongBaoBean hongBaoBean = (HongBaoBean) bean;
                            if (hongbaoId.equals(hongBaoBean.getHongbao_id())) {
                                hongBaoBean.setDone(true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * type: 100 replaces the list, 101 prepends older messages, 102 appends.
     */
    public void loadList(HongBaoBeanList data, int type) {
        // Results that arrive after the activity has finished, or before the views exist, are
        // dropped.
        if (isActivityGone()) {
            return;
        }
        // A null list returns here and leaves the loading bar and the refresh spinner as they
        // were.
        if (data.getList() == null) {
            return;
        }
        if (messages == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        hideLoading();
        hideEmptyView();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Only used by type 101, as the scroll target after prepending.
        int position = 0;
        if (type == 100) {
            messages.clear();
            List<HongBaoBean> list = data.getList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    HongBaoBean bean = list.get(i);
                    if (bean != null) {
                        // Type 1 entries become fresh HongBaoBean rows that carry the hongbao_id
                        // for markHongBaoDone. Every other type becomes a HongBaoMessage1Bean with
                        // no id. Null entries are skipped.
                        if (bean.getType() == 1) {
                            HongBaoBean message = new HongBaoBean();
                            message.setMsg(bean.getMsg());
                            message.setName(bean.getName());
                            message.setTouxiang(bean.getTouxiang());
                            message.setType(bean.getType());
                            message.setHongbao_id(bean.getHongbao_id());
                            messages.add(message);
                        } else {
                            HongBaoMessage1Bean message = new HongBaoMessage1Bean();
                            message.setMsg(bean.getMsg());
                            message.setName(bean.getName());
                            message.setTouxiang(bean.getTouxiang());
                            message.setType(bean.getType());
                            messages.add(message);
                        }
                    }
                }
            }
        } else if (type == 101) {
            // The batch is built in a temporary list so it keeps its own order when it is inserted
            // at index 0 as a block.
            List<Object> list_tmp = new ArrayList<>();
            List<HongBaoBean> list = data.getList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    HongBaoBean bean = list.get(i);
                    if (bean != null) {
                        if (bean.getType() == 1) {
                            HongBaoBean message = new HongBaoBean();
                            message.setMsg(bean.getMsg());
                            message.setName(bean.getName());
                            message.setTouxiang(bean.getTouxiang());
                            message.setType(bean.getType());
                            message.setHongbao_id(bean.getHongbao_id());
                            list_tmp.add(message);
                        } else {
                            HongBaoMessage1Bean message = new HongBaoMessage1Bean();
                            message.setMsg(bean.getMsg());
                            message.setName(bean.getName());
                            message.setTouxiang(bean.getTouxiang());
                            message.setType(bean.getType());
                            list_tmp.add(message);
                        }
                    }
                }

                if (list_tmp.size() > 0) {
                    // For a batch of 5, position is 4: the last prepended item, which sits right
                    // above the old first item, now at index 5.
                    position = list_tmp.size() - 1;
                    messages.addAll(0, list_tmp);
                }
            }
        } else if (type == 102) {
            // Appends at the end in server order, without scrolling afterwards.
            List<HongBaoBean> list = data.getList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    HongBaoBean bean = list.get(i);
                    if (bean != null) {
                        if (bean.getType() == 1) {
                            HongBaoBean message = new HongBaoBean();
                            message.setMsg(bean.getMsg());
                            message.setName(bean.getName());
                            message.setTouxiang(bean.getTouxiang());
                            message.setType(bean.getType());
                            message.setHongbao_id(bean.getHongbao_id());
                            messages.add(message);
                        } else {
                            HongBaoMessage1Bean message = new HongBaoMessage1Bean();
                            message.setMsg(bean.getMsg());
                            message.setName(bean.getName());
                            message.setTouxiang(bean.getTouxiang());
                            message.setType(bean.getType());
                            messages.add(message);
                        }
                    }
                }
            }
        }
        // The same list object is set again, then the whole list is redrawn, whichever type ran.
        adapter.setItems(messages);
        adapter.notifyDataSetChanged();

        // A full load jumps to the last item. A prepend keeps the view next to where the old top
        // item was.
        if (type == 100) {
            recyclerView.scrollToPosition(messages.size() - 1);
        } else if (type == 101) {
            recyclerView.scrollToPosition(position);
        }
        LogUtil.d(tag, "position = " + position);
    }

    public void onCreateView(Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }
        rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.red_envelopes_view, null);

        initViews();
    }

    @Override
    public void onClick(View v) {
        // All clicks, including retry and refresh, are ignored until AdReadyChecker reports ready.
        if (v == null || !AdReadyChecker.isReady())
            return;
        int viewId = v.getId();
        if (viewId == R.id.ll_bottom) {
            ChatInputDialog chatInputDialog = new ChatInputDialog();
            chatInputDialog.setSendListener(new ChatInputDialog.SendListener() {
                @Override
                public void onSend(String message) {
                    if (callback == null) {
                        return;
                    }
                    if (adapter == null) {
                        return;
                    }
                    if (recyclerView == null) {
                        return;
                    }
                    if (messages == null) {
                        return;
                    }
                    // The local message takes type 3 and the current user's nickname and avatar,
                    // and it is only added on screen.
                    HongBaoMessage2Bean bean = new HongBaoMessage2Bean();
                    bean.setMsg(message);
                    bean.setName(UserManager.getInstance().getNickName());
                    bean.setTouxiang(UserManager.getInstance().getAvatar());
                    bean.setType(3);

                    // The sent message goes to the end of the list, so it shows as the newest.
                    messages.add(bean);
                    adapter.setItems(messages);
                    if (messages.size() > 0) {
                        adapter.notifyItemInserted(messages.size() - 1);
                        adapter.notifyItemRangeChanged(messages.size() - 2, messages.size() - 1);
                        recyclerView.scrollToPosition(messages.size() - 1);
                        // The callback hears about the send only after the row has been inserted
                        // and scrolled into view.
                        callback.onMessageSent();
                    }
                }
            });
            chatInputDialog.show(activity.getSupportFragmentManager(), "chatInputDialog");
        } else if (viewId == R.id.empty_view) {
            // Tapping the empty view and tapping the refresh button both request a full reload
            // with act 100.
            requestData(100);
        } else if (viewId == R.id.tool_red_Refresh) {
            requestData(100);
        }
    }

    /**
     * act uses the same codes as loadList's type: 100 comes from the first load and the buttons,
     * and 101 comes from pull-to-refresh. The loading bar is shown before the callback check.
     */
    public void requestData(int act) {
        showLoading();
        hideEmptyView();
        if (callback == null) {
            return;
        }
        callback.requestList(act);

    }

    /**
     * The code is ignored; only the message goes on to showError.
     */
    public void onLoadError(int code, String message) {
        showError(message);
    }

    /**
     * The empty view appears only when the adapter holds no items, so a failed refresh keeps the
     * existing rows and only stops the indicators.
     */
    public void showError(String message) {
        if (isActivityGone()) {
            return;
        }
        LogUtil.e(tag, message);
        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
                hideEmptyView();
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * Returns true when there is no activity, or when it is finishing or destroyed; loadList and
     * showError use it to drop late results.
     */
    public boolean isActivityGone() {
        if (activity == null) {
            return true;
        }
        return activity instanceof Activity && (activity.isFinishing() || activity.isDestroyed());
    }

    /**
     * Lifecycle hooks the host may call; both are empty.
     */
    public void onDestroy() {
    }

    public void onPause() {
    }

    /**
     * Pull-to-refresh asks for act 101, which loadList handles by putting older messages at the
     * top.
     */
    @Override
    public void onRefresh() {
        requestData(101);
    }

    /**
     * Null until onCreateView has inflated the layout, or when there is no activity.
     */
    public View getRootView() {
        return rootView;
    }
}
