/*
 * A plain mutable holder of nine independent identifier and name strings, each with a getter and
 * setter that store the value unchanged. There are no defaults, derived values or checks, so every
 * field reads null until it is set.
 */
package com.melnovik.cimp.ui.message.beans;

/**
 * Unlike the BusinessBeans holders, this class does not implement Serializable, so it cannot go
 * through Java object serialization without that change.
 */
public class DynamicParamBean {
    private String accountCid;
    /**
     * accountType is text rather than a number, so comparisons must use equals.
     */
    private String accountType;
    private String doctorCid;
    private String assistantCid;
    private String cardCid;
    private String leaveMsgCid;
    private String patientCid;
    private String patientName;
    private String doctorName;

    public String getDoctorCid() {
        return doctorCid;
    }

    public void setDoctorCid(String doctorCid) {
        this.doctorCid = doctorCid;
    }

    public String getAssistantCid() {
        return assistantCid;
    }

    public void setAssistantCid(String assistantCid) {
        this.assistantCid = assistantCid;
    }

    public String getCardCid() {
        return cardCid;
    }

    public void setCardCid(String cardCid) {
        this.cardCid = cardCid;
    }

    public String getLeaveMsgCid() {
        return leaveMsgCid;
    }

    public void setLeaveMsgCid(String leaveMsgCid) {
        this.leaveMsgCid = leaveMsgCid;
    }


    public String getPatientCid() {
        return patientCid;
    }

    public void setPatientCid(String patientCid) {
        this.patientCid = patientCid;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getAccountCid() {
        return accountCid;
    }

    public void setAccountCid(String accountCid) {
        this.accountCid = accountCid;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }
}
