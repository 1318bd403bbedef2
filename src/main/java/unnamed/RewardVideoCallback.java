package unnamed;

/**
 * Result of a reward-video task's claim (RewardVideoModel), on the main looper.
 */
public interface RewardVideoCallback<T> {
    void onLoadDataSuccess(T data, int requestType);

    void onLoadDataFail(String errorMsg, int requestType);
}
