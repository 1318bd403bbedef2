/*
 * Supplies the guide library with a white text view and its placement, anchored on one side of the
 * highlighted target and centred along it.
 */
package unnamed;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.garrilix.walk.R;

/** A guide's hint: a line of white text beside the highlighted view, above it by default. */
public class GuideComponent implements Component {
    private final int anchor;
    private final int textRes;

    public GuideComponent() {
        this(ANCHOR_TOP, R.string.plays_guide_tip);
    }

    protected GuideComponent(int anchor, int textRes) {
        this.anchor = anchor;
        this.textRes = textRes;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        TextView text = new TextView(inflater.getContext());
        text.setText(textRes);
        text.setTextColor(Color.WHITE);
        // Size in sp, so it scales with the system font setting.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return text;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // Shifts the text 10 up when it sits above the target and 10 down otherwise, so it moves
        // away from the highlight in both cases.
        return anchor == ANCHOR_TOP ? -10 : 10;
    }
}
