/*
 * A RecyclerView that lays out its own cells in a grid with one column per day, so the whole list
 * sits in a single row. setIdiomAnswerLists replaces the days and rebinds every cell. Each cell
 * reads its day from the shared days list. Its click looks the day up again at the clicked
 * position, so the listener only hears taps on today's cell while it is unsigned.
 */
package com.garrilix.walk.plays.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.yd.CashRedPageBean;
import com.garrilix.walk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cash page's sign-in strip: one cell a day ("第N天"), signed days marked, today's cell
 * highlighted. A tap on today's cell while it is not signed reports its position.
 */
public class RedPageSingUpRecycerView extends RecyclerView {

    public interface OnSignClickListener {
        void onClickSignPage(int position);
    }

    private final List<CashRedPageBean.Sign_data> days = new ArrayList<>();
    private OnSignClickListener listener;

    public RedPageSingUpRecycerView(@NonNull Context context) {
        this(context, null);
    }

    public RedPageSingUpRecycerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Seven columns until data arrives; setIdiomAnswerLists then sets one column per day.
        setLayoutManager(new GridLayoutManager(context, 7));
        setAdapter(new DayAdapter());
    }

    public void setOnClickItemListenerSign(OnSignClickListener listener) {
        this.listener = listener;
    }

    public void setIdiomAnswerLists(List<CashRedPageBean.Sign_data> list) {
        days.clear();
        if (list != null) days.addAll(list);
        if (getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) getLayoutManager()).setSpanCount(Math.max(1, days.size()));
        }
        getAdapter().notifyDataSetChanged();
    }

    private class DayAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_red_sign_day, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CashRedPageBean.Sign_data day = days.get(position);
            TextView text = holder.itemView.findViewById(R.id.signDayTv);
            text.setText(day.getIs_sign() ? "已签" : "第" + day.getUse_day() + "天");
            // Selected marks today and activated marks a signed day, so the cell layout's state
            // drawables can show each apart.
            holder.itemView.setSelected(day.getIs_today());
            holder.itemView.setActivated(day.getIs_sign());
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time instead of being captured at bind, because
                // rows may have moved since; NO_POSITION means the cell is leaving the list.
                int at = holder.getAdapterPosition();
                if (listener != null && at != NO_POSITION && days.get(at).getIs_today() && !days.get(at).getIs_sign()) {
                    listener.onClickSignPage(at);
                }
            });
        }

        @Override
        public int getItemCount() {
            return days.size();
        }
    }
}
