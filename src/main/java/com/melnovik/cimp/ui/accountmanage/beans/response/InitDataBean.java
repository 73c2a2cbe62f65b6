/*
 * Response payload for initial data: account state fields (isPerfect, serviceNum, lastUpdateTime,
 * updateFlag) plus lists of divisions, sickness-reaction relations, check indicators, clinics,
 * evaluation, rehab and reaction labels, reply templates, sickness kinds, treatment-course labels
 * and pharmacy service tags. It is a plain holder with a getter and setter per field and no logic.
 * Each getter returns the stored reference itself, so changes made to a returned list show up in
 * this bean, and any list never set reads as null.
 */
package com.melnovik.cimp.ui.accountmanage.beans.response;

import com.melnovik.cimp.ui.accountmanage.beans.CheckIndicator;
import com.melnovik.cimp.ui.accountmanage.beans.DivisionVoList;
import com.melnovik.cimp.ui.accountmanage.beans.SickReactionRelList;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKinds;
import com.melnovik.cimp.ui.office.beans.CauseList;
import com.melnovik.cimp.ui.office.beans.PharmacyServiceTagsBean;
import com.melnovik.cimp.ui.office.beans.ReplyListBean;
import com.melnovik.cimp.ui.office.beans.Tag;
import com.melnovik.cimp.ui.outpatient.beans.CourseProfileDataBean;
import com.melnovik.cimp.ui.outpatient.beans.SelectedReactions;
import com.melnovik.cimp.ui.rehabcircle.beans.response.LabelBean;

import java.util.List;

public class InitDataBean {
    /**
     * Primitive fields default to 0 and String fields to null when never set, so a missing
     * isPerfect or updateFlag reads as 0.
     */
    private int  isPerfect;
    private String serviceNum;
    /**
     * Kept as the raw String received; nothing here parses or checks it as a time.
     */
    private String lastUpdateTime;
    private int updateFlag;



    /**
     * Lists are stored exactly as given, so an empty list and a missing one stay distinct: the
     * first reads as empty, the second as null.
     */
    private List<DivisionVoList> divisionVoList;

    private List<SickReactionRelList> sickReactionRelList;

    private List<CheckIndicator> checkIndicator;

    private List<CauseList> patientClinics;

    private List<Tag> evaluateTags; //评价标签
    private List<LabelBean> kfbLabels; //康复吧标签
    private List<SelectedReactions> reactionLabels; //不良反应标签
    private List<ReplyListBean> patientReplys; //留言模板

    private List<SicknessKinds> sicknessKinds; //病症列表



    /**
     * Uses the fully qualified name of the same CourseProfileDataBean that is imported, so the
     * field matches the types of its getter and setter.
     */
    private List<com.melnovik.cimp.ui.outpatient.beans.CourseProfileDataBean> phistoryLabels; //用药疗程标签

    public List<SickReactionRelList> getSickReactionRelList() {
        return sickReactionRelList;
    }

    public void setSickReactionRelList(List<SickReactionRelList> sickReactionRelList) {
        this.sickReactionRelList = sickReactionRelList;
    }

    public List<CheckIndicator> getCheckIndicator() {
        return checkIndicator;
    }

    public void setCheckIndicator(List<CheckIndicator> checkIndicator) {
        this.checkIndicator = checkIndicator;
    }

    /**
     * 获取门诊列表
     * @return
     */
    public List<CauseList> getPatientClinics() {
        return patientClinics;
    }

    public void setPatientClinics(List<CauseList> patientClinics) {
        this.patientClinics = patientClinics;
    }

    public List<Tag> getEvaluateTags() {
        return evaluateTags;
    }

    public List<LabelBean> getKfbLabels() {
        return kfbLabels;
    }

    public List<SelectedReactions> getReactionLabels() {
        return reactionLabels;
    }

    public List<CourseProfileDataBean> getPhistoryLabels() {
        return phistoryLabels;
    }

    public List<ReplyListBean> getPatientReplys() {
        return patientReplys;
    }

    public void setEvaluateTags(List<Tag> evaluateTags) {
        this.evaluateTags = evaluateTags;
    }

    public void setKfbLabels(List<LabelBean> kfbLabels) {
        this.kfbLabels = kfbLabels;
    }

    public void setReactionLabels(List<SelectedReactions> reactionLabels) {
        this.reactionLabels = reactionLabels;
    }

    public void setPhistoryLabels(List<CourseProfileDataBean> phistoryLabels) {
        this.phistoryLabels = phistoryLabels;
    }

    public void setPatientReplys(List<ReplyListBean> patientReplys) {
        this.patientReplys = patientReplys;
    }
    /**
     * Declared below the earlier accessors but an ordinary field like the rest; it stays null
     * until setPharmacyServiceTags runs.
     */
    private List<PharmacyServiceTagsBean> pharmacyServiceTags;

    /* 病人完善的信息程度 */
    public int getIsPerfect() {
        return isPerfect;
    }

    public void setIsPerfect(int isPerfect) {
        this.isPerfect = isPerfect;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public List<DivisionVoList> getDivisionVoList() {
        return divisionVoList;
    }

    public void setDivisionVoList(List<DivisionVoList> divisionVoList) {
        this.divisionVoList = divisionVoList;
    }

    public List<SicknessKinds> getSicknessKinds() {
        return sicknessKinds;
    }

    public void setSicknessKinds(List<SicknessKinds> sicknessKinds) {
        // Stores the passed list by reference, and passing null clears the field.
        this.sicknessKinds = sicknessKinds;
    }
    /**
     * 获取药事标签
     * @return
     */
    public List<PharmacyServiceTagsBean> getPharmacyServiceTags() {
        return pharmacyServiceTags;
    }

    public void setPharmacyServiceTags(List<PharmacyServiceTagsBean> pharmacyServiceTags) {
        this.pharmacyServiceTags = pharmacyServiceTags;
    }
}
