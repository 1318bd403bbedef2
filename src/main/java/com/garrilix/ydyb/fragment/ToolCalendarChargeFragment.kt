/*
 * Shows the current month as a seven-column grid of dates and highlights the dates that the
 * backend returns for that month, with a count of them. The grid is filled first with unmarked
 * days. ClockInPresenter then loads the month's records into the shared charged set, and the same
 * day list is set again so that every cell is bound again against that set. The presenter is
 * released when the view is destroyed.
 */
package com.garrilix.ydyb.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.walk.base.BaseFragment
import com.garrilix.walk.widget.adapter.CommonRecyclerAdapter
import com.garrilix.walk.widget.adapter.CommonViewHolder
import com.garrilix.ydyb.R
import com.garrilix.ydyb.utils.DateFormatType
import unnamed.ApiClient
import unnamed.CalendarHelper
import unnamed.ClockInPresenter
import java.util.Calendar

/**
 * 充电记录: this month's calendar with the days the phone was charged (the clock-ins) marked, and
 * their count.
 */
class ToolCalendarChargeFragment : BaseFragment() {
    private var presenter: ClockInPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tool_calendar_charge, container, false)
        pageName = "充电记录界面"
        view.findViewById<TextView>(R.id.tv_toolbar).text = "充电记录"
        view.findViewById<View>(R.id.im_back_toolbar).setOnClickListener { activity?.finish() }
        val helper = CalendarHelper.getInstance()
        val ym = CalendarHelper.formatDate(helper.year, helper.month, 1, DateFormatType.YM_FORMAT)
        view.findViewById<TextView>(R.id.monthTv).text = ym
        // Calendar months count from 0, so helper.month is used as 1-based here. Day 1 of that
        // month gives the month's length, for example 29 for a leap February.
        val calendar = Calendar.getInstance().apply { set(helper.year, helper.month - 1, 1) }
        // Each day is built as a yyyy-MM-dd string, the form that the cells look up in charged.
        val days = (1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)).map {
            CalendarHelper.formatDate(helper.year, helper.month, it, DateFormatType.DATE_FORMAT)
        }
        val charged = HashSet<String>()
        val adapter = object : CommonRecyclerAdapter<String>(context, R.layout.item_calendar_day) {
            override fun convert(holder: CommonViewHolder, item: String, position: Int) {
                val day = holder.getView<TextView>(R.id.dayTv)
                // Index 8 onward is the day part of yyyy-MM-dd, and the leading zero is trimmed,
                // so 2024-03-05 shows 5.
                day.text = item.substring(8).trimStart('0')
                day.setTextColor(if (item in charged) Color.WHITE else Color.parseColor("#333333"))
                day.setBackgroundResource(if (item in charged) R.drawable.bg_9659fa_r4_g else 0)
            }
        }
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(context, 7)
            this.adapter = adapter
        }
        adapter.setData(days)
        presenter = ClockInPresenter(activity).apply {
            loadRecords(ym, object : ApiClient.Callback<List<String>> {
                override fun onSuccess(data: List<String>?, code: Int) {
                    // Null data counts as no records. The set drops duplicate dates, so the count
                    // is of distinct days.
                    charged.addAll(data.orEmpty())
                    view.findViewById<TextView>(R.id.countTv).text = "本月充电 ${charged.size} 天"
                    // Setting the same list again binds every cell again, so convert sees the
                    // dates just added.
                    adapter.setData(days)
                }

                override fun onError(msg: String?, code: Int) {
                }
            })
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released together with the view, because the callback above uses this view and its
        // adapter.
        presenter?.release()
    }
}
