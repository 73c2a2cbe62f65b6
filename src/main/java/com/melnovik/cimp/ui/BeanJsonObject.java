/*
 * Turns a request bean into a JSONObject by serializing it with GsonHelp and parsing that string;
 * the context argument is not used.
 */
package com.melnovik.cimp.ui;

import android.content.Context;

import com.melnovik.common.network.GsonHelp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className:BeanJsonObject
 * @description: 请求参数封装生成JSONObject
 */
public class BeanJsonObject extends JSONObject{
    /**
     * 请求参数封装生成JSONObject
     * @param bean
     * @throws JSONException
     */
    public BeanJsonObject(Context context,BaseRequestBean bean) throws JSONException {
        super(GsonHelp.objectToJsonString(bean));
    }
}
