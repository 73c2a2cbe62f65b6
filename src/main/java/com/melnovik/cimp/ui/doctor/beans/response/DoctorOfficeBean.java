/*
 * Response model for a doctor's clinic data, nested three levels deep: resultJson carries the
 * message code, message text and a Data object. Data describes the doctor and holds a list of
 * ClinicInfo entries, and each ClinicInfo holds a list of PatClinicInfo entries, each with a
 * patient cid and name. DoctorDataCallBack.onOfficeLoaded receives only the Data object.
 * ResultJson and Data are non-static inner classes tied to an enclosing bean, while ClinicInfo and
 * PatClinicInfo are static and Serializable, so a single entry can be serialized on its own.
 */
package com.melnovik.cimp.ui.doctor.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：获取门诊接口返回参数
 *
 */
public class DoctorOfficeBean extends BaseResponseBean {

    private static final long serialVersionUID = 4177276871746741473L;

    /**
     * Null until set or filled by a parser; check it before calling getResultJson().getData().
     */
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Inner class bound to its DoctorOfficeBean; outside a parser, build it as bean.new
     * ResultJson().
     */
    public class ResultJson {
        /**
         * 消息编号
         */
        private String msgCode;

        /**
         * 消息内容
         */
        private String message;

        /**
         * 返回参数
         */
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

    }

    /**
     * Also a non-static inner class, so it keeps a reference to the enclosing DoctorOfficeBean and
     * is not Serializable, unlike the two nested classes below.
     */
    public class Data {

        /**
         * currentTime and startClinicTime are long, so values beyond the int range, such as
         * millisecond counts, fit without overflow.
         */
        private long currentTime;

        private String docCid;

        private String docName;

        private String hospitalName;//医院

        private String jobTitleName;//职称

        private String officeName;//科室

        /**
         * Kept as text, so compare it only after parsing: as strings, "10" sorts before "9".
         */
        private String markScore;

        private String headUrl;

        private String docPhone;

        /**
         * Starts as an empty list, so a Data with no clinics iterates zero times;
         * setClinicList(null) or a parser writing null replaces that with null.
         */
        private List<ClinicInfo> clinicList = new ArrayList<ClinicInfo>();

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public List<ClinicInfo> getClinicList() {
            return clinicList;
        }

        public void setClinicList(List<ClinicInfo> clinicList) {
            this.clinicList = clinicList;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getJobTitleName() {
            return jobTitleName;
        }

        public void setJobTitleName(String jobTitleName) {
            this.jobTitleName = jobTitleName;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }

        public String getMarkScore() {
            return markScore;
        }

        public void setMarkScore(String markScore) {
            this.markScore = markScore;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getDocPhone() {
            return docPhone;
        }

        public void setDocPhone(String docPhone) {
            this.docPhone = docPhone;
        }

    }

    /**
     * Static nested and Serializable, so an entry carries no hidden reference to DoctorOfficeBean
     * and can be serialized alone, for example into an Android Bundle.
     */
    public static class ClinicInfo implements Serializable {

        /**
         * Pinned version: altering it makes previously serialized ClinicInfo streams fail with
         * InvalidClassException.
         */
        private static final long serialVersionUID = -5654171644554281889L;

        private String clinicCid;

        private long startClinicTime;

        /**
         * clinicCharge and clinicIntegral are whole-number ints; a missing value reads 0,
         * indistinguishable from an explicit 0.
         */
        private int clinicCharge;

        private int clinicIntegral;

        /**
         * Reads 0 when never set, a value outside the listed status codes.
         */
        private int clinicStatus;//1开始，2结束,3暂停

        /**
         * patServer reads 0 when unset, which is neither listed code.
         */
        private int patServer;//是否服务 1是，2否

        private int patChat;//是否聊天

        private int rankNum;//排队数和待就诊人数

        /**
         * The explicit 0 makes a freshly constructed ClinicInfo report no support until a value is
         * set.
         */
        private int isRank = 0;//且队免费问诊（1支持， 0不支持）

        /**
         * Empty by default like clinicList; setPatClinicList(null) leaves getPatClinicList
         * returning null.
         */
        private List<PatClinicInfo> patClinicList = new ArrayList<PatClinicInfo>();

        public String getClinicCid() {
            return clinicCid;
        }

        public void setClinicCid(String clinicCid) {
            this.clinicCid = clinicCid;
        }

        public long getStartClinicTime() {
            return startClinicTime;
        }

        public void setStartClinicTime(long startClinicTime) {
            this.startClinicTime = startClinicTime;
        }

        public int getClinicCharge() {
            return clinicCharge;
        }

        public void setClinicCharge(int clinicCharge) {
            this.clinicCharge = clinicCharge;
        }

        public int getClinicIntegral() {
            return clinicIntegral;
        }

        public void setClinicIntegral(int clinicIntegral) {
            this.clinicIntegral = clinicIntegral;
        }

        public int getClinicStatus() {
            return clinicStatus;
        }

        public void setClinicStatus(int clinicStatus) {
            this.clinicStatus = clinicStatus;
        }

        public List<PatClinicInfo> getPatClinicList() {
            return patClinicList;
        }

        public void setPatClinicList(List<PatClinicInfo> patClinicList) {
            this.patClinicList = patClinicList;
        }

        public int getRankNum() {
            return rankNum;
        }

        public void setRankNum(int rankNum) {
            this.rankNum = rankNum;
        }

        public int getPatServer() {
            return patServer;
        }

        public void setPatServer(int patServer) {
            this.patServer = patServer;
        }

        public int getPatChat() {
            return patChat;
        }

        public void setPatChat(int patChat) {
            this.patChat = patChat;
        }

        public int getIsRank() {
            return isRank;
        }

        public void setIsRank(int isRank) {
            this.isRank = isRank;
        }
    }

    /**
     * Static and Serializable like ClinicInfo, with its own pinned serialVersionUID.
     */
    public static class PatClinicInfo implements Serializable {

        private static final long serialVersionUID = -8956644463769554414L;

        private String cid;

        private String orderCid;

        private String patCid;

        private String patName;

        /**
         * A PatClinicInfo built with new starts with payStatus 2, isServer 1, isChat 2 and
         * isCancel 2, not 0; whether a parser keeps these for missing keys depends on whether it
         * runs this constructor.
         */
        private int payStatus = 2;

        private int isServer = 1;

        private int isChat = 2;

        private int isCancel = 2;

        /**
         * Has no initializer, so unlike the flags above it reads 0 until set.
         */
        private int patientOrderNo;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getOrderCid() {
            return orderCid;
        }

        public void setOrderCid(String orderCid) {
            this.orderCid = orderCid;
        }

        public String getPatCid() {
            return patCid;
        }

        public void setPatCid(String patCid) {
            this.patCid = patCid;
        }

        public String getPatName() {
            return patName;
        }

        public void setPatName(String patName) {
            this.patName = patName;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public int getIsServer() {
            return isServer;
        }

        public void setIsServer(int isServer) {
            this.isServer = isServer;
        }

        public int getIsChat() {
            return isChat;
        }

        public void setIsChat(int isChat) {
            this.isChat = isChat;
        }

        public int getIsCancel() {
            return isCancel;
        }

        public void setIsCancel(int isCancel) {
            this.isCancel = isCancel;
        }

        public int getPatientOrderNo() {
            return patientOrderNo;
        }

        public void setPatientOrderNo(int patientOrderNo) {
            this.patientOrderNo = patientOrderNo;
        }
    }
}
