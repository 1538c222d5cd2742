package cn.dalvotix.hyd.lib.utils.http;

import cn.dalvotix.hyd.appframe.net.BaseDataModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Reads the data of an envelope {code, now, message, data} given as JSON text (what HttpGetCreate
 * hands a Subscriber of String) into a model; null without data or for text that is not JSON.
 */
public class HttpResponseParser {

    public static <T> T toJsonDataModel(String json, Class<T> cls) {
        try {
            BaseDataModel model = new Gson().fromJson(json, BaseDataModel.class);
            return model == null || model.data == null ? null : new Gson().fromJson(model.data, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
