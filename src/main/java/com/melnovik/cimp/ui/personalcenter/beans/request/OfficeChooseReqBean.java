/*
 * Requests the office list of one hospital, whose cid is held in the nested JsonData and carried
 * by a bean built from a Context.
 */
package com.melnovik.cimp.ui.personalcenter.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 医院科室列表请求参数
 */
public class OfficeChooseReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public OfficeChooseReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * JsonData is an inner class, not a static one, so it needs an enclosing request instance to
     * be created.
     */
    public class JsonData {
        /** 医院cid */
        private String hospitalCid;

        public String getHospitalCid() {
            return hospitalCid;
        }

        public void setHospitalCid(String hospitalCid) {
            this.hospitalCid = hospitalCid;
        }
    }
}
