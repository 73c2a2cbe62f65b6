/*
 * Holds the reply to a version check. The outer bean holds ResultJson, which holds a message code,
 * a message and a Data object. Data carries the new-version flag, a download URL, the file size,
 * the version name and an update type. Reaching a field takes two null-prone steps,
 * getResultJson().getData(), before its getter.
 */
package com.melnovik.cimp.ui.personalcenter.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * app版本信息
 */
public class GetAppVersionResBean extends BaseResponseBean {

    /**
     * Null until setResultJson is called, so callers check it before reading into it.
     */
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * ResultJson is an inner class, not a static one, so it needs an enclosing
     * GetAppVersionResBean instance to be created.
     */
    public class ResultJson {
        /** 业务码 */
        private String msgCode;
        /** 业务信息 */
        private String message;
        /** 版本信息 */
        private Data data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        /**
         * Data is nested inside the inner ResultJson, so creating it needs a ResultJson instance,
         * which in turn needs an outer response.
         */
        public class Data {
            /** 是否有新版本 1:有 */
            private int haveNewVersion;
            /** 下载地址 */
            private String downloadUrl;
            /** 文件大小 */
            private String fileSize;
            /** 版本名 */
            private String appVersionName;
            /** 更新类型 */
            private int updateType;

            /**
             * Returns the raw int with no check; only the meaning of 1 is given, and any other
             * value passes through unchanged.
             */
            public int getHaveNewVersion() {
                return haveNewVersion;
            }

            public void setHaveNewVersion(int haveNewVersion) {
                this.haveNewVersion = haveNewVersion;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            /**
             * Kept as the string received; no unit or number format is applied here.
             */
            public String getFileSize() {
                return fileSize;
            }

            public void setFileSize(String fileSize) {
                this.fileSize = fileSize;
            }

            public String getAppVersionName() {
                return appVersionName;
            }

            public void setAppVersionName(String appVersionName) {
                this.appVersionName = appVersionName;
            }

            /**
             * Returns the raw int; no update-type values are defined in this class.
             */
            public int getUpdateType() {
                return updateType;
            }

            public void setUpdateType(int updateType) {
                this.updateType = updateType;
            }
        }
    }
}
