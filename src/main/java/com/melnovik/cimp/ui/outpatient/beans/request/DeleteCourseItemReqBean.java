/*
 * Holds the body for deleting one course entry: a JsonData with accountCid, accountType and a
 * casehisCid. Both constructors are kept, one of which passes a Context to BaseRequestBean.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 删除一条病程
 */
public class DeleteCourseItemReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public DeleteCourseItemReqBean() {
    }

    public DeleteCourseItemReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner, non-static class. Create it with request.new JsonData(), and it keeps a reference to
     * that request.
     */
    public class JsonData {

        private String accountCid;
        /**
         * An int, so an unset type defaults to 0.
         */
        private int accountType;
        private String casehisCid;

        public String getAccountCid() {
            return accountCid;
        }

        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getCasehisCid() {
            return casehisCid;
        }

        public void setCasehisCid(String casehisCid) {
            this.casehisCid = casehisCid;
        }
    }
}
