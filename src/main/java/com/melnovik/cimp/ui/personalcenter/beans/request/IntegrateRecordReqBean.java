/*
 * Requests a page of a user's points records: the nested JsonData holds the account cid, account
 * type, page number and page size, and the outer bean carries it. The outer bean is built from an
 * Android Context, which it passes to its parent.
 */
package com.melnovik.cimp.ui.personalcenter.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 积分明细请求参数
 */
public class IntegrateRecordReqBean extends BaseRequestBean {

    private JsonData jsonData;

    /**
     * The Context goes straight to the parent constructor; this class does not keep it.
     */
    public IntegrateRecordReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * JsonData is an inner class, not a static one, so it must be created through an existing
     * request, as in reqBean.new JsonData().
     */
    public class JsonData {
        /** 用户cid */
        private String accountCid;
        /** 账号类型 2患者 */
        private int accountType;
        /** 页码 */
        private int currentPage;
        /** 每页条数，0只取总积分 */
        private int pageSize;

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

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
