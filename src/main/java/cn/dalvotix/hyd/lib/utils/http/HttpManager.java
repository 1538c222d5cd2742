package cn.dalvotix.hyd.lib.utils.http;

import cn.dalvotix.hyd.lib.utils.http.legacy.RequestBodyWrapper;

import java.util.Map;

/**
 * Static factories for the legacy HttpCreate builders; each call returns a new request object.
 */
@Deprecated
public class HttpManager {

    /**
     * get请求
     *
     * @param url 请求地址
     * @return
     */
    public static HttpCreate get(String url) {
        return new HttpGetCreate(url, "");
    }

    /**
     * get请求
     *
     * @param url 请求地址
     * @return
     */
    public static HttpCreate get(String url, String tag) {
        return new HttpGetCreate(url, tag);
    }

    /**
     * get请求
     *
     * @param url     请求地址
     * @param options 请求参数
     * @return
     */
    public static HttpCreate get(String url, Map options) {
        // A raw Map is sent as query options, not as a model.
        return new HttpGetCreate(url, options);
    }

    /**
     * get请求
     *
     * @param url     请求地址
     * @param options 请求参数
     * @return
     */
    public static HttpCreate get(String url, Map<String, ?> options, String tag) {
        return new HttpGetCreate(url, (Map) options, tag);
    }

    /**
     * get请求
     *
     * @param url   请求地址
     * @param model 请求参数
     * @return
     */
    public static <T> HttpCreate get(String url, T model) {
        return new HttpGetCreate(url, model);
    }

    /**
     * get请求
     *
     * @param url   请求地址
     * @param model 请求参数
     * @return
     */
    public static <T> HttpCreate get(String url, T model, String tag) {
        return new HttpGetCreate<>(url, model, tag);
    }

    /**
     * post请求
     *
     * @param url 请求地址
     * @param req 请求参数
     * @return
     */
    public static <T extends RequestBodyWrapper> HttpCreate post(String url, T req) {
        // The body must be a RequestBodyWrapper here; the Map overloads accept any body type.
        return new HttpPostCreate(url, req);
    }

    /**
     * post请求
     *
     * @param url 请求地址
     * @param req 请求参数
     * @return
     */
    public static <T extends RequestBodyWrapper> HttpCreate post(String url, T req, String tag) {
        return new HttpPostCreate(url, req, tag);
    }

    /**
     * post请求
     *
     * @param url 请求地址
     * @param req 请求参数
     * @return
     */
    public static <T> HttpCreate post(String url, Map<String, ?> options, T req) {
        return new HttpPostCreate(url, (Map) options, req);
    }

    /**
     * post请求
     *
     * @param url 请求地址
     * @param req 请求参数
     * @return
     */
    public static <T> HttpCreate post(String url, Map<String, ?> options, T req, String tag) {
        return new HttpPostCreate(url, (Map) options, req, tag);
    }

    /**
     * Returns reference unchanged, or throws NullPointerException with message when it is null.
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        } else {
            return reference;
        }
    }

    /**
     * Returns its argument unchanged, keeping the concrete subtype for chaining.
     */
    public static <C extends HttpCreate> C create(C httpCreate) {
        return httpCreate;
    }
}
