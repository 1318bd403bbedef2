/*
 * Renders a red envelope in the member's chat row: Holder.bind fills the avatar, name and text,
 * then the binder sets the state label and the card's enabled state from isDone and forwards card
 * taps to the listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrilix.common.bean.walk.HongBaoBean;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A member's red envelope: a chat row whose bubble is the envelope, "领取红包" until the user opened
 * it, then "已领取". A tap goes to the listener.
 */
public class HongBaoViewBinder extends ItemViewBinder<HongBaoBean, HongBaoMessage1ViewBinder.Holder> {

    private final HongBaoItemListener listener;

    public HongBaoViewBinder(HongBaoItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected HongBaoMessage1ViewBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HongBaoMessage1ViewBinder.Holder(inflater.inflate(R.layout.item_hongbao, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HongBaoMessage1ViewBinder.Holder holder, @NonNull HongBaoBean item) {
        holder.bind(item);
        TextView state = holder.itemView.findViewById(R.id.hongbao_state);
        state.setText(item.isDone() ? "已领取" : "领取红包");
        // A disabled view fires no click listener, so only envelopes not yet opened reach the
        // listener.
        holder.itemView.findViewById(R.id.hongbao_card).setEnabled(!item.isDone());
        // The click listener is set again on every bind and captures the item bound now, so a
        // recycled row reports its current envelope rather than one it showed earlier.
        holder.itemView.findViewById(R.id.hongbao_card).setOnClickListener(v -> {
            if (listener != null) listener.onHongBaoClick(item);
        });
    }
}
