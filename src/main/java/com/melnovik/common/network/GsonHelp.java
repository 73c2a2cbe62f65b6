/*
 * Wraps one shared Gson instance for converting objects to JSON text and JSON text back into a
 * given class, logging and returning null on parse errors.
 */
package com.melnovik.common.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melnovik.common.util.CMLog;

/**
 * Gson转换工具
 */
public class GsonHelp {

    private static final Gson gson = new Gson();

    public static String objectToJsonString(Object object) {
        // With default Gson settings, transient fields are left out and null fields are omitted
        // from the output.
        return gson.toJson(object);
    }

    /**
     * json转对象，解析失败返回null
     */
    public static <T> T jsonStringToObject(String json, Class<T> cls, Context context) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            CMLog.e("GsonHelp", "json parse error: " + e.getMessage());
            return null;
        }
    }
}
