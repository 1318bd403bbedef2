package unnamed;

/** Told whether a reward video ended with the reward. */
public interface RewardCallback {
    void onRewardResult(boolean rewarded);
}
