/*
 * Reuses CaseRecordResBean unchanged, adding only its own serialVersionUID.
 */
package com.melnovik.cimp.ui.outpatient.beans.response;

/**
 * 更新处方用药的返回
 */
public class PrescriptionMedicationResBean extends CaseRecordResBean {

    private static final long serialVersionUID = 1L;
}
