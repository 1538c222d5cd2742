/*
 * Lazily created holder for the WeChat open SDK handle. It keeps the first Context given to
 * getInstance, and getIWxApi returns null until initWXSdk has created the API and registered the
 * app id.
 */
package cn.dalvotix.hyd.appframe.net.http;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxService {
    private static WxService instance;
    private IWXAPI api;
    private Context context;

    private WxService(){}
    private WxService(Context context){
        this.context = context;
    }

    public static WxService getInstance(Context context) {
        if (instance == null) {
            instance = new WxService(context);
        }
        return instance;
    }

    public IWXAPI getIWxApi(){
        return api;
    }

    //微信sdk
    public void initWXSdk() {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }
}
