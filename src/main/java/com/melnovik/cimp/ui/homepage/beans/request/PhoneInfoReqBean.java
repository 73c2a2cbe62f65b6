package com.melnovik.cimp.ui.homepage.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 手机信息(查询app版本)
 */
public class PhoneInfoReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData {
        /** app版本名 */
        private String appversion;
        /** 设备类型码 */
        private String deviceTypeCode;
        /** 操作系统版本 */
        private String sysversion;
        /** app版本号 */
        private int appVersionCode;
        /** app使用人员类型 */
        private int appBusiType;

        public String getAppversion() {
            return appversion;
        }

        public void setAppversion(String appversion) {
            this.appversion = appversion;
        }

        public String getDeviceTypeCode() {
            return deviceTypeCode;
        }

        public void setDeviceTypeCode(String deviceTypeCode) {
            this.deviceTypeCode = deviceTypeCode;
        }

        public String getSysversion() {
            return sysversion;
        }

        public void setSysversion(String sysversion) {
            this.sysversion = sysversion;
        }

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
