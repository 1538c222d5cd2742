/*
 * Builds the GET request for the common configuration. preRequest puts the app version code into
 * an out model and formats that model into a query string. It then wraps the endpoint URL in a
 * JsonObjectRequest that reports to the given listener. The request is stored in the inherited req
 * field.
 */
package cn.dalvotix.hyd.lib.utils.config;

import cn.dalvotix.hyd.appframe.net.BaseOutDataModel;
import cn.dalvotix.hyd.appframe.net.http.HttpRestService;
import cn.dalvotix.hyd.appframe.net.http.RestBase;
import cn.dalvotix.hyd.lib.utils.http.CommonResponseListener;
import cn.dalvotix.hyd.lib.utils.http.JsonObjectRequest;
import cn.dalvotix.hyd.lib.utils.http.ParamsFormatter;
import cn.dalvotix.hyd.lib.utils.util.RestfulMap;

public class RestCommonConfig extends RestBase {

    private CommonResponseListener listener;

    public RestCommonConfig(CommonResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void preRequest() {
        CommonConfigOutModel outModel = new CommonConfigOutModel();
        ParamsFormatter formatter = new ParamsFormatter(outModel);
        HttpRestService rest = HttpRestService.getInstance();
        // The version code is sent as text, e.g. 123 becomes "123".
        outModel.subver = String.valueOf(rest.getVersionCode());

        String params = formatter.format();

        // The final URL is the config endpoint, a "?" and the formatted parameters.
        final String url = RestfulMap.API_COMMON_CONFIG + "?" + params;
        req = new JsonObjectRequest(url, null, listener);
    }

    /**
     * Inner, non-static class, so each instance holds a reference to its RestCommonConfig; its
     * public fields are what the formatter receives.
     */
    public class CommonConfigOutModel extends BaseOutDataModel {
        public String subver;
    }

}
