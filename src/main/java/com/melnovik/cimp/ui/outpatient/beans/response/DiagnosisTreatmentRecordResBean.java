package com.melnovik.cimp.ui.outpatient.beans.response;

/**
 * 更新诊疗记录的返回
 */
public class DiagnosisTreatmentRecordResBean extends CaseRecordResBean {

    private static final long serialVersionUID = 1L;
}
