package unnamed;

import com.garrilix.walk.R;

/** The hint above the highlighted task list. */
public class TopGuideComponent extends GuideComponent {
    public TopGuideComponent() {
        super(ANCHOR_TOP, R.string.plays_guide_task_tip);
    }
}
