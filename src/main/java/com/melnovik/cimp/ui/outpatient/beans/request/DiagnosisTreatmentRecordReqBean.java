/*
 * Inherits CheckedRecordReqBean's body and accessors unchanged and only re-declares its two
 * constructors.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;

/**
 * 更新诊疗记录：字段同更新检查记录（病人、病程记录cid、内容），不带指标项
 */
public class DiagnosisTreatmentRecordReqBean extends CheckedRecordReqBean {

    public DiagnosisTreatmentRecordReqBean() {
    }

    public DiagnosisTreatmentRecordReqBean(Context context) {
        super(context);
    }
}
