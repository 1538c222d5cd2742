/*
 * Runs Volley requests through a shared OkHttp client and hands the replies back to Volley as
 * HttpResponse objects. executeRequest builds a client with the request's timeout, turns a
 * relative url into an absolute one, merges the headers, maps Volley's method code to an HTTP
 * verb, and attaches a body when one is needed. It then executes the call on the calling thread
 * and copies the status, headers and body stream into the result.
 */
package cn.dalvotix.hyd.appframe.net.okhttp;

import android.content.Context;

import cn.dalvotix.hyd.appframe.net.HttpConfig;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's network over OkHttp. A relative url (the RestfulMap paths of RestBase requests) is
 * resolved against HttpConfig.DEFAULT_HOST.
 */
public class OkHttpStack extends BaseHttpStack {
    // Volley's Request.Method values are the indexes
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public OkHttpStack(Context context) {
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeout = request.getTimeoutMs();
        // newBuilder keeps the shared client's connection pool and dispatcher and changes only the
        // timeouts, so each request gets its own limit without a separate pool; e.g. a 2500 ms
        // request timeout applies to connect, read and write alike.
        OkHttpClient client = CLIENT.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS).writeTimeout(timeout, TimeUnit.MILLISECONDS).build();
        // HttpUrl.parse returns null for anything that is not an absolute http or https URL, such
        // as a bare path, and only that case falls through to the host below.
        HttpUrl url = HttpUrl.parse(request.getUrl());
        if (url == null) {
            // HttpUrl.get throws IllegalArgumentException if DEFAULT_HOST is not a valid URL, so
            // the host must be set before requests run; e.g. "/api/list" resolves to that host's
            // /api/list.
            url = HttpUrl.get(HttpConfig.DEFAULT_HOST).resolve(request.getUrl());
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        // The additional headers are applied after the request's own, so when both have the same
        // name the additional value wins.
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        // Volley's deprecated GET-or-POST code is -1: it becomes POST (index 1) when the request
        // has a body and GET (index 0) when it has none; any other code is used directly as the
        // index.
        String method = METHODS[request.getMethod() < 0 ? (request.getBody() != null ? 1 : 0) : request.getMethod()];
        byte[] body = request.getBody();
        // OkHttp rejects POST, PUT and PATCH calls that have no body, so these methods get an
        // empty byte array when the request has none.
        boolean needsBody = method.equals("POST") || method.equals("PUT") || method.equals("PATCH");
        builder.method(method, body != null || needsBody
                ? RequestBody.create(MediaType.parse(request.getBodyContentType()), body != null ? body : new byte[0]) : null);

        // execute blocks until the reply arrives, which fits Volley's network dispatcher thread;
        // an I/O failure is thrown on to Volley as an IOException.
        Response response = client.newCall(builder.build()).execute();
        List<Header> responseHeaders = new ArrayList<>();
        for (int i = 0; i < response.headers().size(); i++) {
            responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return new HttpResponse(response.code(), responseHeaders);
        }
        // contentLength is -1 when the server sends no length; the body stays open here because
        // Volley reads and closes the stream.
        return new HttpResponse(response.code(), responseHeaders, (int) responseBody.contentLength(), responseBody.byteStream());
    }
}
