/*
 * Sends a POST request through CoreHttpManager and hands the result to a legacy Subscriber.
 * doSubscribe picks the body, which is a map or a model object, and subscribes the shared
 * callback. It also stores the subscriber and response type that the callback reads. On success
 * the callback converts the data with Gson. Unexpected codes and failures both end up as onError,
 * and onFinal becomes onComplete.
 */
package cn.dalvotix.hyd.lib.utils.http;

import cn.dalvotix.hyd.appframe.util.ToastUtil;
import cn.dalvotix.hyd.lib.utils.http.legacy.RequestBodyWrapper;
import cn.dalvotix.hyd.lib.utils.http.legacy.ResBaseModel;
import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.zenviro.android.corehttp.config.ErrorCode;
import cn.zenviro.android.corehttp.entrance.CoreHttpManager;
import cn.zenviro.android.corehttp.response.CoreHttpResponseManager;
import cn.zenviro.android.corehttp.util.CoreHttpBaseModle;
import cn.zenviro.android.corehttp.util.CoreHttpSubscriber;
import cn.zenviro.android.corehttp.util.CoreHttpThrowable;
import cn.zenviro.android.corehttp.util.CoreHttpUtil;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public final class HttpPostCreate<T> extends HttpCreate {
    public HttpPostCreate(String urlPath, T model) {
        super(urlPath, model, "");
    }

    public HttpPostCreate(String urlPath, Object model, String tag) {
        super(urlPath, model, tag);
    }

    public HttpPostCreate(String urlPath, Map options, Object model) {
        super(urlPath, model, "");
    }

    public HttpPostCreate(String urlPath, Map options, Object model, String tag) {
        super(urlPath, model, tag);
    }

    /**
     * Adapter from the core library's JsonElement callbacks to the legacy Subscriber. It depends
     * on the subscriber and responseType fields that doSubscribe assigns.
     */
    private CoreHttpSubscriber<JsonElement> callback = new CoreHttpSubscriber<JsonElement>() {
        @Override
        public void onSuccess(JsonElement resultData, CoreHttpBaseModle baseModel) {
            try {
                // With no response type, the whole base model (code, message and data) is sent to
                // the subscriber as a JSON string instead of parsed data.
                if (responseType == null) {
                    subscriber.onNext(new Gson().toJson(baseModel));
                    return;
                }
                Object t = new Gson().fromJson(resultData, responseType);
                // For a subscriber typed as ResBaseModel<Foo>, the parameterized type is reduced
                // to its raw class ResBaseModel so that the equality check below can match it.
                Type classtype = CoreHttpUtil.INSTANCE.getClassType(subscriber);
                if (classtype != null && classtype.getClass().getSimpleName().startsWith("ParameterizedType")) {
                    classtype = ((ParameterizedType) classtype).getRawType();
                }
                // Subscribers expecting ResBaseModel get the code and message of the envelope
                // along with the parsed data. All other subscribers get only the parsed data
                // object.
                if (classtype == ResBaseModel.class) {
                    ResBaseModel bean = new ResBaseModel();
                    bean.code = baseModel.getCode();
                    bean.message = baseModel.getMessage();
                    bean.data = t;
                    subscriber.onNext(bean);
                } else {
                    subscriber.onNext(t);
                }
            } catch (Exception e) {
                // A Gson parse failure, or an exception thrown inside the subscriber's onNext,
                // reaches the subscriber as onError with the exception's toString text.
                subscriber.onError(new Throwable(e.toString()));
            }
        }

        @Override
        public void onUnExpectCode(JsonElement resultData, CoreHttpBaseModle baseModle) {
            // A missing code is replaced by the library's unknown-error code, so the throwable
            // always carries a code before it goes through onFailed.
            CoreHttpThrowable coreHttpThrowable = new CoreHttpThrowable(baseModle.getMessage(), baseModle.getCode() == null ? ErrorCode.INSTANCE.getERROR_UNKNOW() : baseModle.getCode(), baseModle);
            onFailed(coreHttpThrowable);
        }

        @Override
        public void onFailed(CoreHttpThrowable throwable) {
            // Only the message reaches the subscriber. The error code and base model in the
            // CoreHttpThrowable are dropped.
            subscriber.onError(new Throwable(throwable.getMessage()));
        }

        @Override
        public void onFinal() {
            subscriber.onComplete();
        }
    };
    private Subscriber subscriber;
    private Type responseType;

    @Override
    void doSubscribe(Subscriber subscriber, Type responseType, Type type, boolean showToast) {
        CoreHttpResponseManager coreHttpResponseManager;
        // A non-null options map takes precedence over the model.
        if (options != null) {
            coreHttpResponseManager = CoreHttpManager.INSTANCE.postByMap(null, url, options);
            // Error toasts are shown only when showToast is true.
            if (!showToast) {
                coreHttpResponseManager.disableToast();
            }
            coreHttpResponseManager.subscribe(callback);
        } else if (model != null) {
            if (model instanceof RequestBodyWrapper) {
                // A wrapped body is unwrapped first, so that a Map inside the wrapper still takes
                // the map route.
                model = ((RequestBodyWrapper) model).getT();
            }
            if (model instanceof Map) {
                // Storing the map in options means that a later doSubscribe on this instance goes
                // through the first branch.
                options = (Map) model;
                coreHttpResponseManager = CoreHttpManager.INSTANCE.postByMap(null, url, options);
            } else {
                coreHttpResponseManager = CoreHttpManager.INSTANCE.postByModle(null, url, model);
            }
            if (!showToast) {
                coreHttpResponseManager.disableToast();
            }
            coreHttpResponseManager.subscribe(callback);
        } else {
            // With neither options nor model, only a toast is shown, no request is made, and the
            // callback never fires.
            ToastUtil.Companion.getInstance().showToast("post请求没有参数");
        }
        this.responseType = responseType;
        this.subscriber = subscriber;
    }
}
