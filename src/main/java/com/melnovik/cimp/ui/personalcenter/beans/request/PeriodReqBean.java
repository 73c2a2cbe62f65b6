/*
 * Requests the period options for one disease kind; the kind's cid is held in the nested JsonData.
 */
package com.melnovik.cimp.ui.personalcenter.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 分期列表请求参数
 */
public class PeriodReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public PeriodReqBean() {
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * JsonData is an inner class, not a static one, so it is created through an existing request,
     * as in reqBean.new JsonData().
     */
    public class JsonData {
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
