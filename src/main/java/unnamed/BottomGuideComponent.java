package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;

/**
 * The daily ATM's second guide step: a hint below the highlighted withdraw button.
 */
public class BottomGuideComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        return TopGuideComponent.hint(inflater, "余额满额就能点这里提现");
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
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
        return 10;
    }
}
