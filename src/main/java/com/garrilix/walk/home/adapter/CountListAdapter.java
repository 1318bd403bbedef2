/*
 * Shows coin records in a ListView, one row per CountInfo with its name, signed amount and
 * creation time. getView inflates count_list_item only when no recycled view is offered, caches
 * the three TextViews in a ViewHolder stored as the view's tag, and reads them back from the tag
 * on reuse.
 */
package com.garrilix.walk.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrilix.common.bean.walk.CountInfo;
import com.garrilix.walk.R;
import com.garrilix.walk.utils.GoldUtils;

import java.util.List;

public class CountListAdapter extends BaseAdapter {
    private List<CountInfo> countList;
    private LayoutInflater inflater;
    private ViewHolder holder = null;

    public CountListAdapter(Context context, List<CountInfo> countList) {
        inflater = LayoutInflater.from(context);
       this.countList = countList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return countList != null ? countList.size() : 0;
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
            convertView = inflater.inflate(R.layout.count_list_item, null);
            holder.type = convertView.findViewById(R.id.coin_type);
            holder.time = convertView.findViewById(R.id.coin_time);
            holder.num = convertView.findViewById(R.id.coin_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CountInfo countInfo = countList.get(position);

        // A null entry leaves the row's TextViews as they were, showing whatever a recycled view
        // last held.
        if (countInfo != null) {

            holder.type.setText(countInfo.getCountName());

            // The sign depends on GoldUtils.compareMoney: a negative result shows the amount as
            // stored, and any other result prepends '+', so a stored '0.30' with a result of 0 or
            // more shows as '+0.30'.
            int num = GoldUtils.compareMoney(countInfo.getMoney());
            if (num < 0) {
                holder.num.setText(countInfo.getMoney());
            } else {
                holder.num.setText("+" + countInfo.getMoney());
            }

            holder.time.setText(countInfo.getCreateTime());
        }

        return convertView;
    }

    private class ViewHolder {
        TextView type;
        TextView time;
        TextView num;
    }

}
