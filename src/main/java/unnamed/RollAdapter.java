package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrilix.walk.R;
import com.garrilix.walk.widget.MarqueeBaseAdapter;
import com.garrilix.walk.widget.XMarqueeView;

import java.util.List;

/**
 * Rows of the cash page's marquee: each is an HTML line (recent payouts, with a coloured amount).
 * Type "3" is the cash page's larger text; others keep the row's size.
 */
public class RollAdapter extends MarqueeBaseAdapter<String> {

    private final Context context;
    private final String type;

    public RollAdapter(List<String> items, Context context, String type) {
        super(items);
        this.context = context;
        this.type = type;
    }

    @Override
    public View createView(XMarqueeView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_roll, parent, false);
    }

    @Override
    public void bindView(View parent, View convertView, int position) {
        if (context == null || items == null || position < 0 || position >= items.size()) return;
        TextView text = convertView.findViewById(R.id.rollTv);
        if (TextUtils.equals("3", type)) text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setText(Html.fromHtml(items.get(position), Html.FROM_HTML_MODE_LEGACY));
    }
}
