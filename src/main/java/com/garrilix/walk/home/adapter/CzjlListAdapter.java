/*
 * Lists withdrawal records in a ListView, using the same inflate-once, ViewHolder-as-tag recycling
 * as the coin list adapter. The display name is read once from SpHelper under the key "myname"
 * when the adapter is built and is shown on every row. The amount, gold deducted, payment time and
 * status come from each CzjlInfo.
 */
package com.garrilix.walk.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrilix.common.bean.walk.CzjlInfo;
import com.garrilix.walk.R;
import unnamed.SpHelper;

import java.util.List;

public class CzjlListAdapter extends BaseAdapter {
    private List<CzjlInfo> czjlList;
    private LayoutInflater inflater;
    private ViewHolder holder = null;

    SpHelper prefs;

    private String myName;


    public CzjlListAdapter(Context context, List<CzjlInfo> czjlList) {
        inflater = LayoutInflater.from(context);
       this.czjlList = czjlList;
       prefs = SpHelper.getInstance(context);
       // Read only here, so a name saved after construction is not shown until a new adapter is
       // created; a missing key yields the empty string.
       myName = prefs.getString("myname","");
    }

    @Override
    public int getCount() {
        return czjlList != null ? czjlList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.txjl_list_item, null);
            holder.txName = convertView.findViewById(R.id.tx_name);
            // The ad_name view carries the amount line, not a name.
            holder.adName = convertView.findViewById(R.id.ad_name);
            holder.time = convertView.findViewById(R.id.time);
            holder.gold = convertView.findViewById(R.id.gold);
            holder.status = convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CzjlInfo czjlInfo = czjlList.get(position);

        // A null entry leaves the recycled row's previous text in place.
        if (czjlInfo != null) {
            // Every text gets a fixed label prefix, and the amount also gets a trailing unit
            // character, so a money value of 5 renders as the label followed by '5元'.
            holder.txName.setText("提现昵称：" + myName);

            holder.gold.setText("扣除金币：" + czjlInfo.getGold());
            holder.adName.setText("提现金额：" + czjlInfo.getMoney() + "元");
            holder.time.setText("提现时间：" + czjlInfo.getPayTime());
            holder.status.setText("提现状态：" + czjlInfo.getStatus());
        }

        return convertView;
    }

    private class ViewHolder {
        TextView status;
        TextView time;
        TextView gold;
        TextView adName;
        TextView txName;
    }

}
