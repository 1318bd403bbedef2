package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;

/**
 * The daily ATM's first guide step: a hint above the highlighted task list.
 */
public class TopGuideComponent implements Component {

    static TextView hint(LayoutInflater inflater, String text) {
        TextView view = new TextView(inflater.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return hint(inflater, "完成任务，天天领现金");
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return -10;
    }
}
