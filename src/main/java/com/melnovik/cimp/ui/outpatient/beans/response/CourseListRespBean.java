package com.melnovik.cimp.ui.outpatient.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 病程列表的返回
 */
public class CourseListRespBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJsonBean implements Serializable {

        private String msgCode;
        private String message;
        private List<DataBean> data;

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

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            private List<ReplyListBean> replyList;
            private List<MedicinalListBean> medicinalList;
            private List<TreateChemoList> treateChemoList;

            public List<ReplyListBean> getReplyList() {
                return replyList;
            }

            public void setReplyList(List<ReplyListBean> replyList) {
                this.replyList = replyList;
            }

            public List<MedicinalListBean> getMedicinalList() {
                return medicinalList;
            }

            public void setMedicinalList(List<MedicinalListBean> medicinalList) {
                this.medicinalList = medicinalList;
            }

            public List<TreateChemoList> getTreateChemoList() {
                return treateChemoList;
            }

            public void setTreateChemoList(List<TreateChemoList> treateChemoList) {
                this.treateChemoList = treateChemoList;
            }

            public static class MedicinalListBean implements Serializable {

            }

            public static class ReplyListBean implements Serializable {

                private String oldDataCreaterCid;
                private String replyerNickname;
                private int replyerType;
                private String oldDataCreaterNickname;
                private int oldDataCreaterType;
                private String replyContent;
                private int oldDataType;

                public String getOldDataCreaterCid() {
                    return oldDataCreaterCid;
                }

                public void setOldDataCreaterCid(String oldDataCreaterCid) {
                    this.oldDataCreaterCid = oldDataCreaterCid;
                }

                public String getReplyerNickname() {
                    return replyerNickname;
                }

                public void setReplyerNickname(String replyerNickname) {
                    this.replyerNickname = replyerNickname;
                }

                public int getReplyerType() {
                    return replyerType;
                }

                public void setReplyerType(int replyerType) {
                    this.replyerType = replyerType;
                }

                public String getOldDataCreaterNickname() {
                    return oldDataCreaterNickname;
                }

                public void setOldDataCreaterNickname(String oldDataCreaterNickname) {
                    this.oldDataCreaterNickname = oldDataCreaterNickname;
                }

                public int getOldDataCreaterType() {
                    return oldDataCreaterType;
                }

                public void setOldDataCreaterType(int oldDataCreaterType) {
                    this.oldDataCreaterType = oldDataCreaterType;
                }

                public String getReplyContent() {
                    return replyContent;
                }

                public void setReplyContent(String replyContent) {
                    this.replyContent = replyContent;
                }

                public int getOldDataType() {
                    return oldDataType;
                }

                public void setOldDataType(int oldDataType) {
                    this.oldDataType = oldDataType;
                }
            }

            public static class TreateChemoList implements Serializable {

            }
        }
    }
}
