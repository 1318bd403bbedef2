/*
 * Binds a member's chat row: onCreateViewHolder inflates layoutId() into a Holder, which looks up
 * the avatar, name and text views once, and onBindViewHolder hands each item to Holder.bind. The
 * same Holder is used by the user's-message and red-envelope binders, which inflate their own
 * layouts into it.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.bean.walk.HongBaoMessage1Bean;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A group member's chat message: avatar and name on the left, the text in a bubble.
 */
public class HongBaoMessage1ViewBinder extends ItemViewBinder<HongBaoMessage1Bean, HongBaoMessage1ViewBinder.Holder> {

    protected int layoutId() {
        return R.layout.item_hongbao_message1;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(layoutId(), parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HongBaoMessage1Bean item) {
        holder.bind(item);
    }

    /**
     * Any layout inflated into this holder must contain hongbao_avatar, hongbao_name and
     * hongbao_msg, or findViewById leaves a field null and bind fails on it.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView msg;

        Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.hongbao_avatar);
            name = itemView.findViewById(R.id.hongbao_name);
            msg = itemView.findViewById(R.id.hongbao_msg);
        }

        void bind(HongBaoMessage1Bean item) {
            name.setText(item.getName());
            msg.setText(item.getMsg());
            // With no avatar URL the pending Glide load is cleared and the image emptied, so a
            // recycled row neither keeps the previous member's avatar nor receives it late.
            if (!TextUtils.isEmpty(item.getTouxiang())) {
                Glide.with(avatar).load(item.getTouxiang()).into(avatar);
            } else {
                Glide.with(avatar).clear(avatar);
                avatar.setImageDrawable(null);
            }
        }
    }
}
