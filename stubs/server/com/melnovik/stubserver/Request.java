package com.melnovik.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to the stand-in server. The app POSTs its request bean as JSON: account, ts,
 * imeiuuid, digest, appCode and the bean's fields, with the business fields in jsonData.
 */
public class Request {

    public final String method;
    public final String path;
    public final String contentType;
    public final byte[] bytes;
    public final Map<String, String> query = new LinkedHashMap<String, String>();
    /** The JSON body (empty when the body is no JSON object). */
    public final Map<String, Object> body;

    public Request(String method, String path, String rawQuery, String contentType, byte[] bytes) {
        this.method = method;
        this.path = path;
        this.contentType = contentType;
        this.bytes = bytes;
        if (rawQuery != null) {
            for (String kv : rawQuery.split("&")) {
                int e = kv.indexOf('=');
                query.put(e < 0 ? kv : kv.substring(0, e),
                        e < 0 ? "" : java.net.URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
            }
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                m = Json.parseObject(text);
            } catch (RuntimeException e) {
                System.out.println("[stubserver] bad JSON body on " + path + ": " + e.getMessage());
            }
        }
        body = m;
    }

    /** The account that the request bean carries. */
    public String account() {
        Object a = body.get("account");
        return a == null ? null : String.valueOf(a);
    }

    /** The jsonData object of the bean (empty when it has none). */
    @SuppressWarnings("unchecked")
    public Map<String, Object> data() {
        Object d = body.get("jsonData");
        return d instanceof Map ? (Map<String, Object>) d : new LinkedHashMap<String, Object>();
    }

    /** A field of jsonData, else of the bean, else of the query string; as text, or null. */
    public String str(String key) {
        Object v = data().get(key);
        if (v == null) {
            v = body.get(key);
        }
        if (v == null) {
            v = query.get(key);
        }
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            v = ((Double) v).longValue();
        }
        return v == null ? null : String.valueOf(v);
    }

    public int num(String key, int def) {
        String v = str(key);
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
