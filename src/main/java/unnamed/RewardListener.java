package unnamed;

/**
 * Told when a progress view (CustomCircleProgressBar) reaches its reward point.
 */
public interface RewardListener {

    void onReward();
}
