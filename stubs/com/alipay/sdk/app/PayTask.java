package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the Alipay pay SDK's PayTask (not served by a registry). A billing stand-in: there
 * is no Alipay here, so every payment ends unpaid (resultStatus 6001, cancelled); whether the order
 * is paid is the server's answer.
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", orderInfo == null ? "no order" : "cancelled");
        return result;
    }
}
