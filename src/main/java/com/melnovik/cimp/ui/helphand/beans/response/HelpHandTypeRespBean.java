/*
 * Models the result of a helper-type lookup as a tree of mutable holders. The outer bean owns a
 * ResultJson with a message code, a message and a Data object, and Data holds an int flag, two
 * counts, a list of SickList entries and a single DocList record. Readers walk down
 * getResultJson().getData() and must check each step, since any level left unset reads as null.
 * SickList also carries a boolean selection flag that any holder of an entry can change through
 * setSelected.
 */
package com.melnovik.cimp.ui.helphand.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.util.List;

public class HelpHandTypeRespBean extends BaseResponseBean{

    /**
     * Null until setResultJson is called, so getResultJson can return null.
     */
    private ResultJson resultJson;

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public ResultJson getResultJson() {
        return resultJson;
    }

    /**
     * Static nested, as is Data, so both can be created without an enclosing instance; SickList
     * and DocList further down are not static.
     */
    public static class ResultJson {
        /**
         * msgCode and message are stored as plain Strings; this class never compares or interprets
         * them.
         */
        private String msgCode;
        private Data data;
        private String message;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMsgCode() {
            return msgCode;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Holds the payload; its int fields read 0 and its object fields null when never set.
         */
        public static class Data {
            /**
             * isMake is an int rather than a boolean, so it can hold any integer and reads 0 until
             * set.
             */
            private int        isMake;
            /**
             * May be null or empty; the getter returns the stored list itself, so adding or
             * removing entries through it changes this Data object.
             */
            private List<SickList> sickList;
            /**
             * Despite the list-like name, this holds a single DocList object, so each Data carries
             * at most one such record.
             */
            private DocList docList;
            /**
             * noStartCount and patAcceptCount are independent counters with no link between them
             * in this class; both read 0 when unset.
             */
            private int noStartCount;
            private int patAcceptCount;

            public int getIsMake() {
                return isMake;
            }

            public void setIsMake(int isMake) {
                this.isMake = isMake;
            }

            public List<SickList> getSickList() {
                return sickList;
            }

            public void setSickList(List<SickList> sickList) {
                this.sickList = sickList;
            }

            public DocList getDocList() {
                return docList;
            }

            public void setDocList(DocList docList) {
                this.docList = docList;
            }

            public int getNoStartCount() {
                return noStartCount;
            }

            public void setNoStartCount(int noStartCount) {
                this.noStartCount = noStartCount;
            }

            public int getPatAcceptCount() {
                return patAcceptCount;
            }

            public void setPatAcceptCount(int patAcceptCount) {
                this.patAcceptCount = patAcceptCount;
            }

            /**
             * A non-static inner class of Data, so each entry keeps a hidden reference to a Data
             * instance and is created as data.new SickList().
             */
            public class SickList {
                private String sickKindCid; // 疾病ID
                private String sickKindName; //疾病名字
                /**
                 * isExample is an int while isSelected is a boolean, so the first is tested by
                 * comparing a number and the second used directly as a condition.
                 */
                private int isExample; //是否案例
                private boolean isSelected; //是否选中
                /**
                 * The three URL fields are stored exactly as given; nothing here checks that they
                 * are well formed or non-null.
                 */
                private String recoveryHelperUrl;
                private String medicationHelperUrl;
                private String hospitalRecommendUrl;
                
                public String getSickKindCid() {
                    return sickKindCid;
                }
                public void setSickKindCid(String sickKindCid) {
                    this.sickKindCid = sickKindCid;
                }
                public String getSickKindName() {
                    return sickKindName;
                }
                public void setSickKindName(String sickKindName) {
                    this.sickKindName = sickKindName;
                }
                public int getIsExample() {
                    return isExample;
                }
                public void setIsExample(int isExample) {
                    this.isExample = isExample;
                }
                /**
                 * The accessors for isSelected are named isSelected() and setSelected(), the
                 * setter dropping the is prefix, so code finding them by name must use these two
                 * forms.
                 */
                public boolean isSelected() {
                    return isSelected;
                }
                public void setSelected(boolean isSelected) {
                    this.isSelected = isSelected;
                }
                public String getRecoveryHelperUrl() {
                    return recoveryHelperUrl;
                }
                public void setRecoveryHelperUrl(String recoveryHelperUrl) {
                    this.recoveryHelperUrl = recoveryHelperUrl;
                }
                public String getMedicationHelperUrl() {
                    return medicationHelperUrl;
                }
                public void setMedicationHelperUrl(String medicationHelperUrl) {
                    this.medicationHelperUrl = medicationHelperUrl;
                }
                public String getHospitalRecommendUrl() {
                    return hospitalRecommendUrl;
                }
                public void setHospitalRecommendUrl(String hospitalRecommendUrl) {
                    this.hospitalRecommendUrl = hospitalRecommendUrl;
                }
            }

            /**
             * Also a non-static inner class of Data, created as data.new DocList(); it keeps its
             * identifying and display values as Strings plus clinicTime.
             */
            public class DocList {
                private String headUrl; //医生头像
                private String docName; //医生名字
                private String jobTitleName;
                private String docCid;
                private String officeName;
                private String officeCid;
                private String hospitalName;
                private String hospitalCid;
                /**
                 * clinicTime is a boxed Long, so it is null when never set, and unboxing it into a
                 * long without a null check throws NullPointerException.
                 */
                private Long clinicTime;
                private String jobTitleCid; //职称ID
                
                public String getHeadUrl() {
                    return headUrl;
                }
                public void setHeadUrl(String headUrl) {
                    this.headUrl = headUrl;
                }
                public String getDocName() {
                    return docName;
                }
                public void setDocName(String docName) {
                    this.docName = docName;
                }
                public String getJobTitleName() {
                    return jobTitleName;
                }
                public void setJobTitleName(String jobTitleName) {
                    this.jobTitleName = jobTitleName;
                }
                public String getDocCid() {
                    return docCid;
                }
                public void setDocCid(String docCid) {
                    this.docCid = docCid;
                }
                public String getOfficeName() {
                    return officeName;
                }
                public void setOfficeName(String officeName) {
                    this.officeName = officeName;
                }
                public String getOfficeCid() {
                    return officeCid;
                }
                public void setOfficeCid(String officeCid) {
                    this.officeCid = officeCid;
                }
                public String getHospitalName() {
                    return hospitalName;
                }
                public void setHospitalName(String hospitalName) {
                    this.hospitalName = hospitalName;
                }
                public String getHospitalCid() {
                    return hospitalCid;
                }
                public void setHospitalCid(String hospitalCid) {
                    this.hospitalCid = hospitalCid;
                }
                public Long getClinicTime() {
                    return clinicTime;
                }
                public void setClinicTime(Long clinicTime) {
                    this.clinicTime = clinicTime;
                }
                public String getJobTitleCid() {
                    return jobTitleCid;
                }
                public void setJobTitleCid(String jobTitleCid) {
                    this.jobTitleCid = jobTitleCid;
                }
            }

        }
    }
}
