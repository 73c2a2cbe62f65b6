/*
 * Shows one doctor's profile page to the signed-in patient. onCreate asks DoctorInfoPresenter for
 * the doctor's detail, and the inner PersonalInfoCallback receives every result. When the detail
 * arrives it is stored in doctorInfo and used to fill the header, the follow and check-in buttons,
 * the service grid and the expandable introduction text. For registered doctors it also requests
 * the first page of leave messages, and that response rebuilds the message rows. onClick routes
 * every tap using doctorInfo, and the follow button's tag ("true"/"false") picks which follow
 * request to send.
 */
package com.melnovik.cimp.ui.doctor.activitys;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.activitys.presenter.DoctorInfoPresenter;
import com.melnovik.cimp.ui.doctor.activitys.callback.DoctorDataCallBack;
import com.melnovik.cimp.ui.doctor.adapters.DoctorServiceAdapter;
import com.melnovik.cimp.ui.doctor.beans.request.AttentionReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.DoctorPersonalInfoReqBean;
import com.melnovik.cimp.ui.doctor.beans.request.GetLeaveMessageListReqBean;
import com.melnovik.cimp.ui.doctor.beans.response.DoctorPersonalInfoBean;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorFromSickDoctorListResBean;
import com.melnovik.cimp.ui.doctor.beans.response.GetLeaveMessageListResBean;
import com.melnovik.cimp.ui.hospital.activitys.DepartmentActivity;
import com.melnovik.cimp.ui.hospital.activitys.HospitalHomeActivity;
import com.melnovik.cimp.ui.hospital.anim.HospitalAnimations;
import com.melnovik.cimp.ui.message.activitys.LeaveMessageActivity;
import com.melnovik.cimp.ui.message.activitys.LeaveMessageDetailsActivity;
import com.melnovik.cimp.ui.outpatient.activitys.PatientCheckSendActivity;
import com.melnovik.cimp.ui.rehabcircle.activitys.ConsultImgTextSendActivity;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.sharesdk.ShareUtil;
import com.melnovik.common.util.view.expandablelayout.ExpandableLayoutListenerAdapter;
import com.melnovik.common.util.view.expandablelayout.ExpandableRelativeLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生主页
 */
@NBSInstrumented
public class PersonalInformationToDoctorActivity extends BaseActivity {

    /**
     * Passed as the request tag on every presenter call made by this screen.
     */
    private static final String TAG                     = PersonalInformationToDoctorActivity.class
                                                                .getSimpleName();

    @ViewInject(R.id.right_btn)
    private Button        rightBtn;

    /**
     * Holds the inflated message rows; it is emptied and refilled on each leave-message response.
     */
    @ViewInject(R.id.leave_msg_add_layout)
    private LinearLayout  leaveMsgAddLayout;
    /**
     * Placeholder shown when the doctor has no messages; tapping it opens the full message list,
     * the same as the "more" text.
     */
    @ViewInject(R.id.doctor_no_leave_msg_layout)
    private LinearLayout  noLeaveMsgLayout;
    /**
     * Shown only by showNotRegisteredState; both branches of the message-list callback hide it
     * again.
     */
    @ViewInject(R.id.doctor_no_open_leave_msg_layout)
    private LinearLayout  noOpenLeaveMsgLayout;
    /**
     * Displays the server's message count wrapped in parentheses, e.g. "5" becomes "(5)".
     */
    @ViewInject(R.id.user_levaer_number_count_tv)
    private TextView      leaveNumberCountTv;
    @ViewInject(R.id.user_levaer_more_tv)
    private TextView      leaveMoreTv;
    /**
     * Set in onCreate before any request is sent, so message rows can be inflated when the list
     * response arrives.
     */
    LayoutInflater        inflater;

    @ViewInject(R.id.doctorNameTv)
    TextView              doctorNameTv;
    @ViewInject(R.id.doctorSexTv)
    TextView              doctorSexTv;
    @ViewInject(R.id.doctorLevelTv)
    TextView              doctorLevelTv;
    @ViewInject(R.id.doctorOfficeTv)
    TextView              doctorOfficeTv;
    @ViewInject(R.id.numberOfServiceTv)
    TextView              numberOfServiceTv;
    @ViewInject(R.id.numberOfServiceTipTv)
    TextView              numberOfServiceTipTv;
    @ViewInject(R.id.doctorHospital)
    TextView              doctorHospitalTv;
    @ViewInject(R.id.doctorHead)
    CircleImageView       doctorHeadView;
    @ViewInject(R.id.doctor_register_status_iv)
    ImageView             registerStatusIv;
    @ViewInject(R.id.linear_container_good_at_diseases)
    LinearLayout          goodAtDiseasesLayout;
    /**
     * Inflated on every detail response. A ViewStub can be inflated only once, so this depends on
     * that response arriving once per activity.
     */
    @ViewInject(R.id.recommendVs)
    ViewStub              recommendStub;
    @ViewInject(R.id.serviceVs)
    ViewStub              serviceStub;
    @ViewInject(R.id.btnRegister)
    Button                registerBtn;
    @ViewInject(R.id.btnAttention)
    Button                attentionBtn;
    @ViewInject(R.id.btnRecommend)
    Button                recommendBtn;
    View                  contentView                   = null;
    private DoctorInfoPresenter doctorInfoPresenter;
    /**
     * Index 0 and index 1 are the two tag values stored on attentionBtn; index 1 marks the doctor
     * as already followed.
     */
    private static final String[] BOOL_STRINGS          = new String[] { "false", "true" };

    /**
     * Starts as an empty bean rather than null, so onResume can read it before the detail response
     * replaces it in onPersonalInfoLoaded.
     */
    DoctorPersonalInfoBean.DoctorPersonalInfo doctorInfo = new DoctorPersonalInfoBean.DoctorPersonalInfo();
    /**
     * Kept in a field so the one-shot layout listener can remove itself from inside its own
     * callback.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lines below use injected views immediately, so they depend on those views being
        // bound during this call.
        super.onCreate(savedInstanceState);
        this.inflater = LayoutInflater.from(activityContext);
        // Every response from this presenter, including failures, comes back through this one
        // PersonalInfoCallback instance.
        doctorInfoPresenter = new DoctorInfoPresenter(activityContext,
                                    new PersonalInfoCallback());
        // Turns the header's right button into the entry point for leaving a message; its tap is
        // handled by the right_btn case in onClick.
        rightBtn.setText("我要留言");
        rightBtn.setVisibility(View.VISIBLE);
        // These three views are wired in code because their ids are not bound by the @OnClick
        // annotation on onClick.
        rightBtn.setOnClickListener(this);
        leaveMoreTv.setOnClickListener(this);
        noLeaveMsgLayout.setOnClickListener(this);

        // Starts the detail request; the loading dialog it shows is dismissed in
        // onPersonalInfoLoaded, onFail or onSysFail.
        loadDoctorInfo();
    }

    /**
     * Builds the detail request from the "doctorCid" intent extra and the current user's cid, then
     * hands it to the presenter, which answers asynchronously through PersonalInfoCallback.
     */
    void loadDoctorInfo() {
        showLoadingDialog();
        DoctorPersonalInfoReqBean reqBean = new DoctorPersonalInfoReqBean(
                activityContext);
        DoctorPersonalInfoReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setDoctorCid(getIntent().getStringExtra("doctorCid"));
        jsonData.setPatientCid(UserUtils.getUserCid(activityContext));
        
        // The entrance flag is 1 when the screen was opened from a QR scan and 0 otherwise; a
        // missing extra counts as false and gives 0.
        if(getIntent().getBooleanExtra("come_from_qr_scan", false)){
            jsonData.setEntranceFlag(1);
        } else {
            jsonData.setEntranceFlag(0);
        }
        
        reqBean.setJsonData(jsonData);
        doctorInfoPresenter.requestDoctorDetail(TAG, reqBean);
    }

    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personal_information_to_doctor;
    }

    /**
     * Single click dispatcher. The annotation binds five ids, and the others reach this method
     * through setOnClickListener(this) in onCreate and updateRegisterButton. Every branch that
     * reads doctorInfo checks it for null first.
     */
    @Override
    @OnClick({ R.id.back, R.id.btnAttention, R.id.btnRecommend, R.id.hospitalHomeBtn, R.id.officeHomeBtn })
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.back:
                exitActivity();
                break;
            // Check-in: isRegistered 1 opens the check-in send screen with the doctor bean, and 0
            // shows a failure alert built from the doctor's name. Any other value does nothing.
            case R.id.btnRegister: {
                if (doctorInfo != null) {
                    int state = doctorInfo.getIsRegistered();
                    if (1 == state) {
                        Intent intent = new Intent(activityContext,
                                PatientCheckSendActivity.class);
                        intent.putExtra("doctorInfo", doctorInfo);
                        // Request code 0x100 is the one onActivityResult checks to mark the
                        // check-in as in progress.
                        startActivityForResult(intent, 0x100);
                    } else if (state == 0) {
                        String doctorName = doctorInfo.getUserName();
                        Alert.getInstance(activityContext).showFailure(
                                doctorName + "医生尚未入驻青禾平台，"
                                        + "邀请他加入后再来报到吧");
                    }
                }
            }
                break;
            case R.id.btnAttention:
                // Builds a follow or unfollow request from the doctor's cid (doctor account type)
                // to the current user (user account type).
                AttentionReqBean reqBean = new AttentionReqBean(activityContext);
                AttentionReqBean.JsonData jsonData = reqBean.new JsonData();
                jsonData.setAccountToCid(getIntent().getStringExtra(
                        "doctorCid"));
                jsonData.setAccountToType(CimpConstants.ACCOUNT_TYPE_DOCTOR);
                jsonData.setAccountCid(UserUtils.getUserCid(activityContext));
                jsonData.setAccountType(CimpConstants.ACCOUNT_TYPE);
                // The tag decides the request type. Tag "true" (already followed) gives 2, and
                // anything else gives 1. A null tag becomes the string "null" through
                // String.valueOf, so it also gives 1.
                int isAttentionRequest = TextUtils.equals(BOOL_STRINGS[1],
                        String.valueOf(attentionBtn.getTag())) ? 2 : 1;
                jsonData.setReqType(isAttentionRequest);
                reqBean.setJsonData(jsonData);
                // The progress dialog is closed in onMessage on success, or in onFail or
                // onSysFail.
                showProgressDialog();
                doctorInfoPresenter.requestAttention(TAG, reqBean);
                break;
            case R.id.btnRecommend:
                // Builds the share payload. Title and text are string resources formatted with the
                // doctor's name, and the link is built from the share URL plus the doctor's cid.
                if (doctorInfo != null) {
                    ShareUtil.ShareBean shareBean = new ShareUtil.ShareBean();
                    shareBean.title = String.format(
                            getString(R.string.share_doctor_title_string),
                            doctorInfo.getUserName());
                    shareBean.text = String.format(
                            getString(R.string.share_doctor_txt_string),
                            doctorInfo.getUserName());
                    // With share URL S and cid C, the link becomes "S?doctorCid=C".
                    shareBean.url = String.format("%s?doctorCid=%s",
                            doctorInfo.getShareUrl(), doctorInfo.getCid());
                    shareBean.imageUrl = "http://cdn.example/pic_erweima.png?t=1471336405324";
                    shareBean.DIGEST_ROLE = "YOUR_DIGEST_ROLE";
                    shareBean.account = UserUtils.getAccount(this);
                    shareBean.accountCid = UserUtils.getUserCid(this);
                    shareBean.shareDataType = 1;
                    shareBean.accountType = CimpConstants.ACCOUNT_TYPE;
                    shareBean.appCode = "cim";
                    ShareUtil.getInstances(this, new ArrayList<>())
                            .share(shareBean, null);
                }
                break;
            // Opens the hospital's home page using the hospital cid from the loaded doctor.
            case R.id.hospitalHomeBtn:
                if (doctorInfo != null) {
                    Intent intent = new Intent(activityContext,
                            HospitalHomeActivity.class);
                    intent.putExtra("hospitalCid", doctorInfo.getHospitalCid());
                    startActivity(intent);
                }
                break;
            // Opens the department page using the office cid from the loaded doctor.
            case R.id.officeHomeBtn:
                if (doctorInfo != null) {
                    Intent intent = new Intent(activityContext,
                            DepartmentActivity.class);
                    intent.putExtra("officeCid", doctorInfo.getOfficeCid());
                    startActivity(intent);
                }
                break;
            // The "more" text and the empty-list placeholder both open the full leave-message list
            // for this doctor.
            case R.id.user_levaer_more_tv:
            case R.id.doctor_no_leave_msg_layout: {
                // 查看更多留言
                if (doctorInfo != null) {
                    Intent intent = new Intent(activityContext,
                            LeaveMessageActivity.class);
                    intent.putExtra("lookAccountCid", doctorInfo.getCid());
                    intent.putExtra("lookAccountName",
                            doctorInfo.getUserName());
                    intent.putExtra("lookAccountType", 1);
                    intent.putExtra("targetType", 1);
                    startActivity(intent);
                }
            }
                break;
            // Opens the same leave-message screen with the same extras as the "more messages"
            // branch.
            case R.id.right_btn:
                if (doctorInfo != null) {
                    Intent intent = new Intent(activityContext,
                            LeaveMessageActivity.class);
                    intent.putExtra("lookAccountCid", doctorInfo.getCid());
                    intent.putExtra("lookAccountName",
                            doctorInfo.getUserName());
                    intent.putExtra("lookAccountType", 1);
                    intent.putExtra("targetType", 1);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Only request 0x100 returning result 0x200 with a true "result" extra changes the button;
        // it then shows the disabled in-progress check-in state.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x100 && resultCode == 0x200) {
            if (data.getBooleanExtra("result", false)) {
                updateRegisterButton(R.drawable.btn_s102_baodao_l);
            }
        }
    }

    /**
     * 更新报到按钮(已报到、未报到)
     * 
     * @param resid
     *            已报到、未报到图片id
     */
    @SuppressWarnings("deprecation")
    void updateRegisterButton(int resid) {
        // The drawable id also selects the state. baodao_l gives a disabled button with
        // in-progress text, and baodao_s gives a disabled button with ended text. Any other id
        // gives an enabled, clickable button with the default check-in text. Bounds must be set
        // here because setCompoundDrawables draws nothing for a drawable without bounds.
        Drawable drawable = getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        registerBtn.setCompoundDrawables(drawable, null, null, null);
        // Disabled by default; only the final branch enables it again.
        registerBtn.setEnabled(false);
        if (resid == R.drawable.btn_s102_baodao_l) {
            registerBtn
                    .setText(getString(R.string.patient_register_ing_string));
        } else if (resid == R.drawable.btn_s102_baodao_s) {
            registerBtn
                    .setText(getString(R.string.patient_register_end_string));
        } else {
            // This is the only place registerBtn gets a click listener, so its taps reach onClick
            // only in this state.
            registerBtn.setEnabled(true);
            registerBtn.setOnClickListener(this);
            registerBtn
                    .setText(getString(R.string.patient_register_string));
        }
    }

    /**
     * 重置关注状态
     *
     * @param attentionTag 关注状态视图绑定的标签
     * @param resid        已关注、未关注图片id
     */
    @SuppressWarnings("deprecation")
    void setAttentionState(String attentionTag, int resid) {
        // The tag is written first because the attention click reads it to choose between request
        // types 1 and 2. Callers pair "true" with guanzhu_s and "false" with guanzhu, so the tag,
        // icon and text stay in step.
        attentionBtn.setTag(attentionTag);
        final Drawable drawable = getResources().getDrawable(resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        attentionBtn.setCompoundDrawables(drawable, null, null, null);
        // Only the guanzhu_s drawable shows the followed text; any other drawable shows the plain
        // follow text.
        if (resid == R.drawable.btn_s102_guanzhu_s) {
            attentionBtn
                    .setText(getString(R.string.attention_end_string));
        } else {
            attentionBtn
                    .setText(getString(R.string.attention_string));
        }
    }

    /**
     * Shows a full-width dialog anchored to the bottom of the screen for one service entry.
     * Service item code 1 or 2 picks the button text, introduction and icon, and the same code
     * picks the screen the button opens. Other codes leave those views as inflated. The button
     * always dismisses the dialog.
     */
    @SuppressLint("InflateParams")
    private void showServiceDialog(final DoctorPersonalInfoBean.ServiceList serviceList) {
        final Dialog dialog = new Dialog(activityContext,
                R.style.image_select_dialog);
        // Inflated with a null root (hence the lint suppression); it is attached later through
        // setContentView.
        final View view = LayoutInflater.from(activityContext).inflate(R.layout.dialog_service, null);
        // Window gravity and animation are set before show() so the dialog opens from the bottom
        // with that style.
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        dialog.getWindow().setWindowAnimations(R.style.dialog_two_style);
        ServiceDialogHolder holder = new ServiceDialogHolder(view);
        holder.serviceNameTv.setText(serviceList.getServiceName());
        switch (serviceList.getServiceItemCode()) {
            case 1:
                holder.serviceBtn.setText(getString(R.string.immediately_consult_string));
                holder.serviceIntroduceTv.setText(getString(R.string.image_text_introduce_string));
                holder.serviceIconIv.setImageDrawable(getResources().getDrawable(R.drawable.btn_s102_tuwenzixun));
                break;
            case 2:
                holder.serviceBtn.setText(getString(R.string.immediately_subscribe_string));
                holder.serviceIntroduceTv.setText(getString(R.string.office_online_dialog_introduce_string));
                holder.serviceIconIv.setImageDrawable(getResources().getDrawable(R.drawable.btn_s102_zaixianzhenshi));
                break;
        }
        // freeLimitStatus 1 shows the sale price in large text with its price icon. Any other
        // value hides the icon and shows the free-limit string in another color.
        if (serviceList.getFreeLimitStatus() == 1) {
            holder.servicePriceTv.setTextSize(24);
            holder.servicePriceTv.setText(serviceList.getSalePrice());
            holder.servicePriceTv.setTextColor(activityContext.getResources().getColor(R.color.review_time_color));
            holder.servicePriceIconIv.setVisibility(View.VISIBLE);
        } else {
            holder.servicePriceIconIv.setVisibility(View.GONE);
            holder.servicePriceTv.setText(activityContext.getString(R.string.free_timelimit_string));
            holder.servicePriceTv.setTextColor(activityContext.getResources().getColor(R.color.personalcenter_red_color));

        }
        // The button uses the same item code to launch code 1's consult screen or code 2's office
        // list, then closes the dialog.
        holder.serviceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                switch (serviceList.getServiceItemCode()) {
                    case 1:
                        Intent intent = new Intent(activityContext, ConsultImgTextSendActivity.class);
                        intent.putExtra("doctorCid", getIntent().getStringExtra("doctorCid"));
                        startActivity(intent);
                        break;
                    case 2:
                        // Code 2 passes the sale price, integral value, free-limit status (as
                        // "tos") and the doctor cid to the office list screen.
                        Intent intent2 = new Intent(activityContext, DoctorOfficeListActivity.class);
                        intent2.putExtra("medicalfees", serviceList.getSalePrice());
                        intent2.putExtra("integral", serviceList.getIntegralVal());// 积分
                        intent2.putExtra("tos", serviceList.getFreeLimitStatus());// 时间特殊标识
                        intent2.putExtra("doctorCid", getIntent().getStringExtra("doctorCid"));
                        startActivity(intent2);
                        break;
                }

                // Dismissed whichever code matched, including codes with no screen to open.
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.setContentView(view);
        dialog.show();

        // 获取屏幕宽度,设置成一样的
        Display display = getWindowManager().getDefaultDisplay();
        // The width is applied after show(), using the display width, so the dialog spans the
        // whole screen.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Receives the presenter's results for this activity: the detail, the message list, follow
     * result codes and failures. It writes straight into the activity's views and its doctorInfo
     * field.
     */
    class PersonalInfoCallback extends DoctorDataCallBack {

        @Override
        public void onLeaveMessageListLoaded(GetLeaveMessageListResBean resBean) {
            super.onLeaveMessageListLoaded(resBean);
            // The list is requested from both onPersonalInfoLoaded and onResume, so old rows are
            // cleared first to stop them piling up on each response.
            leaveMsgAddLayout.removeAllViews();
            List<GetLeaveMessageListResBean.MessageList> messageList = resBean.getResultJson().getData()
                    .getMessages();
            String leaveNumberCount = resBean.getResultJson().getData()
                    .getCount();
            leaveNumberCountTv.setText("(" + leaveNumberCount + ")");
            // A null or empty list shows the placeholder and hides the count and "more" text. A
            // non-empty list does the reverse and builds one row per message.
            if (messageList == null || messageList.isEmpty()) {
                noLeaveMsgLayout.setVisibility(View.VISIBLE);
                leaveNumberCountTv.setVisibility(View.GONE);
                leaveMoreTv.setVisibility(View.GONE);
                noOpenLeaveMsgLayout.setVisibility(View.GONE);

            } else {
                noLeaveMsgLayout.setVisibility(View.GONE);
                noOpenLeaveMsgLayout.setVisibility(View.GONE);
                leaveNumberCountTv.setVisibility(View.VISIBLE);
                leaveMoreTv.setVisibility(View.VISIBLE);
                int size = messageList.size();
                for (int i = 0; i < size; i++) {
                    // Each row is inflated with no parent and attached only by addView at the end
                    // of the iteration.
                    View view = inflater.inflate(
                            R.layout.item_leave_reply_layout, null);
                    
                    CircleImageView userLeaveHeader = (CircleImageView) view
                            .findViewById(R.id.leave_msg_header);
                    
                    DisplayImageOptions options = ImageOptionsUtil
                            .getDisplayOptions(R.drawable.ico_morentouxiang);
                    // The avatar loads asynchronously, using display options built around the
                    // default avatar drawable.
                    ImageLoader.getInstance().displayImage(messageList.get(i).getDispatcherPhoto(),
                            userLeaveHeader, options);
                    
                    TextView displayNameTv = (TextView) view
                            .findViewById(R.id.display_name_tv);
                    displayNameTv.setText(messageList.get(i)
                            .getDispatcherName());
                    TextView userCityName = (TextView) view
                            .findViewById(R.id.display_belong_city_name_tv);
                    userCityName
                            .setText(messageList.get(i).getDispatcherArea());
                    
                    TextView userBelongRole = (TextView) view
                            .findViewById(R.id.display_belong_role_tv);
                    // Role label: blank when the patient-name field is empty or when the message
                    // was written by the current user. Otherwise it shows that name followed by
                    // "患者".
                    if (!TextUtils.isEmpty(messageList.get(i)
                            .getDispatcherSickName())) {
                        
                        // Reads the same message as messageList.get(i), just through the full
                        // response path.
                        String dispatcherCid = resBean.getResultJson()
                                .getData().getMessages().get(i)
                                .getDispatcherCid();
                        if (StringUtil.isEquals(UserUtils.getUserCid(activityContext),
                                dispatcherCid)) {
                            userBelongRole.setText("");
                        } else {
                            userBelongRole.setText(messageList.get(i)
                                    .getDispatcherSickName() + "患者");
                        }
                    } else {
                        userBelongRole.setText("");
                    }
                    TextView createTv = (TextView) view
                            .findViewById(R.id.leave_msg_createtime_tv);
                    createTv.setText(messageList.get(i).getCreateDatetime());

                    TextView replyContentTv = (TextView) view
                            .findViewById(R.id.leave_msg_number_tv);
                    
                    if(messageList.get(i).getReplyCount() == 0){
                        replyContentTv.setText("回复");
                    } else {
                        replyContentTv.setText("回复");
                    }
                    TextView userLeaveContent = (TextView) view
                            .findViewById(R.id.user_leave_content_tv);
                    userLeaveContent.setText(messageList.get(i)
                            .getMessageContent());
                    LinearLayout replyLayout = (LinearLayout) view
                            .findViewById(R.id.leave_msg_reply_layout);
                    
                    /**-----------根据messageCid()去获取data真正发送留言的内容-------------------*/
                    LinearLayout containerLayout = (LinearLayout) view.findViewById(R.id.leave_msg_root_layout);
                    // Tapping a row opens that message's details; the listener keeps this row's
                    // message for its messageCid.
                    containerLayout.setOnClickListener(new LeaveMessageClickListener(containerLayout, messageList.get(i)));

                    // Replies are shown as a preview under the message; a null or empty reply list
                    // hides the reply area.
                    List<GetLeaveMessageListResBean.ReplyMessages> replayList = messageList.get(i)
                            .getReplyMessages();
                    if (replayList == null || replayList.isEmpty()) {
                        replyLayout.setVisibility(View.GONE);
                    } else {
                        replyLayout.setVisibility(View.VISIBLE);
                        for (int j = 0; j < replayList.size(); j++) {
                            // Stops after index 2, so at most three replies (j = 0, 1, 2) are
                            // shown per message.
                            if(j > 2){
                                break;
                            }
                            TextView replyMsgTv = new TextView(activityContext);
                            replyMsgTv.setTextColor(activityContext
                                    .getResources().getColor(
                                            R.color.banner_text_color));

                            // A reply with no parent reply cid is shown as "name:content" with
                            // only the name colored. For "Li:ok" the span covers [0,2).
                            if (TextUtils.isEmpty(replayList.get(j)
                                    .getParentReplyCid())) {
                                String replyContent = replayList.get(j)
                                        .getReplyerContent();
                                String replyName = replayList.get(j)
                                        .getReplyerName();
                                String replyText = replyName + ":"
                                        + replyContent;
                                replyMsgTv.setText(buildColoredText(replyText,
                                        0, replyName.length()));
                                replyLayout.addView(replyMsgTv);
                            } else {
                                String replyContent = replayList.get(j)
                                        .getReplyerContent();
                                String replyName = replayList.get(j)
                                        .getReplyerName();
                                String replyName2 = replayList.get(j)
                                        .getBeReplyerName();
                                String replyText = replyName + "回复"
                                        + replyName2 + ":" + replyContent;

                                SpannableString sp = new SpannableString(
                                        replyText);
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                                        activityContext.getResources()
                                                .getColor(R.color.blue));
                                sp.setSpan(colorSpan, 0, replyName.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(
                                        activityContext.getResources()
                                                .getColor(R.color.blue));
                                // The offset of 2 skips the two-character "回复" between the names.
                                // For A="Li" and B="Wang", the text "Li回复Wang:x" gets spans [0,2)
                                // and [4,8).
                                sp.setSpan(colorSpan2, replyName.length() + 2,
                                        replyName.length() + 2
                                                + replyName2.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                replyMsgTv.setText(sp);
                                replyLayout.addView(replyMsgTv);
                            }
                        }
                    }
                    leaveMsgAddLayout.addView(view);
                }

            }

        }

        /**
         * Colors the range [begin, end) of content with the blue color resource. An end of 0 means
         * there is nothing to color, so no ForegroundColorSpan is created.
         */
        private SpannableString buildColoredText(String content, int begin,
                int end) {
            SpannableString sp = new SpannableString(content);
            if (end == 0) {
                sp.setSpan(null, begin, content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                        getResources().getColor(R.color.blue));
                sp.setSpan(colorSpan, begin, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return sp;
        }

        /**
         * Fills the page from the doctor detail. It stores the bean first so that onClick,
         * onMessage and onResume can use it, then updates every header view, both button states,
         * the service grid and the expandable introduction.
         */
        @Override
        public void onPersonalInfoLoaded(final DoctorPersonalInfoBean.DoctorPersonalInfo doctorInfo) {
            dismissLoadingDialog();
            /** 保存医生详细信息 */
            PersonalInformationToDoctorActivity.this.doctorInfo = doctorInfo;
            // An unregistered doctor (0) gets the not-open state and no message request. Any other
            // value shows the leave button and service counts, then fetches the messages.
            if (doctorInfo.getIsRegistered() == 0) {
                showNotRegisteredState();
            } else {
                rightBtn.setVisibility(View.VISIBLE);
                numberOfServiceTv.setVisibility(View.VISIBLE);
                numberOfServiceTipTv.setVisibility(View.VISIBLE);

                loadLeaveMessages();
            }
            doctorNameTv.setText(doctorInfo.getUserName());

            DisplayImageOptions options = ImageOptionsUtil
                    .getDisplayOptions(R.drawable.ico_morentouxiang);
            ImageLoader.getInstance().displayImage(doctorInfo.getPhoto(), doctorHeadView,
                    options);

            // registerState 1 selects the first badge drawable; every other value selects the
            // second.
            if (doctorInfo.getRegisterState() == 1) {
                registerStatusIv.setImageResource(R.drawable.ico_dengjibiaozhi);
            } else {
                registerStatusIv
                        .setImageResource(R.drawable.ico_dengjibiaozhi_huise);
            }

            // Sex 1 and 2 map to the male and female strings; any other value leaves the text
            // blank.
            int sex = doctorInfo.getSex();
            if (sex == 1) {
                doctorSexTv.setText(getString(R.string.sex_male));
            } else if (sex == 2) {
                doctorSexTv.setText(getString(R.string.sex_female));
            } else {
                doctorSexTv.setText("");
            }

            doctorHospitalTv.setText(doctorInfo.getHospital());
            // Level and office are hidden when empty, so no blank label takes up space.
            if (TextUtils.isEmpty(doctorInfo.getLevel())) {
                doctorLevelTv.setVisibility(View.GONE);
            } else {
                doctorLevelTv.setVisibility(View.VISIBLE);
                doctorLevelTv.setText(doctorInfo.getLevel());
            }
            if (TextUtils.isEmpty(doctorInfo.getOffice())) {
                doctorOfficeTv.setVisibility(View.GONE);
            } else {
                doctorOfficeTv.setVisibility(View.VISIBLE);
                doctorOfficeTv.setText(doctorInfo.getOffice());
            }

            numberOfServiceTv.setText(String.valueOf(doctorInfo
                    .getServicePatNum()));
            // Any value other than 2 resets the tag and icon to the unfollowed pair.
            if (doctorInfo.getIsAttention() == 2) { // 已关注
                setAttentionState(BOOL_STRINGS[1], R.drawable.btn_s102_guanzhu_s);
            } else {
                setAttentionState(BOOL_STRINGS[0], R.drawable.btn_s102_guanzhu);
            }
            // isCheckIn 2 gives the disabled in-progress state and 3 the disabled ended state. Any
            // other value leaves check-in enabled and clickable.
            if (doctorInfo.getIsCheckIn() == 2) {
                updateRegisterButton(R.drawable.btn_s102_baodao_l);
            } else if (doctorInfo.getIsCheckIn() == 3) {
                updateRegisterButton(R.drawable.btn_s102_baodao_s);
                registerBtn.setText(getString(R.string.patient_register_end_string));
            } else {
                updateRegisterButton(R.drawable.btn_s102_baodao);
            }

            // The separate specialties layout and its divider are hidden; the specialties appear
            // instead at the top of the expandable text built below.
            goodAtDiseasesLayout.setVisibility(View.GONE);
            findViewById(R.id.view_line).setVisibility(View.GONE);
            recommendBtn.setTag(doctorInfo.getShareUrl());

            // The service grid is inflated only when the list is non-empty. The grid can be found
            // by id only after its stub has been inflated.
            if (doctorInfo.getServiceList() != null
                    && doctorInfo.getServiceList().size() > 0) {
                serviceStub.inflate();
                GridView gridView = (GridView) findViewById(R.id.doctorServiceGv);
                final DoctorServiceAdapter adapter = new DoctorServiceAdapter(
                        activityContext, doctorInfo.getServiceList());
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        NBSEventTraceEngine.onItemClickEnter(view,position,this);
                        // The position indexes the same list that was given to the adapter, so a
                        // tapped cell opens the dialog for its own service.
                        showServiceDialog(doctorInfo.getServiceList().get(position));
                        NBSEventTraceEngine.onItemClickExit();
                    }
                });
            }

            // Always inflated; the four views looked up next exist only after this call.
            recommendStub.inflate();
            final ImageView readMoreIcon = (ImageView) findViewById(R.id.readMoreLayout);
            final ExpandableRelativeLayout expandableLayout = (ExpandableRelativeLayout) findViewById(R.id.expandableLayout);
            final TextView readMoreTv = (TextView) findViewById(R.id.readMoreTv);
            final TextView overlayText = (TextView) findViewById(R.id.overlayText);
            // The first tap always expands; later taps toggle. firstClick belongs to this one
            // listener instance.
            readMoreIcon.setOnClickListener(new View.OnClickListener() {
                boolean firstClick = true;
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    CMLog.e("", String.valueOf(expandableLayout.isExpanded()));
                    if (firstClick) {
                        expandableLayout.expand();
                        firstClick = false;
                    } else {
                        expandableLayout.toggle();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // Opening rotates the arrow from 0 to 180 degrees and fades the overlay out over 300
            // ms. Closing reverses both, with a 400 ms fade-in, so the overlay preview shows only
            // while collapsed.
            expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
                @TargetApi(11)
                @Override
                public void onPreOpen() {
                    CMLog.e("onPreOpen", String.valueOf(expandableLayout.isExpanded()));
                    HospitalAnimations.createRotationAnimator(readMoreIcon, 0f, 180f).start();
                    overlayText.startAnimation(HospitalAnimations.createFadeAnimation(1f, 0f, 300));
                    overlayText.setVisibility(View.INVISIBLE);
                }

                @TargetApi(11)
                @Override
                public void onPreClose() {
                    CMLog.e("onPreClose", String.valueOf(expandableLayout.isExpanded()));
                    HospitalAnimations.createRotationAnimator(readMoreIcon,
                            180f, 0f).start();
                    overlayText.startAnimation(HospitalAnimations.createFadeAnimation(0f, 1f, 400));
                    overlayText.setVisibility(View.VISIBLE);
                }
            });

            // Three section headers. Each header, with its newlines, is dropped when its body is
            // empty, so no empty section title appears.
            String goodField = "擅长\n";
            String doctorIntroduce = "\n简介\n";
            String doctorResearch = "\n学术成就\n";
            // The specialty text joins the two specialty fields with "、"; null summary and
            // achievement fields become "".
            final String goodField2 = StringUtil.join("、", doctorInfo.getSpecializesSike(), doctorInfo.getSpecializesField());
            final String doctorIntroduce2 = doctorInfo.getSummary() == null ? "" : doctorInfo.getSummary();
            final String doctorResearch2 = doctorInfo.getAcademicAchiece() == null ? "" : doctorInfo.getAcademicAchiece();
            if(TextUtils.isEmpty(goodField2)){
                goodField = "";
            }
            if (TextUtils.isEmpty(doctorIntroduce2)) {
                doctorIntroduce = "";
            }
            if (TextUtils.isEmpty(doctorResearch2)) {
                doctorResearch = "";
            }
            // With all parts present, the text is header, body, header, body, header, body. The
            // span offsets below are sums of these part lengths.
            String goodFieldTotal = goodField + goodField2 + doctorIntroduce + doctorIntroduce2 + doctorResearch + doctorResearch2;
            SpannableString ss = new SpannableString(goodFieldTotal);
            // Only the headers are colored. For goodField "擅长\n" (3 chars), a one-character body
            // and doctorIntroduce "\n简介\n" (4 chars), the first two spans cover [0,3) and [4,8).
            ss.setSpan(new ForegroundColorSpan(activityContext.getResources().getColor(R.color.workbench_friend_notice_color)), 0, goodField.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(activityContext.getResources().getColor(R.color.workbench_friend_notice_color)), goodField.length() + goodField2.length(), goodField.length() + goodField2.length() + doctorIntroduce.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(activityContext.getResources().getColor(R.color.workbench_friend_notice_color)),goodField.length() + goodField2.length() + doctorIntroduce.length() + doctorIntroduce2.length(),
                    goodField.length() + goodField2.length() + doctorIntroduce.length() + doctorIntroduce2.length() + doctorResearch.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The same text goes into both views; the overlay is the preview shown over the
            // collapsed layout.
            readMoreTv.setText(ss);
            overlayText.setText(ss);
            // Runs once after the first layout. If the expandable layout is taller than the
            // overlay, it shrinks to the overlay's height. The listener then removes itself, using
            // the older method name below API 16.
            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(16)
                @Override
                public void onGlobalLayout() {
                    if (expandableLayout.getHeight() > overlayText.getHeight()) {
                        expandableLayout.move(overlayText.getHeight(), 1, null);
                    }
                    if (Build.VERSION.SDK_INT < 16) {
                        overlayText.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
                    } else {
                        overlayText.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                    }
                }
            };
            overlayText.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }

        /**
         * Opens the detail screen for one leave message. doctorInfo here is the activity field,
         * and messageCid comes from the message captured when the row was built.
         */
        @NBSInstrumented
        class LeaveMessageClickListener implements View.OnClickListener {

            private View rootView;
            private GetLeaveMessageListResBean.MessageList message;

            LeaveMessageClickListener(View rootView, GetLeaveMessageListResBean.MessageList message) {
                this.rootView = rootView;
                this.message = message;
            }

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intentDetails = new Intent(activityContext,
                        LeaveMessageDetailsActivity.class);
                intentDetails.putExtra("lookAccountCid", doctorInfo.getCid());

                intentDetails.putExtra("lookAccountName", doctorInfo.getUserName());
                intentDetails.putExtra("lookAccountType", 1);
                intentDetails.putExtra("targetType", 1);
                intentDetails.putExtra("messageCid", message.getMessageCid());
                startActivity(intentDetails);
                NBSEventTraceEngine.onClickEventExit();
            }
        }

        /**
         * Handles follow results. It copies the doctor's fields into a list-item bean, sets its
         * attention status (2 for BS295, 1 for BS296) along with the matching tag and icon, then
         * broadcasts the bean to two receivers. Other codes still broadcast, just without an
         * attention status.
         */
        @Override
        public void onMessage(String messageCode) {
            dismissProgressDialog();
            FindDoctorFromSickDoctorListResBean.Data data = new FindDoctorFromSickDoctorListResBean.Data();
            data.setCid(doctorInfo.getCid());
            data.setUserName(doctorInfo.getUserName());
            data.setSex(doctorInfo.getSex());
            data.setPhoto(doctorInfo.getPhoto());
            data.setHospital(doctorInfo.getHospital());
            data.setSpecializesField(doctorInfo.getSpecializesField());
            data.setSpecializesSike(doctorInfo.getSpecializesSike());
            data.setLevel(doctorInfo.getLevel());
            // * BS295：添加关注成功
            // * BS296 ：取消关注成功

            if (TextUtils.equals("BS295", messageCode)) {
                data.setAttentionStatus(2);
                setAttentionState(BOOL_STRINGS[1], R.drawable.btn_s102_guanzhu_s);
                numberOfServiceTv.setText(String
                        .valueOf(doctorInfo.getServicePatNum()));

            } else if (TextUtils.equals(messageCode, "BS296")) {
                data.setAttentionStatus(1);
                setAttentionState(BOOL_STRINGS[0], R.drawable.btn_s102_guanzhu);
            }
            // 发送广播
            Intent intent = new Intent();
            // Two actions carry the same "doctorkey" payload so both receivers can update their
            // copy of this doctor.
            intent.setAction(CimpConstants.BroadcastActions.listDoctorAttentionReceive);
            intent.putExtra("doctorkey", data);
            sendBroadcast(intent);

            Intent intent2 = new Intent();
            intent2.setAction(CimpConstants.BroadcastActions.tabDoctorAttentionReceive);
            intent2.putExtra("doctorkey", data);
            sendBroadcast(intent2);
        }

        @Override
        public void onFail(String requestUrl) {
            // Both dialogs are closed because a failure can follow either the loading request or
            // the follow request.
            dismissProgressDialog();
            dismissLoadingDialog();
            // Only the doctor-detail and leave-message-list request paths show a warning; a failed
            // follow request just closes its progress dialog.
            if (TextUtils
                    .equals("/cim-user-gwy/v260/user/queryDoctorDetailed", requestUrl)
                    || TextUtils.equals(
                            "/cim-liuye/v107/leavemessage/docList",
                            requestUrl)) {
                Alert.getInstance(activityContext).showWarning(getString(R.string.network_error_operate_later), true);
            }
        }

        @Override
        public void onSysFail(int rspCode, String requestUrl) {
            // Same handling as onFail, but these two request paths get a failure alert instead of
            // a warning; the response code is not used.
            dismissProgressDialog();
            dismissLoadingDialog();
            if (TextUtils
                    .equals("/cim-user-gwy/v260/user/queryDoctorDetailed", requestUrl)
                    || TextUtils.equals(
                            "/cim-liuye/v107/leavemessage/docList",
                            requestUrl)) {
                Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later), true);
            }
        }
    }

    /**
     * Binds the service dialog's views by injecting this holder against the inflated dialog
     * layout, so showServiceDialog can fill them.
     */
    class ServiceDialogHolder {
        @ViewInject(R.id.serviceIcon)
        ImageView serviceIconIv;
        @ViewInject(R.id.servicePriceTv)
        TextView servicePriceTv;
        @ViewInject(R.id.servicePriceIcon)
        ImageView servicePriceIconIv;
        @ViewInject(R.id.serviceNameTv)
        TextView serviceNameTv;
        @ViewInject(R.id.serviceIntroduceTv)
        TextView serviceIntroduceTv;
        @ViewInject(R.id.serviceBtn)
        Button serviceBtn;

        ServiceDialogHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and after returning from other screens. Messages are reloaded when
        // the doctor is registered, so a message left elsewhere appears on return.
        if (doctorInfo.getIsRegistered() == 0) {
            showNotRegisteredState();
        } else {
            loadLeaveMessages();
        }
        // Page statistics start here and end in onPause under the same page name, so the two calls
        // stay paired.
        StatService.onPageStart(this, "医生主页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "医生主页");
    }

    /**
     * Requests page 1 with a page size of 3 for the doctor cid from the intent (account type 1),
     * as current user type 2. The result arrives in onLeaveMessageListLoaded.
     */
    private void loadLeaveMessages() {
        GetLeaveMessageListReqBean reqBean = new GetLeaveMessageListReqBean(activityContext);
        GetLeaveMessageListReqBean.JsonData jsonData = new GetLeaveMessageListReqBean.JsonData();
        jsonData.setAccountCid(getIntent().getStringExtra("doctorCid"));
        jsonData.setAccountType(1);
        jsonData.setCurrentPage(1);
        jsonData.setPageSize(3);
        jsonData.setCurrentUserCid(UserUtils.getUserCid(activityContext));
        jsonData.setCurrentUserType(2);
        reqBean.setJsonData(jsonData);
        doctorInfoPresenter.requestLeaveMessageList(TAG, reqBean);
    }

    /**
     * Hides the leave button and service counts and shows the not-open placeholder instead of the
     * empty-list one.
     */
    private void showNotRegisteredState() {
        rightBtn.setVisibility(View.GONE);
        numberOfServiceTv.setVisibility(View.GONE);
        numberOfServiceTipTv.setVisibility(View.GONE);
        noOpenLeaveMsgLayout.setVisibility(View.VISIBLE);
        noLeaveMsgLayout.setVisibility(View.GONE);
    }
}
