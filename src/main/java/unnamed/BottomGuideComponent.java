package unnamed;

import com.garrilix.walk.R;

/** The hint below the highlighted withdraw button. */
public class BottomGuideComponent extends GuideComponent {
    public BottomGuideComponent() {
        super(ANCHOR_BOTTOM, R.string.plays_guide_withdraw_tip);
    }
}
