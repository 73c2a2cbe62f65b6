/*
 * Requests the mall goods list; the bean is built from a Context, and its JsonData has no fields.
 */
package com.melnovik.cimp.ui.personalcenter.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 商城商品列表请求参数
 */
public class WmallReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public WmallReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * JsonData has no fields of its own.
     */
    public class JsonData {
    }
}
