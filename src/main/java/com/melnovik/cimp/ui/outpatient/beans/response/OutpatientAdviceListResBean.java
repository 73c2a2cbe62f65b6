/*
 * Holds one page of the outpatient advice list, nested three levels deep: this bean wraps a
 * ResultJson with msgCode, message and an AdviceData payload, and AdviceData carries a cursor, a
 * currentDate value and the list of advice entries. No method computes or checks anything, so
 * every value is exactly what was passed to its setter. Unset fields keep Java defaults: null for
 * strings and lists, 0 for numbers, false for fromMessage. A reader goes getResultJson, then
 * getData, then getQdalrVoList, and any of these can return null, so each step needs a null check
 * before the next.
 */
package com.melnovik.cimp.ui.outpatient.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 医嘱列表的返回：患教、问卷、复查等医嘱，按cursor分页
 */
public class OutpatientAdviceListResBean extends BaseResponseBean {

    /**
     * Changing this value makes Java serialization reject any stream written under the old one.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stays null until setResultJson is called, and it is the only route to the status fields and
     * the payload.
     */
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Envelope of status plus payload; msgCode is a String, so comparing it against a status code
     * must use equals, not ==.
     */
    public static class ResultJson implements Serializable {

        private String msgCode;
        private String message;
        /**
         * Null unless setData is called, so check it before reading the cursor or the list.
         */
        private AdviceData data;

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

        public AdviceData getData() {
            return data;
        }

        public void setData(AdviceData data) {
            this.data = data;
        }

        /**
         * One page of results; the cursor and the entry list travel together in this object.
         */
        public static class AdviceData implements Serializable {

            /**
             * Held as a primitive int, so a cursor that was never set reads as 0 and cannot be
             * told apart from an explicit 0.
             */
            private int cursor;
            /**
             * Primitive long that reads 0 when never set; this class applies no unit or time zone
             * to it.
             */
            private long currentDate;
            /**
             * May be null rather than empty when no list was set, so guard before iterating; each
             * element is the nested entry type below.
             */
            private List<DoctorAdviceListQueryResultVo> qdalrVoList;

            public int getCursor() {
                return cursor;
            }

            public void setCursor(int cursor) {
                this.cursor = cursor;
            }

            public long getCurrentDate() {
                return currentDate;
            }

            public void setCurrentDate(long currentDate) {
                this.currentDate = currentDate;
            }

            public List<DoctorAdviceListQueryResultVo> getQdalrVoList() {
                return qdalrVoList;
            }

            public void setQdalrVoList(List<DoctorAdviceListQueryResultVo> qdalrVoList) {
                this.qdalrVoList = qdalrVoList;
            }

            /**
             * One advice entry. Fields for patient education and for questionnaires sit side by
             * side on every entry, and nothing here requires either group to be filled, so readers
             * must handle null titles and URLs.
             */
            public static class DoctorAdviceListQueryResultVo implements Serializable {

                private String cid;
                private String busiCid;
                /**
                 * Plain int with no constants defined in this class; it reads 0 when unset.
                 */
                private int doctorAdviceType;
                private String doctorName;
                private String adviceRemark;
                private long sendTime;
                private String patientEduTitle;
                private String patientEduUrl;
                /**
                 * Kept apart from cid and busiCid; all three are independent strings with no link
                 * enforced between them.
                 */
                private String questionnaireSendLogCid;
                private String questionnaireTitle;
                private String questionnaireUrl;
                /**
                 * This and the next two flags are ints rather than booleans, so compare numeric
                 * values; each reads 0 when never set.
                 */
                private int isRead;
                private int isQuesSubmit;
                private int isRecheckSubmit;
                /**
                 * Unlike the int flags above this is a real boolean, so its getter is
                 * isFromMessage; it is false unless set.
                 */
                private boolean fromMessage;

                public String getCid() {
                    return cid;
                }

                public void setCid(String cid) {
                    this.cid = cid;
                }

                public String getBusiCid() {
                    return busiCid;
                }

                public void setBusiCid(String busiCid) {
                    this.busiCid = busiCid;
                }

                public int getDoctorAdviceType() {
                    return doctorAdviceType;
                }

                public void setDoctorAdviceType(int doctorAdviceType) {
                    this.doctorAdviceType = doctorAdviceType;
                }

                public String getDoctorName() {
                    return doctorName;
                }

                public void setDoctorName(String doctorName) {
                    this.doctorName = doctorName;
                }

                public String getAdviceRemark() {
                    return adviceRemark;
                }

                public void setAdviceRemark(String adviceRemark) {
                    this.adviceRemark = adviceRemark;
                }

                public long getSendTime() {
                    return sendTime;
                }

                public void setSendTime(long sendTime) {
                    this.sendTime = sendTime;
                }

                public String getPatientEduTitle() {
                    return patientEduTitle;
                }

                public void setPatientEduTitle(String patientEduTitle) {
                    this.patientEduTitle = patientEduTitle;
                }

                public String getPatientEduUrl() {
                    return patientEduUrl;
                }

                public void setPatientEduUrl(String patientEduUrl) {
                    this.patientEduUrl = patientEduUrl;
                }

                public String getQuestionnaireSendLogCid() {
                    return questionnaireSendLogCid;
                }

                public void setQuestionnaireSendLogCid(String questionnaireSendLogCid) {
                    this.questionnaireSendLogCid = questionnaireSendLogCid;
                }

                public String getQuestionnaireTitle() {
                    return questionnaireTitle;
                }

                public void setQuestionnaireTitle(String questionnaireTitle) {
                    this.questionnaireTitle = questionnaireTitle;
                }

                public String getQuestionnaireUrl() {
                    return questionnaireUrl;
                }

                public void setQuestionnaireUrl(String questionnaireUrl) {
                    this.questionnaireUrl = questionnaireUrl;
                }

                public int getIsRead() {
                    return isRead;
                }

                public void setIsRead(int isRead) {
                    this.isRead = isRead;
                }

                public int getIsQuesSubmit() {
                    return isQuesSubmit;
                }

                public void setIsQuesSubmit(int isQuesSubmit) {
                    this.isQuesSubmit = isQuesSubmit;
                }

                public int getIsRecheckSubmit() {
                    return isRecheckSubmit;
                }

                public void setIsRecheckSubmit(int isRecheckSubmit) {
                    this.isRecheckSubmit = isRecheckSubmit;
                }

                public boolean isFromMessage() {
                    return fromMessage;
                }

                public void setFromMessage(boolean fromMessage) {
                    this.fromMessage = fromMessage;
                }
            }
        }
    }
}
