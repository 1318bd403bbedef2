/*
 * Shows the user's withdrawal records as a paged list: the first page loads on creation and later
 * pages load when ScollListView asks for more. Each load shows a loading dialog and sends
 * WithdrawRecordRequest with the user id and page number. A response of exactly pageSize items
 * advances pageIndex and turns load-more on, and a shorter one turns it off. Head loads replace
 * the contents of records and build a new adapter, while later loads append to records and notify
 * the existing adapter.
 */
package com.garrilix.walk.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.bean.walk.CzjlInfo;
import com.garrilix.walk.R;
import com.garrilix.walk.base.BaseActivity;
import com.garrilix.walk.home.adapter.CzjlListAdapter;
import com.garrilix.common.dialog.LoadingDialog;
import com.garrilix.walk.widget.ScollListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResponseCallback;
import unnamed.ToastUtil;
import unnamed.UserManager;
import unnamed.WithdrawRecordRequest;

public class WithDrawDataActivity extends BaseActivity {
   
	private Context context;
	private CzjlListAdapter adapter;
	private ScollListView listView;
	/**
	 * Backs the adapter once a non-empty load has arrived; head loads clear and refill it, later
	 * pages append.
	 */
	private List<CzjlInfo> records = new ArrayList<>();
	/**
	 * Compared with each response's length to decide whether more pages exist.
	 */
	private int pageSize = 20;
	/**
	 * Next page to request for load-more calls; a head load always asks for page "1" instead.
	 */
	private int pageIndex = 1;
	private String userId;

	private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawjl_layout);
        initImmersionBar();
        context = this;
        userId = UserManager.getInstance().getUserId();
        initListener();
        loadRecords(userId, true);
    }
    private void initListener() {
        ((ImageView)findViewById(R.id.telephone_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = findViewById(R.id.tx_result_lv);

        // Load-more requests reuse the user id read in onCreate and ask for the current pageIndex.
        listView.setOnLoadMoreListener(new ScollListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRecords(userId, false);
            }
        });
    }
    /**
     * 初始化沉浸栏
     */
    private void initImmersionBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.barColorTransform("#EEEEEE");

        bar.navigationBarEnable(true);
        bar.fitsSystemWindows(true);
        bar.statusBarColor("#ffffff");
        bar.navigationBarColor("#ffffff");
        bar.statusBarDarkFont(true, 0.2f);
        bar.init();
    }
    @Override
    public void onResume() {
    	super.onResume();
    }
    
    public void loadRecords(final String userId, final boolean isHead) {
        // A new loading dialog is created on every call, and both callbacks dismiss it.
        loadingDialog = new LoadingDialog(context, "正在获取记录...", true, true);
        new WithdrawRecordRequest(new ResponseCallback<List<CzjlInfo>>() {
            @Override
            public void onSuccess(List<CzjlInfo> obj, int returnCode) {
                if (!isFinishing() && !isDestroyed()) {
                    if (null == records) return;
                    loadingDialog.dismiss();
                    // With no records held and an empty or null response, shows a toast and binds
                    // an adapter over that response, then returns without changing pageIndex or
                    // the load-more state.
                    if(records.isEmpty() && (obj == null || obj.isEmpty())) {
                        ToastUtil.show("没有提现记录");
                        adapter = new CzjlListAdapter(context, obj);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    if (obj == null) obj = new ArrayList<>();
                    // For example, 20 items on page 1 move pageIndex to 2 and turn load-more on,
                    // while 7 items turn it off and leave pageIndex at 1.
                    if(obj.size() == pageSize) {
                        pageIndex++;
                        listView.setLoadMoreState(true, "");
                    } else {
                        listView.setLoadMoreState(false, "");
                    }
                    Log.d("TAG", "---------- responseStr isHead =" + isHead);
                    // A head load empties records before refilling it and binds a new adapter; a
                    // later page appends to the same list and notifies the adapter already bound.
                    if(isHead) {
                        records.clear();
                        records.addAll(obj);
                        adapter = new CzjlListAdapter(context, records);
                        listView.setAdapter(adapter);
                    } else {
                        records.addAll(obj);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String errMsg, int returnCode) {
                // Failures only dismiss the dialog and show a retry toast; records and pageIndex
                // stay as they were.
                if (!isFinishing() && !isDestroyed()) {
                    if (null == loadingDialog) return;
                    loadingDialog.dismiss();
                    ToastUtil.show("数据加载失败，请重试...");
                }
            }
        }).execute(userId, isHead ? "1" : "" + pageIndex);
    }

}
