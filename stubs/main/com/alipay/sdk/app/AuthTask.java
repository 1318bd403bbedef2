// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app, not served). Sign-in services are
// not rebuilt: authV2 answers at once as a user who grants the authorisation would, in the SDK's
// result shape (resultStatus "9000", a result string with result_code 200, a fresh auth_code, and
// user_id and alipay_open_id derived from the auth string). After setResultStatus("6001") it
// answers as a user who cancels.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {
    private static String resultStatus = "9000";

    public AuthTask(Activity activity) {
    }

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        String status = resultStatus;
        answer.put("resultStatus", status);
        answer.put("memo", "9000".equals(status) ? "" : "user cancelled");
        if ("9000".equals(status)) {
            String user = Long.toString(Math.abs((long) String.valueOf(authInfo).hashCode()));
            answer.put("result", "success=true&result_code=200&auth_code=" + UUID.randomUUID().toString().replace("-", "")
                    + "&user_id=2088" + user + "&alipay_open_id=open" + user);
        } else {
            answer.put("result", "");
        }
        return answer;
    }
}
