/*
 * Query request that carries a single sickness-kind cid inside a static nested JsonData.
 */
package com.melnovik.cimp.ui.accountmanage.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 病种/治疗阶段查询
 */
public class SickCureReqBean extends BaseRequestBean {

    private JsonData jsonData;

    /**
     * Uses BaseRequestBean's no-arg constructor, while the Context overload below forwards its
     * Context to the base, so callers can build it either way.
     */
    public SickCureReqBean() {
    }

    public SickCureReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static, so it can be built on its own with new SickCureReqBean.JsonData().
     */
    public static class JsonData {
        /** 病种cid */
        private String sickKindCid;

        public String getSickKindCid() {
            return sickKindCid;
        }

        public void setSickKindCid(String sickKindCid) {
            this.sickKindCid = sickKindCid;
        }
    }
}
