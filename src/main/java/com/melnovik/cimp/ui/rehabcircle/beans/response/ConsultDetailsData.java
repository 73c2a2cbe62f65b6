/*
 * Holds one consultation's full detail, as carried in ConsultDetailsResBean: its cid, type, title,
 * text and image URLs, two long time values, a status code, the patient's head image, the service
 * provider who answers, and the list of replies. The nested ServiceProvider and the
 * ConsultDetailsReplylist items are Serializable too, so the whole object can go through Java
 * serialization as long as the list put into replyList is itself serializable.
 */
package com.melnovik.cimp.ui.rehabcircle.beans.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 咨询详情
 */
public class ConsultDetailsData implements Serializable {

    /**
     * Fixed version id, so serialized instances stay readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private String consultCid;
    /**
     * Int code whose values are not listed in this class; it stays 0 if never set.
     */
    private int consultType;
    private String consultTitle;
    private String consultContent;
    /**
     * Declared as ArrayList rather than List, so its setter needs an ArrayList, while
     * ConsultSendConsultReqBean takes a List<String> for the same kind of data.
     */
    private ArrayList<String> consultImgAccessUrls;
    /**
     * Both times are plain long values; nothing in this class converts or compares them.
     */
    private long consultTime;
    private long consultOvertime;
    /**
     * Int status code whose values are not listed here; it stays 0 if never set.
     */
    private int consultStatus;
    private String patientHeadImg;
    /**
     * Null until set; check it before reading the provider's name, photo or hospital fields.
     */
    private ServiceProvider serviceProvider;
    /**
     * Null until set; for serialization the list's runtime type has to be serializable, as
     * ArrayList is.
     */
    private List<ConsultDetailsReplylist> replyList;

    public String getConsultCid() {
        return consultCid;
    }

    public void setConsultCid(String consultCid) {
        this.consultCid = consultCid;
    }

    public int getConsultType() {
        return consultType;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public String getConsultTitle() {
        return consultTitle;
    }

    public void setConsultTitle(String consultTitle) {
        this.consultTitle = consultTitle;
    }

    public String getConsultContent() {
        return consultContent;
    }

    public void setConsultContent(String consultContent) {
        this.consultContent = consultContent;
    }

    public ArrayList<String> getConsultImgAccessUrls() {
        return consultImgAccessUrls;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to it are seen through
     * getConsultImgAccessUrls.
     */
    public void setConsultImgAccessUrls(ArrayList<String> consultImgAccessUrls) {
        this.consultImgAccessUrls = consultImgAccessUrls;
    }

    public long getConsultTime() {
        return consultTime;
    }

    public void setConsultTime(long consultTime) {
        this.consultTime = consultTime;
    }

    public long getConsultOvertime() {
        return consultOvertime;
    }

    public void setConsultOvertime(long consultOvertime) {
        this.consultOvertime = consultOvertime;
    }

    public int getConsultStatus() {
        return consultStatus;
    }

    public void setConsultStatus(int consultStatus) {
        this.consultStatus = consultStatus;
    }

    public String getPatientHeadImg() {
        return patientHeadImg;
    }

    public void setPatientHeadImg(String patientHeadImg) {
        this.patientHeadImg = patientHeadImg;
    }

    public ServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public List<ConsultDetailsReplylist> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ConsultDetailsReplylist> replyList) {
        this.replyList = replyList;
    }

    /**
     * Static nested and Serializable, so it can be built alone and be written along with its
     * parent object.
     */
    public static class ServiceProvider implements Serializable {

        private String cid;
        private String name;
        private String photo;
        /**
         * Int code whose values are not listed in this class; it stays 0 if never set.
         */
        private int sex;
        private String jobTitle;
        private String officeName;
        private String hospitalName;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }
    }
}
