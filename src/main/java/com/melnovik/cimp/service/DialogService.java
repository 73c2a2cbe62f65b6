/*
 * Shows the end-of-inquiry dialog once CttqMsgService passes it the JSON text of an EBS205 command
 * result. onStartCommand parses that text into an InquiryEnd and broadcasts the ended clinic cid.
 * It then opens a one-button dialog on the app's current top activity. Confirming the dialog opens
 * PatientEvaluationActivity with the inquiry details.
 */
package com.melnovik.cimp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.broadcast.beans.InquiryEnd;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.office.activitys.PatientEvaluationActivity;
import com.melnovik.cimp.ui.office.beans.response.HistoryInquiryBean;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.network.GsonHelp;

public class DialogService extends Service{
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        
        try{
            // This expects the "result" extra to hold JSON text. An exception at any step is
            // printed, and the steps after it are skipped.
            final InquiryEnd inquiryEnd = GsonHelp.jsonStringToObject(intent.getStringExtra("result"), InquiryEnd.class, CttqApplication.getInstance());
            Intent broadIntent = new Intent(CimpConstants.BroadcastActions.removeEndOfficeReceiver);
            broadIntent.putExtra("officeCid", inquiryEnd.getClinicCid());
            sendBroadcast(broadIntent);
            // The dialog is attached to whatever activity is on top at this moment. Because
            // isShowCancel returns false, confirm is the only button.
            DialogUtil.createOneButtonDialog(CttqApplication.getInstance().getTopActivity(), new DialogConfig(CttqApplication.getInstance().getTopActivity()) {
                
                @Override
                public String getLabel() {
                    return getString(R.string.office_end_dialog_inquiry_string);
                }
                
                @Override
                public boolean isShowCancel() {
                    return false;
                }
                
                @Override
                public String getConfirmText() {
                    return getString(R.string.office_goto_evaluate_string);
                }
                
                @Override
                public void onConfirm() {
                    // The InquiryEnd fields are copied into an InterrogationHistory so that
                    // PatientEvaluationActivity receives them as a single inquiryHistory extra.
                    HistoryInquiryBean.InterrogationHistory history = new HistoryInquiryBean.InterrogationHistory();
                    history.setClinicCid(inquiryEnd.getClinicCid());
                    history.setClinicTime(inquiryEnd.getClinicTime());
                    history.setDocCid(inquiryEnd.getDocCid());
                    history.setDocHospital(inquiryEnd.getHospitalName());
                    history.setDocJobTitle(inquiryEnd.getJobTitleName());
                    history.setDocName(inquiryEnd.getName());
                    history.setDocOffice(inquiryEnd.getOfficeName());
                    history.setGradeTotal(inquiryEnd.getMarkScoreSum());
                    history.setHeadUrl(inquiryEnd.getHeadUrl());
                    Intent intent2 = new Intent(CttqApplication.getInstance(), PatientEvaluationActivity.class);
                    intent2.putExtra("inquiryHistory", history);
                    // NEW_TASK is needed because the activity is started from the application
                    // context rather than from an activity. CLEAR_TOP removes any activities above
                    // an existing instance of the target.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    CttqApplication.getInstance().startActivity(intent2);
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
        
        // The service does not call stopSelf, so it stays started after the dialog is shown.
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
    }
}
