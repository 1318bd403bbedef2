/*
 * Binds each DailyGold of the newer sign-in list to an item_newer_sign_in row through data
 * binding, writing a day label and a sign-in state.
 */
package com.garrilix.walk.home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.garrilix.common.bean.SignInDataHomeBean;
import com.garrilix.walk.R;
import com.garrilix.walk.databinding.ItemNewerSignInBinding;

/**
 * The days of the newer sign-in week: the day number and whether it is signed, today, or to come.
 */
public class NewerSignInAdapter extends BaseQuickAdapter<SignInDataHomeBean.DailyGold, BaseDataBindingHolder<ItemNewerSignInBinding>> {

    public NewerSignInAdapter() {
        super(R.layout.item_newer_sign_in);
    }

    @Override
    protected void convert(@NonNull BaseDataBindingHolder<ItemNewerSignInBinding> holder, SignInDataHomeBean.DailyGold item) {
        ItemNewerSignInBinding binding = holder.getDataBinding();
        if (binding == null) {
            return;
        }
        Integer day = item.getDay();
        // A missing day number falls back to the row position plus one: the third row, at position
        // 2, reads 第3天.
        binding.dayTv.setText("第" + (day == null ? holder.getAdapterPosition() + 1 : day) + "天");
        // Signed wins over today: a day that is both signed and today shows 已签到.
        binding.stateTv.setText(item.is_signed() == 1 ? "已签到" : item.is_today() ? "今天" : "待签到");
    }
}
