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
            private int casehisKind;
            private String rayingPart;
            private int effect;
            private int casehisType;
            private long updateDate;
            private String showDays;
            private String updateUserCid;
            private String updateName;
            private String casehisCid;
            private String doctorName;
            private String groupCid;
            private String vomitUrl;
            private int updateUserType;
            private String note;
            private String medicineName;
            private List<IndicatorCheckListBean> indicatorCheckList;
            private List<String> imgs;
            private String hospitalName;
            private long firstMediDate;
            private int editAuth;
            private int deleteAuth;
            private long dataDate;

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

            public int getCasehisKind() {
                return casehisKind;
            }

            public void setCasehisKind(int casehisKind) {
                this.casehisKind = casehisKind;
            }

            public String getRayingPart() {
                return rayingPart;
            }

            public void setRayingPart(String rayingPart) {
                this.rayingPart = rayingPart;
            }

            public int getEffect() {
                return effect;
            }

            public void setEffect(int effect) {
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

            public String getShowDays() {
                return showDays;
            }

            public void setShowDays(String showDays) {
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

            public String getCasehisCid() {
                return casehisCid;
            }

            public void setCasehisCid(String casehisCid) {
                this.casehisCid = casehisCid;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public void setDoctorName(String doctorName) {
                this.doctorName = doctorName;
            }

            public String getGroupCid() {
                return groupCid;
            }

            public void setGroupCid(String groupCid) {
                this.groupCid = groupCid;
            }

            public String getVomitUrl() {
                return vomitUrl;
            }

            public void setVomitUrl(String vomitUrl) {
                this.vomitUrl = vomitUrl;
            }

            public int getUpdateUserType() {
                return updateUserType;
            }

            public void setUpdateUserType(int updateUserType) {
                this.updateUserType = updateUserType;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getMedicineName() {
                return medicineName;
            }

            public void setMedicineName(String medicineName) {
                this.medicineName = medicineName;
            }

            public List<IndicatorCheckListBean> getIndicatorCheckList() {
                return indicatorCheckList;
            }

            public void setIndicatorCheckList(List<IndicatorCheckListBean> indicatorCheckList) {
                this.indicatorCheckList = indicatorCheckList;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public void setHospitalName(String hospitalName) {
                this.hospitalName = hospitalName;
            }

            public long getFirstMediDate() {
                return firstMediDate;
            }

            public void setFirstMediDate(long firstMediDate) {
                this.firstMediDate = firstMediDate;
            }

            public int getEditAuth() {
                return editAuth;
            }

            public void setEditAuth(int editAuth) {
                this.editAuth = editAuth;
            }

            public int getDeleteAuth() {
                return deleteAuth;
            }

            public void setDeleteAuth(int deleteAuth) {
                this.deleteAuth = deleteAuth;
            }

            public long getDataDate() {
                return dataDate;
            }

            public void setDataDate(long dataDate) {
                this.dataDate = dataDate;
            }

            public static class MedicinalListBean implements Serializable {

                private String medicinalName;
                private String medicinalRegu;
                private String reactionCid;
                private String reactionContent;

                public String getMedicinalName() {
                    return medicinalName;
                }

                public void setMedicinalName(String medicinalName) {
                    this.medicinalName = medicinalName;
                }

                public String getMedicinalRegu() {
                    return medicinalRegu;
                }

                public void setMedicinalRegu(String medicinalRegu) {
                    this.medicinalRegu = medicinalRegu;
                }

                public String getReactionCid() {
                    return reactionCid;
                }

                public void setReactionCid(String reactionCid) {
                    this.reactionCid = reactionCid;
                }

                public String getReactionContent() {
                    return reactionContent;
                }

                public void setReactionContent(String reactionContent) {
                    this.reactionContent = reactionContent;
                }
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
                private String dosage;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getDosage() {
                    return dosage;
                }

                public void setDosage(String dosage) {
                    this.dosage = dosage;
                }
            }
        }
    }
}
