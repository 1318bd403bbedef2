package unnamed;

/** Told when a reward progress has filled up. */
public interface RewardListener {
    void onReward();
}
