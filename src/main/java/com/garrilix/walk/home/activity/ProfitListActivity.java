/*
 * Shows a paged list of earnings records for the current account, with a back button and load-more
 * on scroll. onCreate reads the account id and requests the first page as a refresh, and the list
 * view's load-more callback requests the next page. Each request shows a new loading dialog and
 * hands its result to a callback. That callback either replaces the list and adapter (refresh) or
 * appends to the shared profitList and notifies the adapter. pageNumber advances only when a full
 * page arrives.
 */
package com.garrilix.walk.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.walk.CountInfo;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseActivity;
import com.garrilix.walk.home.adapter.CountListAdapter;
import com.garrilix.common.dialog.LoadingDialog;
import com.garrilix.walk.widget.ScollListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.DataCallback;
import unnamed.DataRequest;
import unnamed.ToastUtil;
import unnamed.UserManager;

public class ProfitListActivity extends BaseActivity implements View.OnClickListener {


    private Context mContext;
    private ScollListView listView;
    private CountListAdapter profitAdapter;
    /**
     * Backing list for the adapter after a non-empty load; refresh clears it and load-more appends
     * to it.
     */
    private List<CountInfo> profitList = new ArrayList<>();

    private int pageSize = 20; //每一页显示的条数
    private int pageNumber = 1;//当前页码
    private DataRequest requestTask;
    private LoadingDialog loadingDialog;
    private String accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profit_list_layout);
        initStatusBar();
        mContext = this;
        bindListeners();
        accountId = UserManager.getInstance().getAccountId();
        loadData(accountId,true);
        Analytics.getInstance().onEvent(mContext, "count_show_syjl");
    }

    private void bindListeners() {
        ImageView back = (ImageView) findViewById(R.id.telephone_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ProfitListActivity.this.finish();
            }
        });
        listView = (ScollListView) findViewById(R.id.tx_result_lv);
        listView.setOnLoadMoreListener(new ScollListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(accountId,false);
            }
        });
    }

    private void initStatusBar() {
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.barColorTransform("#EEEEEE");
        mImmersionBar.navigationBarEnable(true);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.statusBarColor("#ffffff");
        mImmersionBar.navigationBarColor("#ffffff");
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a new dialog and request on every call; a refresh asks for page "1", otherwise for
     * the current pageNumber as a string.
     */
    public void loadData(String accountId, boolean isRefresh) {

        loadingDialog = new LoadingDialog(mContext, "正在获取记录...",true,true);
        requestTask = new DataRequest(new DataCallback<List<CountInfo>>() {
            @Override
            public void onFail(String error, int errorCode) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // pageNumber is unchanged on failure, so the next load-more asks for the same page
                // again.
                loadingDialog.dismiss();
                ToastUtil.show("数据加载失败，请重试...");

            }

            @Override
            public void onSuccess(final List<CountInfo> rejectReasonsBeans, int current) {
                if (isFinishing() || isDestroyed() || profitList == null) {
                    return;
                }
                loadingDialog.dismiss();
                // When nothing is loaded yet and the result is null or empty, a toast shows and
                // the adapter is built on the returned list itself rather than on profitList.
                if (profitList.isEmpty() && ( rejectReasonsBeans == null || rejectReasonsBeans.isEmpty() ) ){
                    ToastUtil.show("数据为空");
                    profitAdapter = new CountListAdapter(mContext,rejectReasonsBeans);
                    listView.setAdapter(profitAdapter);
                    profitAdapter.notifyDataSetChanged();
                } else {
                    List<CountInfo> page = rejectReasonsBeans == null ? new ArrayList<>() : rejectReasonsBeans;
                    // A full page of 20 means more may exist, so pageNumber moves on and load-more
                    // stays enabled; a short page, say 7 items, keeps pageNumber and marks the
                    // end.
                    if (page.size() == pageSize) {
                        pageNumber++;
                        listView.setLoadFinished(true, "");// 本次加载还有更多数据
                    } else {
                        listView.setLoadFinished(false, "");
                    }
                    // The append branch relies on profitAdapter already existing, which an earlier
                    // refresh with data sets up.
                    if (isRefresh) {
                        profitList.clear();
                        profitList.addAll(page);
                        profitAdapter = new CountListAdapter(mContext, profitList);
                        listView.setAdapter(profitAdapter);
                    } else {
                        profitList.addAll(page);
                        profitAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // For example, the first refresh sends "1", and a full page makes pageNumber 2, so the
        // next load-more sends "2".
        requestTask.execute(accountId,isRefresh?"1":""+pageNumber);
    }



}
