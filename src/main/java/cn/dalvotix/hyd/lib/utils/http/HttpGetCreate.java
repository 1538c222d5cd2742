/*
 * Issues GET requests through CoreHttpManager for the legacy Subscriber API. doSubscribe picks the
 * request form from the builder's state and optionally disables the toast. It then attaches the
 * builder's single CoreHttpSubscriber and stores the result type and subscriber that the callbacks
 * read. Those callbacks convert the JSON data into the requested type, wrap it in ResBaseModel
 * when the subscriber's type asks for that, and turn failures and unexpected codes into onError.
 */
package cn.dalvotix.hyd.lib.utils.http;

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

public final class HttpGetCreate<T> extends HttpCreate {
    private Subscriber<Object> subscriber;
    private Type resultType;


    public HttpGetCreate(String url, String tag) {
        super(url, tag);
    }

    public HttpGetCreate(String url, T model) {
        super(url, model, "");
    }

    public HttpGetCreate(String url, T model, String tag) {
        super(url, model, tag);
    }

    public HttpGetCreate(String url, Map options) {
        super(url, options);
    }

    public HttpGetCreate(String url, Map options, String tag) {
        super(url, options, tag);
    }

    @Override
    void doSubscribe(Subscriber subscriber, Type genericType, Type classType, boolean showToast) {
        CoreHttpResponseManager manager = null;
        // An option map takes precedence; otherwise the model is sent as parameters, else a bare
        // GET on the URL.
        if (options != null) {
            manager = CoreHttpManager.INSTANCE.getByMap(null, url, options);
            if (!showToast) {
                manager.disableToast();
            }
            manager.subscribe(coreSubscriber);
        } else {
            if (model != null) {
                manager = CoreHttpManager.INSTANCE.getByModle(null, url, model);
            } else {
                manager = CoreHttpManager.INSTANCE.get(null, url);
            }
            if (!showToast) {
                manager.disableToast();
            }
            manager.subscribe(coreSubscriber);
        }
        this.resultType = genericType;
        this.subscriber = subscriber;
    }

    /**
     * One instance per builder; it reads subscriber and resultType from the enclosing object each
     * time it is called.
     */
    private CoreHttpSubscriber<JsonElement> coreSubscriber = new CoreHttpSubscriber<JsonElement>() {


        @Override
        public void onFinal() {
            subscriber.onComplete();
        }

        @Override
        public void onFailed(CoreHttpThrowable coreHttpThrowable) {
            // Only the message text reaches the subscriber; the code held in the CoreHttpThrowable
            // is not passed on.
            subscriber.onError(new Throwable(coreHttpThrowable.getMessage()));
        }

        @Override
        public void onSuccess(JsonElement originalElement, CoreHttpBaseModle baseModle) {
            try {
                if (resultType == null) {
                    // Without a result type the subscriber gets the whole base model serialized
                    // back to JSON, not just the data.
                    subscriber.onNext(new Gson().toJson(baseModle));
                    return;
                }
                // Parses the original data element into the requested type; a mismatch throws and
                // is caught below.
                T result = new Gson().fromJson(originalElement, resultType);
                // Looks up the subscriber's declared type so the reply can be shaped to it.
                Type superClassType =
                        CoreHttpUtil.INSTANCE.getClassType(subscriber);
                // A type whose implementation class name starts with ParameterizedType, e.g.
                // ResBaseModel<User>, is reduced to its raw class ResBaseModel for the comparison
                // below.
                if (superClassType != null && superClassType.getClass().getSimpleName().startsWith("ParameterizedType")) {
                    superClassType = ((ParameterizedType) superClassType).getRawType();
                }
                // Example: a Subscriber<ResBaseModel<User>> receives the code, the message and the
                // parsed User, while a Subscriber<User> receives the User alone.
                if (superClassType == ResBaseModel.class) {
                    ResBaseModel<T> customRes = new ResBaseModel<T>();
                    customRes.code = baseModle.getCode();
                    customRes.message = baseModle.getMessage();
                    customRes.data = result;
                    subscriber.onNext(customRes);
                } else {
                    subscriber.onNext(result);
                }
            } catch (Exception e) {
                // Exceptions from parsing or from the subscriber's onNext become onError, with the
                // exception's toString as the message.
                subscriber.onError(new Throwable(e.toString()));
            }
        }

        @Override
        public void onUnExpectCode(JsonElement originalElement, CoreHttpBaseModle baseModle) {
            String message = baseModle.getMessage();
            // A missing code becomes the library's unknown-error code, and the result is then
            // routed through onFailed like any other failure.
            int errorCode = baseModle.getCode() == null ? ErrorCode.INSTANCE.getERROR_UNKNOW() : baseModle.getCode();
            onFailed(new CoreHttpThrowable(message, errorCode, baseModle));
        }

    };
}
