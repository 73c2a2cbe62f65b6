package com.melnovik.cimp.ui.helphand.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.util.List;

/**
 * 帮助收藏列表返回结果类
 */
public class HelpHandCollectListRespBean extends BaseResponseBean {
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJson {
        private String msgCode;
        private String message;
        private List<Data> data;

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

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        public static class Data {
            private String helperCid;
            private String helperTitle;
            private String helperUrl;
            private int helperType;
            private long collectTime;

            public String getHelperCid() {
                return helperCid;
            }

            public void setHelperCid(String helperCid) {
                this.helperCid = helperCid;
            }

            public String getHelperTitle() {
                return helperTitle;
            }

            public void setHelperTitle(String helperTitle) {
                this.helperTitle = helperTitle;
            }

            public String getHelperUrl() {
                return helperUrl;
            }

            public void setHelperUrl(String helperUrl) {
                this.helperUrl = helperUrl;
            }

            public int getHelperType() {
                return helperType;
            }

            public void setHelperType(int helperType) {
                this.helperType = helperType;
            }

            public long getCollectTime() {
                return collectTime;
            }

            public void setCollectTime(long collectTime) {
                this.collectTime = collectTime;
            }
        }
    }
}
