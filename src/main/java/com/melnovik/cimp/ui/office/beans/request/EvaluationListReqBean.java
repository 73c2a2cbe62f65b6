/*
 * Request body for an evaluation list query, whose nested JsonData carries only a doctor cid.
 * jsonData is null until setJsonData is called.
 */
package com.melnovik.cimp.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

public class EvaluationListReqBean extends BaseRequestBean{

    private JsonData jsonData;

    public EvaluationListReqBean(){

    }

    public EvaluationListReqBean(Context context){
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner, non-static class, so it is made with bean.new JsonData(). docCid stays null if not
     * set.
     */
    public class JsonData {

        private String docCid;

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }
    }
}
