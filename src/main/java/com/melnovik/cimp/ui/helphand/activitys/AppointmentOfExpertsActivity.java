/*
 * Runs the expert-appointment form. On creation it fills the name and phone fields from stored
 * user data and sends the patient cid through ExpertSubscribeTask, with this activity as the
 * callback, so that onCompleteStateResult can hide or show a tip that opens
 * PatientCourseOfDiseaseActivity. The submit button checks the phone field, shows a loading dialog
 * and sends the whole form; onSubscribed or onSubscribeFailed closes that dialog. Going back, by a
 * click on the back view or the hardware key, finishes at once only while location and description
 * are both empty, and otherwise asks for confirmation. onResume and onPause report page start and
 * end to StatService.
 */
package com.melnovik.cimp.ui.helphand.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.helphand.activitys.task.ExpertSubscribeTask;
import com.melnovik.cimp.ui.helphand.beans.request.ExpertSubscribeReqBean;
import com.melnovik.cimp.ui.outpatient.activitys.PatientCourseOfDiseaseActivity;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AppointmentOfExpertsActivity extends BaseActivity implements View.OnClickListener,
        com.melnovik.cimp.ui.helphand.activitys.callback.ExpertSubscribeCallback {


    @ViewInject(R.id.tv_helphand_message_tip)
    private TextView messageTip;

    @ViewInject(R.id.ed_expect_location)
    private EditText locationEdit;

    @ViewInject(R.id.ed_demand_description)
    private EditText descriptionEdit;

    @ViewInject(R.id.ed_patient_name)
    private EditText patientNameEdit;

    @ViewInject(R.id.ed_doctor_phone)
    private EditText doctorPhoneEdit;

    @ViewInject(R.id.btn_experts)
    private Button expertsButton;

    /**
     * Holds this activity so the anonymous listener and dialog classes below can reach it.
     */
    private Context context;

    /**
     * Simple class name passed as the tag on every ExpertSubscribeTask request made here.
     */
    private String className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initView and requestPatientInfo, which both read the stored user data
        // through this context.
        context = this;

        setTitle(R.string.helphand_reservation_string);
        // Assigned before requestPatientInfo, which passes it as the request tag.
        className = AppointmentOfExpertsActivity.class.getSimpleName();


        initView();
        requestPatientInfo();
    }

    @Override
    protected void onPause() {
        StatService.onPageEnd(this, getString(R.string.appointmentexperts_title_string));
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatService.onPageStart(this, getString(R.string.appointmentexperts_title_string));
        super.onResume();
    }

    private void initView() {
        // The first string is a format string; its placeholder receives the second string wrapped
        // in a font tag. Html.fromHtml turns that tag into styling, so only the inserted part
        // shows in #00AFF0.
        messageTip.setText(Html.fromHtml(String.format(getResources().getString(R.string.helphand_reservation_tip_1_string),
                "<font color=\"#00AFF0\">" + getResources().getString(R.string.helphand_reservation_tip_2_string) + "</font>")));
        patientNameEdit.setText(UserUtils.getUserName(context));
        doctorPhoneEdit.setText(UserUtils.getPhone(context));
        messageTip.setOnClickListener(this);
        expertsButton.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {

        return R.layout.activity_helphand_appointment_of_experts;
    }

    /**
     * Sends only the patient cid. The completion flag for that patient is handled in
     * onCompleteStateResult.
     */
    private void requestPatientInfo() {
        ExpertSubscribeReqBean reqBean = new ExpertSubscribeReqBean();
        ExpertSubscribeReqBean.JsonDataBean jsonDataBean = reqBean.new JsonDataBean();
        jsonDataBean.setPatientCid(UserUtils.getUserCid(context));
        reqBean.setJsonData(jsonDataBean);
        new ExpertSubscribeTask(context, this).queryCompleteState(className, reqBean);
    }

    /**
     * Copies each field as typed, with no trimming. The phone field is sent as the patient phone.
     * Location and description may be empty here; onClick checks only the phone.
     */
    private void submitAppointment() {
        ExpertSubscribeReqBean reqBean = new ExpertSubscribeReqBean();
        ExpertSubscribeReqBean.JsonDataBean jsonDataBean = reqBean.new JsonDataBean();
        jsonDataBean.setPatientPhone(doctorPhoneEdit.getText().toString());
        jsonDataBean.setPatientCid(UserUtils.getUserCid(context));
        jsonDataBean.setPatientName(patientNameEdit.getText().toString());
        jsonDataBean.setSubscribeAddr(locationEdit.getText().toString());
        jsonDataBean.setSubscribeDesc(descriptionEdit.getText().toString());
        reqBean.setJsonData(jsonDataBean);

        ExpertSubscribeTask requestHandler = new ExpertSubscribeTask(context, this);
        requestHandler.subscribeExpert(className, reqBean);

    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.back:
                handleBack();
                break;
            case R.id.tv_helphand_message_tip:
                startActivity(new Intent(context, PatientCourseOfDiseaseActivity.class));
                break;
            case R.id.btn_experts:
                // Empty phone gets one warning, and a wrong length gets another. Exactly 11
                // characters pass: "1380013800" has 10, so it fails the second check. Each early
                // return calls onClickEventExit so every enter call is matched.
                if (StringUtil.isEmpty(doctorPhoneEdit.getText().toString())) {
                    Alert.getInstance(activityContext).showWarning(getString(R.string.forgetpwd_phone_error_string));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (doctorPhoneEdit.getText().toString().length() != 11) {
                    Alert.getInstance(activityContext).showWarning(getString(R.string.forgetpwd_phonemunerror_string));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The loading dialog stays up until onSubscribed or onSubscribeFailed
                // dismisses it.
                showLoadingDialog();
                submitAppointment();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onSubscribed() {
        // After the success toast finishes, the keyboard is hidden. removeActivity is then called
        // twice, each time on what getTopActivity returns at that moment, so two successive top
        // activities are targeted.
        dismissLoadingDialog();
        Alert.getInstance(context).showSuccess(context.getString(R.string.experts_success),
                new MToast.Callback() {
                    @Override
                    public void finished() {
                        hideKeyboard();
                        CttqApplication.getInstance().removeActivity(
                                (Activity) CttqApplication.getInstance().getTopActivity());
                        CttqApplication.getInstance().removeActivity(
                                (Activity) CttqApplication.getInstance().getTopActivity());
                    }
                });

    }

    @Override
    public void onSubscribeFailed() {
        // Only closes the dialog. The form keeps its contents, so the user can submit again.
        dismissLoadingDialog();
    }

    private void hideKeyboard() {
        // getCurrentFocus is null when no view holds focus; both checks keep
        // hideSoftInputFromWindow from getting a null token.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onCompleteStateResult(int result) {
        // Only 1 hides the tip. Any other value, such as 0, leaves it visible.
        if (result == 1) {
            //完善了
            messageTip.setVisibility(View.GONE);
        } else {
            //未完善
            messageTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 makes a held key act once. Returning true consumes the event, so the
        // default back handling never finishes the screen without the check in handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBack() {
        // Only location and description count as the user's input. Name and phone are filled by
        // initView, so they would always look non-empty.
        if(StringUtil.isEmpty(locationEdit.getText().toString()) && StringUtil.isEmpty(descriptionEdit.getText().toString())) {
            hideKeyboard();
            finish();
        } else {
            // Only onConfirm is overridden to act: it hides the keyboard and then finishes the
            // activity.
            DialogUtil.createTwoButtonTitleDialog(context, new DialogConfig(context) {
                @Override
                public String getTitle() {
                    return AppointmentOfExpertsActivity.this.context.getString(R.string.sure_to_back);
                }

                @Override
                public void onConfirm() {
                    hideKeyboard();
                    AppointmentOfExpertsActivity.this.finish();
                }

                @Override
                public String getLabel() {
                    return AppointmentOfExpertsActivity.this.context.getString(R.string.lose_inputcontent_after_back);
                }
            });
        }
    }
}
