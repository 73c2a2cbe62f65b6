/*
 * Holds the reply to a location lookup as plain getters and setters. The bean wraps one
 * ResultJson, which carries msgCode, message and a single Data object with areaCode and areaName.
 * Nothing is checked or converted, and every field stays null until its setter runs.
 */
package com.melnovik.cimp.ui.homepage.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 定位返回结果类
 */
public class GetLocationResBean extends BaseResponseBean {
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Static nested class, so it can be created without an outer GetLocationResBean instance.
     */
    public static class ResultJson {
        private String msgCode;
        private String message;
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
         * Holds only one area. Both values are strings, so a code that looks numeric keeps any
         * leading zeros.
         */
        public static class Data {
            private String areaCode;
            private String areaName;

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }
        }
    }
}
