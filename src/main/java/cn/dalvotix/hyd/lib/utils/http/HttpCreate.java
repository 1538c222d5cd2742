/*
 * Base class for the deprecated request builders. It stores the URL, an optional model, an option
 * map and a tag, and registers itself on the event bus when constructed. The subscribe overloads
 * fill in defaults (toast on, no result type), each ends in the subclass's doSubscribe, and each
 * returns this for chaining. Only detach clears the disposables and undoes the bus registration.
 */
package cn.dalvotix.hyd.lib.utils.http;

import android.text.TextUtils;
import android.util.Log;

import cn.dalvotix.hyd.lib.utils.http.legacy.Subscriber;
import cn.zenviro.android.sutils.bus.EventBusHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public abstract class HttpCreate<T> implements Publisher {
    protected String url;
    protected T model;
    protected Map<String, ?> options;
    private CompositeDisposable disposables;
    private String tag;

    /**
     * Each constructor chains to the (url, tag) one, which alone creates the disposables and
     * registers on the bus; the constructors without a tag pass an empty string.
     */
    public HttpCreate(String url, T model, String tag) {
        this(url, tag);
        this.model = model;
    }

    public HttpCreate(String url, Map<String, ?> options) {
        this(url, "");
        this.options = options;
    }

    public HttpCreate(String url, String tag) {
        this.url = url;
        this.tag = tag;
        disposables = new CompositeDisposable();
        EventBusHelper.INSTANCE.register(this);
    }

    public HttpCreate(String url, Map<String, ?> options, String tag) {
        this(url, tag);
        this.options = options;
    }

    public HttpCreate(String url, Map<String, ?> options, T model) {
        this(url, "");
        this.options = options;
        this.model = model;
    }

    public HttpCreate(String url, Map<String, ?> options, T model, String tag) {
        this(url, tag);
        this.options = options;
        this.model = model;
    }


    /**
     * Package-private abstract method, so only subclasses in this package can implement it.
     */
    abstract void doSubscribe(Subscriber subscriber, Type type, Type genericSuperclass, boolean showToast);

    /**
     * 请求 ：url + GET + 请求参数 ==》》 subscribe ：成功（待回传的 RES 类型解析出）；失败；final ==》》detach
     */
    @Override
    public HttpCreate subscribe(Subscriber subscriber) {
        // The default is to show toasts.
        return subscribe(subscriber, true);
    }

    public HttpCreate subscribe(Subscriber subscriber, boolean showToast) {
        // A null result type makes HttpGetCreate hand the subscriber the whole base model as a
        // JSON string.
        return subscribe(subscriber, (Type) null, showToast);
    }

    /**
     * A Class is a Type, so this reaches the Type overloads with the toast left on.
     */
    public HttpCreate subscribe(Subscriber subscriber, Class<?> resultType) {
        return subscribe(subscriber, resultType, true);
    }

    public HttpCreate subscribe(Subscriber subscriber, Type resultType, boolean showToast) {
        return subscribe(subscriber, resultType, null, showToast);
    }

    public HttpCreate subscribe(Subscriber subscriber, Type resultType, Type superClassType) {
        return subscribe(subscriber, resultType, superClassType, true);
    }

    /**
     * doSubscribe runs before this method returns, so the subscriber is attached by the time the
     * caller chains on.
     */
    public HttpCreate subscribe(Subscriber subscriber, Type resultType, Type classType, boolean showToast) {
        doSubscribe(subscriber, resultType, classType, showToast);
        return this;
    }

    @Override
    public void detach() {
        if (disposables != null)
            disposables.clear();
        // Pairs with the register call in the constructor.
        EventBusHelper.INSTANCE.unregister(this);
    }

    @Subscribe
    public void cancelResponse(final CancelRequestEvent event) {
        Log.e("http_cr", "cancelResponse: " + tag);
        if (!TextUtils.isEmpty(tag)) {
            if (event.getTag().equals(tag)) {
            }
        }
    }

}
