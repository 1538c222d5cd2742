/*
 * Fetches the common configuration from the server and parses it into CommonConfigBean. It then
 * saves the key through YHPreference and posts the values as a CommonConfigEvent on the event bus.
 * init stores the context, resets the retry counter and starts the first fetch.
 * requestCommonConfig starts another fetch without resetting that counter. A failure that carries
 * an error model starts another fetch, up to three retries counted in shared instance state.
 */
package cn.dalvotix.hyd.lib.utils.config;

import android.content.Context;
import android.support.annotation.Nullable;

import cn.dalvotix.hyd.appframe.net.BaseDataModel;
import cn.dalvotix.hyd.appframe.net.event.CommonConfigEvent;
import com.android.volley.VolleyError;
import cn.dalvotix.hyd.lib.utils.address.YHPreference;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import com.google.gson.Gson;

public class CommonService {
    /**
     * Eagerly created, so every caller of getInstance shares one retry counter.
     */
    private static CommonService instance = new CommonService();
    private Context context;
    private int retryCount = 0;

    private CommonService() {
    }

    public static CommonService getInstance() {
        return instance;
    }

    /**
     * Resets retryCount before fetching, so a fresh init always gets the full three retries back.
     */
    public void init(Context context) {
        this.context = context;
        retryCount = 0;
        fetchCommonConfig();
    }

    public void requestCommonConfig() {
        fetchCommonConfig();
    }

    private void fetchCommonConfig() {
        new RestCommonConfig(new CommonResponseListener(new CommonResponseListener.Listener() {
            @Override
            public void onSuccess(@Nullable String rawJSON) {
                if (rawJSON != null) {
                    // Gson maps the data payload onto the bean by field name; keys the bean does
                    // not declare are ignored.
                    CommonConfigBean model = new Gson().fromJson(rawJSON, CommonConfigBean.class);
                    if (model != null) {
                        CommonConfigEvent configEvent = new CommonConfigEvent();
                        configEvent.setServicePhone(model.servicephone);
                        configEvent.setVersionInfoUrl(model.versioninfo);
                        configEvent.setDiscoverUrl(model.discoverurl);
                        configEvent.setKey(model.key);
                        configEvent.askurl = model.askurl;
                        configEvent.oldloginflow = model.oldloginflow;
                        configEvent.csc = model.csc;
                        // The key goes both into the event and into persistent storage as the
                        // public key.
                        YHPreference.getInstance().savePublicKey(model.key);
                        EventBusHelper.INSTANCE.post(configEvent);
                    }
                }
            }


            @Override
            public void onError(@Nullable VolleyError error, BaseDataModel errorMessageModel) {
                // A null model, which parseError returns for timeouts and unreadable error bodies,
                // ends here without a retry.
                if (errorMessageModel == null) {
                    return;
                }
                // The counter is only reset by init, so the passes at 0, 1 and 2 give three
                // retries in total; later failures, including those from requestCommonConfig, are
                // not retried.
                if (retryCount < 3) {
                    fetchCommonConfig();
                    retryCount += 1;
                }
            }
        })).request();
    }

}
