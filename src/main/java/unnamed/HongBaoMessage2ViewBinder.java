/*
 * Shows the user's own message by inflating item_hongbao_message2 into HongBaoMessage1ViewBinder's
 * Holder and binding it the same way; because Holder.bind takes a HongBaoMessage1Bean,
 * HongBaoMessage2Bean is a subtype of it and supplies the name, text and avatar.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garrilix.common.bean.walk.HongBaoMessage2Bean;
import com.garrilix.walk.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The user's own chat message: the same row as a member's, mirrored to the right.
 */
public class HongBaoMessage2ViewBinder extends ItemViewBinder<HongBaoMessage2Bean, HongBaoMessage1ViewBinder.Holder> {

    @NonNull
    @Override
    protected HongBaoMessage1ViewBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HongBaoMessage1ViewBinder.Holder(inflater.inflate(R.layout.item_hongbao_message2, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HongBaoMessage1ViewBinder.Holder holder, @NonNull HongBaoMessage2Bean item) {
        holder.bind(item);
    }
}
