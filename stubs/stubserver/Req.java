package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the server stand-in (see StubServer): one request to the backend, with its method, path,
 * query parameters, body fields (a JSON object or a form) and headers.
 */
public class Req {
    public final String method;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    /** The body when it is a JSON object, else empty. */
    public final JsonObject json;
    public final byte[] body;
    private final HttpExchange mEx;

    Req(HttpExchange ex) throws IOException {
        mEx = ex;
        method = ex.getRequestMethod();
        // the raw target: a host + "/" + "/api/.." joined with two slashes is still a path here
        String target = ex.getRequestURI().toString();
        int q = target.indexOf('?');
        path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/");
        decode(q < 0 ? null : target.substring(q + 1), query);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        body = out.toByteArray();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject j = new JsonObject();
        if (text.startsWith("{")) {
            JsonElement e = new JsonParser().parse(text);
            j = e.isJsonObject() ? e.getAsJsonObject() : j;
        } else if (String.valueOf(header("Content-Type")).contains("form-urlencoded")) {
            decode(text, form);
        }
        json = j;
    }

    private static void decode(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    public String header(String name) {
        return mEx.getRequestHeaders().getFirst(name);
    }

    /** A field from the JSON body, the form or the query (in that order), or null. */
    public String param(String name) {
        JsonElement e = json.get(name);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return form.containsKey(name) ? form.get(name) : query.get(name);
    }

    /** A required field: missing or empty answers ApiError.BAD_PARAMETER. */
    public String need(String name) throws ApiError {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAMETER, "缺少参数: " + name);
        }
        return v;
    }

    /** The server's address as the client reached it, e.g. "http://127.0.0.1:40123". */
    public String base() {
        String host = header("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + mEx.getLocalAddress().getPort());
    }
}
