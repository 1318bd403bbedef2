package unnamed;

/** Told when the floating video-reward view must pause, e.g. when its tab loses focus. */
public interface TabSelectListener {
    void onPauseDpReward();
}
