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
            private String headImg;
            private String name;
            private int sex;
            private int age;
            private String sicknessKindName;
            private String period;
            private String stageName;
            private String casehisKind;
            private String rayingPart;
            private String effect;
            private int casehisType;
            private long updateDate;
            private int showDays;
            private String updateUserCid;
            private String updateName;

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

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getSicknessKindName() {
                return sicknessKindName;
            }

            public void setSicknessKindName(String sicknessKindName) {
                this.sicknessKindName = sicknessKindName;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public String getStageName() {
                return stageName;
            }

            public void setStageName(String stageName) {
                this.stageName = stageName;
            }

            public String getCasehisKind() {
                return casehisKind;
            }

            public void setCasehisKind(String casehisKind) {
                this.casehisKind = casehisKind;
            }

            public String getRayingPart() {
                return rayingPart;
            }

            public void setRayingPart(String rayingPart) {
                this.rayingPart = rayingPart;
            }

            public String getEffect() {
                return effect;
            }

            public void setEffect(String effect) {
                this.effect = effect;
            }

            public int getCasehisType() {
                return casehisType;
            }

            public void setCasehisType(int casehisType) {
                this.casehisType = casehisType;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public int getShowDays() {
                return showDays;
            }

            public void setShowDays(int showDays) {
                this.showDays = showDays;
            }

            public String getUpdateUserCid() {
                return updateUserCid;
            }

            public void setUpdateUserCid(String updateUserCid) {
                this.updateUserCid = updateUserCid;
            }

            public String getUpdateName() {
                return updateName;
            }

            public void setUpdateName(String updateName) {
                this.updateName = updateName;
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

                private String name;
                private int dosage;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getDosage() {
                    return dosage;
                }

                public void setDosage(int dosage) {
                    this.dosage = dosage;
                }
            }
        }
    }
}
