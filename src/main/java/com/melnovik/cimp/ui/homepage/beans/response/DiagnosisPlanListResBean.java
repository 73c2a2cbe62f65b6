package com.melnovik.cimp.ui.homepage.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.util.List;

/**
 * 诊疗方案列表返回结果类
 */
public class DiagnosisPlanListResBean extends BaseResponseBean {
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
        private List<DiagnosisPlan> data;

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

        public List<DiagnosisPlan> getData() {
            return data;
        }

        public void setData(List<DiagnosisPlan> data) {
            this.data = data;
        }

        public static class DiagnosisPlan {
            private String contentId;
            private String contentTitle;
            private String contentDes;
            private String contentImg;
            private String contentUrl;
            private String[] contentTag;
            private String columnName;

            public String getContentId() {
                return contentId;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public String getContentTitle() {
                return contentTitle;
            }

            public void setContentTitle(String contentTitle) {
                this.contentTitle = contentTitle;
            }

            public String getContentDes() {
                return contentDes;
            }

            public void setContentDes(String contentDes) {
                this.contentDes = contentDes;
            }

            public String getContentImg() {
                return contentImg;
            }

            public void setContentImg(String contentImg) {
                this.contentImg = contentImg;
            }

            public String getContentUrl() {
                return contentUrl;
            }

            public void setContentUrl(String contentUrl) {
                this.contentUrl = contentUrl;
            }

            public String[] getContentTag() {
                return contentTag;
            }

            public void setContentTag(String[] contentTag) {
                this.contentTag = contentTag;
            }

            public String getColumnName() {
                return columnName;
            }

            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }
        }
    }
}
