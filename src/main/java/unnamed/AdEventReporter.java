package unnamed;

/**
 * Sends the backend one event of a shown ad (path ad/report): event type "1" shown, "2" clicked,
 * "3" closed or watched to the end, with the ad's slot, network and eCPM and the screen it was
 * shown on. A report that fails is only logged.
 */
public class AdEventReporter {
    private static final String TAG = "AdEventReporter";

    public void report(String slotId, String platform, String adType, String eventType, String ecpm,
                       String moduleType, String requestId) {
        report(slotId, platform, adType, eventType, "", moduleType, "", ecpm, requestId);
    }

    /** The feed form: smallType is the ad type; btnType says whether the reward offers doubling. */
    public void report(String aid, String bigType, String smallType, String eventType, String btnType,
                       String moduleType, String adType, String ecpm, String reqId) {
        ApiClient.post("ad/report", ApiClient.params("uid", UserManager.getInstance().getUserId(),
                "aid", aid, "big_type", bigType, "small_type", smallType, "event_type", eventType,
                "btn_type", btnType, "module_type", moduleType, "ad_type", adType, "ecpm", ecpm,
                "request_id", reqId), Object.class, new ApiClient.Callback<Object>() {
            @Override
            public void onSuccess(Object data, int code) {
                LogUtil.d(TAG, "reported " + bigType + " " + smallType + " " + eventType);
            }

            @Override
            public void onError(String msg, int code) {
                LogUtil.w(TAG, "report failed: " + code + " " + msg);
            }
        });
    }
}
