/*
 * Carries a version-check request: the nested JsonData holds the current version code and a
 * business type, and the outer bean carries it.
 */
package com.melnovik.cimp.ui.personalcenter.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 版本检查请求参数
 */
public class GetAppVersionReqBean extends BaseRequestBean {

    private JsonData jsonData;

    /**
     * Uses the parent's no-argument constructor, unlike the request beans here that take a
     * Context.
     */
    public GetAppVersionReqBean() {
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * JsonData is static, so new JsonData() works without an outer request object.
     */
    public static class JsonData {
        /** 当前版本号 */
        private int appVersionCode;
        /** 业务类型 2患者端 */
        private int appBusiType;

        public int getAppVersionCode() {
            return appVersionCode;
        }

        public void setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
        }

        public int getAppBusiType() {
            return appBusiType;
        }

        public void setAppBusiType(int appBusiType) {
            this.appBusiType = appBusiType;
        }
    }
}
