/*
 * Builds the me page by hand: onCreate inflates the page and finds the title and the list
 * container, and showList fills that container from a mixed list of backend items, turning each
 * user-info item into a card, each features item into clickable rows and each divider item into a
 * spacer. A row's click goes through open, which routes by the row's url; the settings route first
 * fetches its own rows from the backend and hands them to UserSettingActivity. The views exist
 * only after onCreate, so setTitle and showList do nothing before it.
 */
package com.garrilix.walk.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.AtmWithDrawActivity;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.ProfitListActivity;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.home.activity.WithDrawDataActivity;
import com.garrilix.walk.update.AppUpdatePresenter;
import com.garrilix.walk.utils.LinkUtils;
import com.garrilix.walk.widget.BarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.DensityUtil;
import unnamed.HomeMePresenter;
import unnamed.MineListener;
import unnamed.SpHelper;
import unnamed.ToastUtil;
import unnamed.UserManager;

/**
 * The me page: a title, the user card (avatar, nickname, gold, money, withdrawn) and the feature
 * rows. A row's url names what it opens: withdraw (tx), income records (syjl), withdrawal records
 * (txjl), settings (setting, with the settings rows loaded from the backend); another app link goes
 * to DispatchActivity and anything else is a web page.
 */
public class MineView {
    private final Context context;
    private View view;
    private TextView titleTv;
    private LinearLayout listLay;

    public MineView(Context context, HomeMePresenter presenter, MineListener listener) {
        this.context = context;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Inflated with no parent, so the next line sets layout params by hand to fill the host.
        view = LayoutInflater.from(context).inflate(R.layout.home_mine_view, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleTv = view.findViewById(R.id.mineTitleTv);
        listLay = view.findViewById(R.id.mineListLay);
    }

    public View getView() {
        return view;
    }

    public void setTitle(String title) {
        if (titleTv != null) titleTv.setText(title);
    }

    public void showList(List<Object> items) {
        // Each call clears the container first, so a new list replaces the old one rather than
        // appending to it.
        if (listLay == null || items == null) return;
        listLay.removeAllViews();
        for (Object item : items) {
            // Items of other types, and user or features items whose data is null, add nothing.
            if (item instanceof HomeMeUserInfo && ((HomeMeUserInfo) item).getData() != null) {
                addUserCard(((HomeMeUserInfo) item).getData());
            } else if (item instanceof HomeMeFeatures && ((HomeMeFeatures) item).getData() != null) {
                addRows(((HomeMeFeatures) item).getData().getList());
            } else if (item instanceof HomeMeDivider) {
                View divider = new View(context);
                divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dp2px(context, Math.max(1, ((HomeMeDivider) item).getHeihgt()))));
                listLay.addView(divider);
            }
        }
    }

    private void addUserCard(HomeMeUserInfo.DataBean user) {
        // Inflating against listLay without attaching gives the card LinearLayout params; addView
        // attaches it once it is filled.
        View card = LayoutInflater.from(context).inflate(R.layout.home_mine_user_item, listLay, false);
        ((TextView) card.findViewById(R.id.mineNicknameTv)).setText(user.getNickname());
        ((TextView) card.findViewById(R.id.mineGoldTv)).setText(String.valueOf(user.getGold()));
        // The gold dialogs add their amounts to this.
        SpHelper.INSTANCE.putString("KEY_USER_GOLD", String.valueOf(user.getGold()));
        ((TextView) card.findViewById(R.id.mineMoneyTv)).setText(context.getString(R.string.money, user.getMoney()));
        ((TextView) card.findViewById(R.id.mineWithdrawTv)).setText(context.getString(R.string.money, user.getWithdraw()));
        // Glide loads the avatar asynchronously into the card's image view.
        Glide.with(context).load(user.getUserhead()).into((ImageView) card.findViewById(R.id.mineAvatarIv));
        listLay.addView(card);
    }

    private void addRows(List<HomeMeFeatures.DataBean.ListBean> rows) {
        if (rows == null) return;
        for (HomeMeFeatures.DataBean.ListBean row : rows) {
            BarView bar = new BarView(context);
            // Each row is a fixed 50 dp BarView; its line shows unless the row asks to hide its
            // divider.
            bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 50)));
            bar.setLeftText(row.getText());
            bar.setLine(!row.isHideDivider());
            // The lambda captures this row, so each bar opens its own entry.
            bar.setOnClickListener(v -> open(row));
            listLay.addView(bar);
        }
    }

    private void open(HomeMeFeatures.DataBean.ListBean row) {
        String url = row.getUrl();
        // The fixed keys are checked before the app-link test, so tx, syjl, txjl and setting never
        // reach DispatchActivity.
        if ("tx".equals(url)) {
            context.startActivity(new Intent(context, AtmWithDrawActivity.class));
        } else if ("syjl".equals(url)) {
            context.startActivity(new Intent(context, ProfitListActivity.class));
        } else if ("txjl".equals(url)) {
            context.startActivity(new Intent(context, WithDrawDataActivity.class));
        } else if ("setting".equals(url)) {
            openSettings();
        } else if (LinkUtils.isAppLink(url)) {
            // The notice is turned into a string by concatenation, so a null notice arrives as
            // "null".
            DispatchActivity.start(context, LinkUtils.getAppLinkTarget(url), "" + row.getNotice());
        } else {
            Intent intent = new Intent(context, WebViewActivity.class);
            // An empty or missing url falls back to the row's h5Url.
            intent.putExtra("Url", url == null || url.isEmpty() ? row.getH5Url() : url);
            intent.putExtra("Title", row.getText());
            intent.putExtra("Task", "H5");
            context.startActivity(intent);
        }
    }

    private void openSettings() {
        // Posts the user id and the installed version code; the settings screen opens only once
        // this request answers.
        ApiClient.post("me/settings", ApiClient.params("uid", UserManager.getInstance().getUserId(),
                "version", String.valueOf(AppUpdatePresenter.versionCode(context))), HomeMeFeatures.class,
                new ApiClient.Callback<HomeMeFeatures>() {
                    @Override
                    public void onSuccess(HomeMeFeatures data, int code) {
                        ArrayList<HomeMeFeatures.DataBean.ListBean> rows = new ArrayList<>();
                        // A success with no data or no list still opens settings, with an empty
                        // row list.
                        if (data != null && data.getData() != null && data.getData().getList() != null) {
                            rows.addAll(data.getData().getList());
                        }
                        context.startActivity(new Intent(context, UserSettingActivity.class).putExtra("HomeMeFeaturesList", rows));
                    }

                    @Override
                    public void onError(String msg, int code) {
                        // On failure the message is toasted and the settings screen is not opened.
                        ToastUtil.show(msg);
                    }
                });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        // Drops every view built by showList when the host is destroyed.
        if (listLay != null) listLay.removeAllViews();
    }
}
