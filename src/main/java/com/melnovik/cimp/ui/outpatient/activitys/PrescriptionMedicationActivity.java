/*
 * Prescription screen built on CaseRecordActivity. It shows an extra field for the medicine name,
 * reuses the shared text box for dosage, and requires both before saving. sendRecord packs the
 * name and dosage as a single medicine entry dated at the time of sending, and copies the name
 * into the record bean so the bean returned on success carries it.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.CaseRecordRequest;
import com.melnovik.cimp.ui.outpatient.beans.request.PrescriptionMedicationReqBean;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：处方用药，查看并保存（新增或编辑）
 */
public class PrescriptionMedicationActivity extends CaseRecordActivity {

    private EditText medicineNameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call must come first, because it sets courseBean and contentEt, which the next
        // lines use.
        super.onCreate(savedInstanceState);
        medicineNameEt = (EditText) findViewById(R.id.recordMedicineEt);
        // Of the record screens, only this one makes the medicine field visible.
        medicineNameEt.setVisibility(View.VISIBLE);
        medicineNameEt.setText(courseBean.getMedicineName());
        contentEt.setHint("用法用量");
    }

    @Override
    protected String getRecordTitle() {
        return "处方用药";
    }

    @Override
    protected int getCasehisType() {
        return 3;
    }

    @Override
    protected boolean checkInput(String content) {
        // The dosage text is checked first, so an empty dosage warns before an empty medicine name
        // does.
        if (!super.checkInput(content)) {
            return false;
        }
        if (StringUtil.isEmpty(medicineNameEt.getText().toString().trim())) {
            Alert.getInstance(activityContext).showWarning("请填写药品名称", false);
            return false;
        }
        return true;
    }

    @Override
    protected void sendRecord(CaseRecordRequest request, String content) {
        String medicineName = medicineNameEt.getText().toString().trim();
        PrescriptionMedicationReqBean reqBean = new PrescriptionMedicationReqBean();
        PrescriptionMedicationReqBean.JsonData jsonData = new PrescriptionMedicationReqBean.JsonData();
        jsonData.setPatientCid(UserUtils.getPatientCid(activityContext));
        jsonData.setCasehisCid(courseBean.getCasehisCid());
        // The entry is dated when it is sent, not with any date already stored in the bean.
        jsonData.setDataDate(System.currentTimeMillis());
        PrescriptionMedicationReqBean.JsonData.MedicinalList medicinal = new PrescriptionMedicationReqBean.JsonData.MedicinalList();
        medicinal.setMedicinalName(medicineName);
        medicinal.setMedicinalRegu(content);
        List<PrescriptionMedicationReqBean.JsonData.MedicinalList> medicinalList = new ArrayList<PrescriptionMedicationReqBean.JsonData.MedicinalList>();
        // Each save sends exactly one entry, because this screen edits a single medicine.
        medicinalList.add(medicinal);
        jsonData.setMedicinalList(medicinalList);
        reqBean.setJsonData(jsonData);
        // This is set before the request so that the base class's success callback, which returns
        // courseBean, includes the new name.
        courseBean.setMedicineName(medicineName);
        request.updateMedication(getClass().getSimpleName(), reqBean);
    }
}
