/*
 * What a scan-result screen provides and receives: its context and the QrCodeScanResultBean of a
 * check.
 */
package cn.dalvotix.hyd.middleware.qrbuy;

import android.content.Context;

public interface QrCodeScanView {
    Context getContext();

    void onQrScanResult(QrCodeScanResultBean bean);
}
