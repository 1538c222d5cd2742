package com.jdpaysdk.author;

import android.app.Activity;

/**
 * Stands in for the JD pay SDK (not served by a registry). A billing stand-in: there is no JD pay
 * app here, so every payment ends unpaid; the answer is the JSON the app's JdPayInfoModel reads.
 */
public class JDPayAuthor {
    public String author(Activity activity, String orderId, String merchant, String appId, String signData) {
        return "{\"payStatus\":\"JDP_PAY_CANCEL\",\"errorCode\":\"" + (orderId == null ? "NO_ORDER" : "") + "\"}";
    }
}
