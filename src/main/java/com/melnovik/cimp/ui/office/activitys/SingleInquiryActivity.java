/*
 * Runs a patient's private-message consultation with a doctor. It reads the patient bean from the
 * launching intent, mounts a chat fragment bound to that patient's IM group, and wires three
 * buttons: a disclaimer, a doctor reminder and ending the consultation. A reminder goes to the
 * server through RemindPresenter, while a local system notice is imported into the chat and the
 * remind button starts a countdown. A broadcast receiver imports a similar notice whenever a
 * remind action arrives. Ending calls CancelOffice, and only on success does it block the group,
 * open the evaluation screen, post an admin message and close.
 */
package com.melnovik.cimp.ui.office.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.service.beans.response.QueryOfficeBean;
import com.melnovik.cimp.service.live.LiveServiceManager;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.office.activitys.callback.ResultView;
import com.melnovik.cimp.ui.office.activitys.callback.RefreshView;
import com.melnovik.cimp.ui.office.activitys.presenter.RemindPresenter;
import com.melnovik.cimp.ui.office.beans.request.RemindReqBean;
import com.melnovik.cimp.ui.office.beans.response.HistoryInquiryBean;
import com.melnovik.cimp.ui.office.filter.ButtonCountDownTimer;
import com.melnovik.cimp.ui.office.filter.CancelOffice;
import com.melnovik.cimp.ui.office.filter.OfficeUtil;
import com.melnovik.cimp.ui.office.fragments.SingleInquiryFragment;
import com.melnovik.cimp.ui.outpatient.activitys.PatientCourseOfDiseaseActivity;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 类说明:私信方式的问诊
 * 
 */
@NBSInstrumented
public class SingleInquiryActivity extends BaseActivity implements ResultView,
        RefreshView {
    /**
     * Bound by xUtils view injection; the countdown timer started in onClick is given this button.
     */
    @ViewInject(R.id.btn_remind)
    Button remindButton;

    /**
     * Registered in setupInquiry only after the patient check passes, so it stays null when setup
     * aborts; onDestroy relies on that null to skip unregistering.
     */
    InquiryMessageReceiver receiver;

    /**
     * Stays null when the intent carries no patient, which is why onResume guards it.
     */
    SingleInquiryFragment inquiryFragment;
    /**
     * Supplies the IDs for every request and chat message here: the clinic CIDs, the IM group UUID
     * and the doctor fields copied into the evaluation history.
     */
    QueryOfficeBean.PatientBean patient;

    /**
     * Reports back to this activity through the ResultView methods below.
     */
    RemindPresenter remindPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setupInquiry, so it is set even on the early-return path.
        liveIconVisible = false;
        setTitle(R.string.offices_inquiry_string);
        setupInquiry();
    }

    private void setupInquiry() {

        // Created before the patient check, so it exists even when setup aborts.
        remindPresenter = new RemindPresenter(this, this);

        // getSerializableExtra returns null when no extra is stored under exactly this key.
        patient = (QueryOfficeBean.PatientBean) getIntent().getSerializableExtra(
                "patinet");
        // Without a patient there is no group to chat in. Setup stops after the alert and leaves
        // receiver and inquiryFragment null.
        if (patient == null) {
            Alert.getInstance(activityContext).showFailure("数据错误");
            return;
        }
        receiver = new InquiryMessageReceiver();
        IntentFilter intentFilter = new IntentFilter(
                CimpConstants.BroadcastActions.remindReceiver);
        // Listens only for the remind action; the receiver is unregistered in onDestroy.
        registerReceiver(receiver, intentFilter);

        inquiryFragment = new SingleInquiryFragment();
        inquiryFragment.setPresenter(this);

        // The chat target is the patient's IM group UUID, passed as userId, together with the
        // inquiry group type. The value 2 under chatType is passed on to the fragment unchanged.
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 2);
        bundle.putString("userId", patient.getImGroupUuid());
        bundle.putInt("group_type", EaseChatFragment.CusChatType.INQUIRY.getType());
        bundle.putString("docHeadUrl", patient.getDocHeadUrl());
        inquiryFragment.setArguments(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager
                .beginTransaction();
        // Replacing rather than adding leaves a single chat fragment in the container.
        beginTransaction.replace(R.id.fragment_container, inquiryFragment);
        beginTransaction.commit();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_inquiry;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the message list each time the screen returns to the foreground, for example
        // after the quick-reply screen. The refresh is skipped when setup aborted.
        if (inquiryFragment != null)
            inquiryFragment.notifyAllMessage();
    }

    @Override
    @OnClick({ R.id.rl_tanhao, R.id.btn_remind, R.id.btn_end })
    public void onClick(View v) {
        // Paired with onClickEventExit at the end, so each click is traced as one event.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Hides the keyboard before dispatching, so it closes for all three buttons.
        StringUtil.hideSoftInput(this);
        super.onClick(v);
        switch (v.getId()) {

            case R.id.rl_tanhao:
                showWarning();
                break;

            case R.id.btn_remind:
                // The request carries the patient's clinic CID, the logged-in user's CID and user
                // type 2. RemindPresenter adds the timestamp, device ID and digest before sending.
                RemindReqBean remindReqBean = new RemindReqBean(this);
                RemindReqBean.JsonData jsonData = remindReqBean.new JsonData();
                jsonData.setPatClinicCid(patient.getPatClinicCid());
                jsonData.setUserCid(UserUtils.getUserCid(this));
                jsonData.setUserType(2);
                remindReqBean.setJsonData(jsonData);
                remindPresenter.requestRemind(getPackageName(), remindReqBean);
                // The notice is imported locally straight away, without waiting for the server
                // reply, because onSuccess and onFailed do nothing. It tells the user a new
                // reminder is possible after 60 seconds.
                sendSystemMessage(Html.fromHtml("医生可能暂时离开，请稍后<br>60s后您可再次提醒，或者直接结束").toString(), patient.getImGroupUuid());
                // The values 60000 and 1000 line up with the 60-second wait the notice announces:
                // 60000 / 1000 gives 60 steps on the remind button.
                new ButtonCountDownTimer(60000, 1000, remindButton, this).start();
                break;

            case R.id.btn_end:
                endInquiry();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void openQuickReply() {
        // Tags the request with 0x100 so onActivityResult can pick out the quick-reply result.
        startActivityForResult(new Intent(this, QuickReplyActivity.class), 0x100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0x100 with result code 0x200 is handled; any other pair, including a
        // cancelled screen, is ignored. The chosen text arrives in the "context" extra and is sent
        // as a plain text message.
        if (0x100 == requestCode && resultCode == 0x200) {
            Bundle extras = data.getExtras();
            inquiryFragment.sendMessage(extras.getString("context"), SingleInquiryFragment.MessageType.TXT);
        }
    }

    /**
     * Server replies to the reminder are not acted on, since the notice and countdown were already
     * shown in onClick.
     */
    @Override
    public void onFailed() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFail(String err) {
        // Both failure paths only close the loading dialog; no message is shown here.
        dismissLoadingDialog();
    }

    @Override
    public void onSysFail(int errCode, String err) {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Restarts the live service as this screen goes away.
        LiveServiceManager.getInstance().startLiveService(true);
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the null check covers the aborted-setup case.
        if (receiver != null)
            unregisterReceiver(receiver);
        StringUtil.hideSoftInput(this);
        super.onDestroy();
    }

    private void endInquiry() {
        // The cancel call carries the doctor's phone, the clinic CID and the patient clinic CID.
        // Everything in onSuccess runs only after CancelOffice reports success.
        CancelOffice.getInstance().cancelOffice(this, patient.getDocPhone(),
                patient.getClinicCid(), patient.getPatClinicCid(),
                new CancelOffice.CancelOfficeCallback() {
                    @Override
                    public void onSuccess() {

                        OfficeUtil.clearOnlineOffice(SingleInquiryActivity.this);

                        // Blocking needs a group ID, so it is skipped for an empty UUID. A
                        // blocking error is only printed, and the rest of the ending still runs.
                        if (!StringUtil.isEmpty(patient.getImGroupUuid()))
                            try {
                                EMGroupManager.getInstance().blockGroupMessage(
                                        patient.getImGroupUuid());
                            } catch (EaseMobException e) {
                                e.printStackTrace();
                            }

                        // Copies the doctor and clinic fields from the patient bean into a history
                        // entry that the evaluation screen receives.
                        HistoryInquiryBean.InterrogationHistory inquiryHistory = new HistoryInquiryBean.InterrogationHistory();
                        inquiryHistory.setClinicCid(patient.getClinicCid());
                        inquiryHistory.setClinicTime(patient.getStartClinic());
                        inquiryHistory.setDocCid(patient.getDocCid());
                        inquiryHistory.setDocName(patient.getDocName());
                        inquiryHistory.setDocHospital(patient.getHospitalName());
                        inquiryHistory.setDocJobTitle(patient.getJobTitleName());
                        inquiryHistory.setDocOffice(patient.getOfficeName());
                        inquiryHistory.setGradeTotal(patient.getDocGradeVal());
                        inquiryHistory.setHeadUrl(patient.getDocHeadUrl());

                        Intent intent = new Intent(SingleInquiryActivity.this,
                                PatientEvaluationActivity.class);
                        intent.putExtra("inquiryHistory", inquiryHistory);
                        startActivity(intent);

                        // Sent through the fragment as "admin" into the patient's group, with
                        // isSysMsg true and operateCode 3000, before finish() closes this screen.
                        EMMessage sendMessage = EMMessage
                                .createSendMessage(EMMessage.Type.TXT);
                        TextMessageBody textMessageBody = new TextMessageBody("此患者已结束此次问诊，请您选择下一个患者吧");
                        sendMessage.addBody(textMessageBody);
                        sendMessage.setFrom("admin");
                        sendMessage.setTo(patient.getImGroupUuid());
                        sendMessage.setMsgTime(System.currentTimeMillis());
                        sendMessage.setAttribute("isSysMsg", true);
                        sendMessage.setAttribute("operateCode", 3000);
                        inquiryFragment.sendMessage(sendMessage);
                        finish();
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    /**
     * Builds a text message from "admin" in the given group, imports it into the local chat store,
     * then refreshes the list and selects the last item. Running on the UI thread lets both the
     * click handler and the broadcast receiver call it. Any exception is logged and the notice is
     * skipped.
     */
    private void sendSystemMessage(final String message, final String groupId) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMMessage msg = EMMessage
                            .createReceiveMessage(EMMessage.Type.TXT);
                    TextMessageBody body = new TextMessageBody(message);
                    msg.setMsgTime(System.currentTimeMillis());
                    msg.setFrom("admin");
                    msg.setTo(groupId);
                    msg.addBody(body);
                    msg.setChatType(EMMessage.ChatType.GroupChat);
                    EMChatManager.getInstance().importMessage(msg, true);
                    inquiryFragment.getMessageList().refreshSelectLast();
                } catch (Exception e) {
                    CMLog.e("sendSystemMessage", e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Turns each remind broadcast into a local notice in the group named by the intent's groupId
     * extra; that group is not checked against the patient's own.
     */
    class InquiryMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Ignores other actions, and drops the broadcast if the chat fragment was never
            // created.
            if (CimpConstants.BroadcastActions.remindReceiver.equals(intent
                    .getAction()) && inquiryFragment != null) {
                sendSystemMessage("您的医生在提醒您回答问题哦", intent.getStringExtra("groupId"));
            }
        }

    }

    /**
     * Shows the disclaimer without a title; onConfirm does nothing here.
     */
    private void showWarning() {

        DialogUtil.DisclaimerDialog.showDisclaimer(activityContext,
                new DialogConfig(activityContext) {
                    @Override
                    public String getLabel() {
                        return "医生所阐述的任何观点或发送的任何资料，仅供您参考，并不代表正式医嘱，不能等同于正式治疗活动。";
                    }

                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public String getConfirmText() {
                        return "我知道了";
                    }

                    @Override
                    public Class getTargetClass() {
                        return PatientCourseOfDiseaseActivity.class;
                    }

                    @Override
                    public boolean isShowTitle() {
                        return false;
                    }
                });
    }
}
