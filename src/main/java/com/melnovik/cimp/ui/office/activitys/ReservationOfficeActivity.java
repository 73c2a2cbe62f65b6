/*
 * Shows the details of one online clinic appointment and lets the patient book it, cancel it, or
 * end it. onCreate builds a detail request from the intent extras and hands it to
 * EvaluateListPresenter. ReservationDetailCallback then stores the result in detail, fills the
 * views and sets the reservation button's text, enabled state and tag to one of statusTags.
 * onClick reads that tag to pick booking, cancelling or ending the clinic. For same-day clinics a
 * ReservationCountDownTimer rechecks the button each second, and onDestroy stops that timer and
 * may reset ConsultTimer.
 */
package com.melnovik.cimp.ui.office.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.timer.ConsultTimer;
import com.melnovik.cimp.ui.office.activitys.callback.DetailOfficeView;
import com.melnovik.cimp.ui.office.activitys.presenter.EvaluateListPresenter;
import com.melnovik.cimp.ui.office.adapter.PatientCommentAdapter;
import com.melnovik.cimp.ui.office.beans.request.DetailOfficeReqBean;
import com.melnovik.cimp.ui.office.beans.response.DetailOfficeBean;
import com.melnovik.cimp.ui.office.beans.response.HistoryInquiryBean;
import com.melnovik.cimp.ui.office.filter.CancelOffice;
import com.melnovik.cimp.ui.office.filter.CancelReservation;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.viewutils.MyListView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.NumberUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 预约诊详情
 */
@NBSInstrumented
public class ReservationOfficeActivity extends BaseActivity {


    /**
     * Used as the request tag when the presenter loads the detail.
     */
    private final static String TAG = ReservationOfficeActivity.class.getSimpleName();

    //线上门诊评价列表
    EvaluateListPresenter presenter;

    /**
     * Null until showOfficeDetail runs; the click handlers and the countdown timer read it
     * afterwards.
     */
    DetailOfficeBean.Data detail;

    @ViewInject(R.id.patientEvaluationLv)
    MyListView evaluationList;

    @ViewInject(R.id.btn_reservation)
    Button reservationButton;

    @ViewInject(R.id.tv_doctor_introduction)
    TextView introText;

    @ViewInject(R.id.tv_clinic_time)
    TextView clinicTimeText;

    @ViewInject(R.id.civ_doctor_photo)
    CircleImageView doctorPhoto;

    @ViewInject(R.id.tv_doctor_name)
    TextView doctorNameText;

    @ViewInject(R.id.tv_doctor_identity)
    TextView doctorIdentityText;

    @ViewInject(R.id.tv_doctor_evaluate)
    TextView doctorEvaluateText;

    @ViewInject(R.id.tv_departments)
    TextView departmentsText;

    @ViewInject(R.id.tv_doctor_hospital)
    TextView hospitalText;

    @ViewInject(R.id.rb_doctor_evaluate)
    RatingBar ratingBar;

    @ViewInject(R.id.iv_seat_1)
    ImageView seat1Image;

    @ViewInject(R.id.iv_seat_2)
    ImageView seat2Image;

    @ViewInject(R.id.iv_seat_3)
    ImageView seat3Image;

    @ViewInject(R.id.tv_patient_introduction_count)
    TextView introCountText;

    @ViewInject(R.id.tv_patient_people_count)
    TextView patientCountText;

    /**
     * The three button states kept in the reservation button's tag: index 0 books, 1 cancels the
     * reservation, 2 ends the clinic. onClick compares the tag against these strings, so any new
     * state needs an entry here and a branch there.
     */
    String[] statusTags = {"can_subscribe", "cancel_subscribe", "end_office"};

    /**
     * The default avatar drawable is used as the placeholder for the doctor's photo.
     */
    DisplayImageOptions photoOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);

    /**
     * Created only for a same-day clinic that has not yet started and whose isServer value is
     * below 2; otherwise it stays null, hence the null check in onDestroy.
     */
    ReservationCountDownTimer countDownTimer = null;

    /**
     * Set to true in showOfficeDetail when the clinic date and the server time fall on the same
     * yyyy-MM-dd day. It picks the cancel mode passed to CancelReservation and the button branch
     * for existing bookings.
     */
    boolean isToday = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.offices_online_title_string);

        // The screen stays mostly empty until the presenter's callback fills it.
        loadOfficeDetail();

    }

    private void loadOfficeDetail() {

        // The datasources extra decides which identifiers go into the request. Value 1 sends only
        // patClinicCid. Value 2 sends clinicCid, doctorCid and the logged-in user's cid. Any other
        // value, including the default 0 when the extra is absent, finishes the activity.
        DetailOfficeReqBean detailOfficeReqBean=new DetailOfficeReqBean(activityContext);
        DetailOfficeReqBean.JsonData detailOfficeData=detailOfficeReqBean.new JsonData();
        detailOfficeData.setEvalSource(getIntent().getIntExtra("datasources", 0));
        switch (detailOfficeData.getEvalSource()){
            case 1://正常渠道
                detailOfficeData.setPatClinicCid(getIntent().getStringExtra("patClinicCid"));
                break;
            case 2://云诊所对接渠道
                detailOfficeData.setClinicCid(getIntent().getStringExtra("clinicCid"));
                detailOfficeData.setDocCid(getIntent().getStringExtra("doctorCid"));
                detailOfficeData.setPatCid(UserUtils.getUserCid(activityContext));
                break;
            default:
                finish();
                break;
        }
        detailOfficeReqBean.setJsonData(detailOfficeData);

        // The callback object receives the loaded detail or the failure and updates this
        // activity's views.
        presenter = new EvaluateListPresenter(activityContext, new ReservationDetailCallback());

        // Each callback path (showOfficeDetail, onFail, onSysFail) dismisses this dialog.
        showLoadingDialog();

        presenter.loadEvaluateList(TAG, detailOfficeReqBean);

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_reservation_office;
    }

    @Override
    @OnClick({R.id.btn_reservation})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_reservation:
                // String.valueOf turns a null tag into "null", which matches none of statusTags.
                // So taps before the detail loads, or while the button has no tag, do nothing.
                if (TextUtils.equals(String.valueOf(reservationButton.getTag()), statusTags[0])) {

                    // An existing reservation blocks a new booking with a warning. The early
                    // return must call onClickEventExit itself to keep the trace enter/exit pair
                    // balanced.
                    if(getIntent().getBooleanExtra("isExistReservation", false)){
                        Alert.getInstance(activityContext).showWarning(getString(R.string.offices_is_exist_reservation_string));
                        NBSEventTraceEngine.onClickEventExit();
                        return ;
                    }

                    // Clinic and doctor ids and the clinic date come from the loaded detail. The
                    // fee and the points value are passed through unchanged from the intent that
                    // opened this screen.
                    Intent intent = new Intent(this, PaymentMethodActivity.class);

                    intent.putExtra("clinicCid", detail.getClinicCid());

                    intent.putExtra("opentime", detail.getClinicDate());

                    intent.putExtra("medicalfees", getIntent().getStringExtra("medicalfees"));

                    intent.putExtra("integral", getIntent().getStringExtra("integral"));//积分

                    intent.putExtra("doctorCid", detail.getDocCid());

                    startActivity(intent);

                } else if (TextUtils.equals(String.valueOf(reservationButton.getTag()), statusTags[1])) {
                    // The first argument is 0 for a clinic on another day and 1 for a same-day
                    // clinic.
                    CancelReservation.getInstance().cancelReservation(!isToday ? 0 : 1, detail.getClinicDate(), detail.getClinicCid(),detail.getDocCid(), detail.getDocName(), this, new CancelReservation.CancelReservationCallback() {

                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void onSuccess(String reason, String clinicId) {

                            // Tells the previous screens about the cancellation. Source 1
                            // broadcasts office_online_update_broadcast with this screen's
                            // patClinicCid. Source 2 broadcasts the patient-cancel action with the
                            // clinic id returned by the callback. Other sources send nothing, but
                            // the activity still finishes.
                            switch (getIntent().getIntExtra("datasources", 0)) {
                                case 1://正常渠道预约门诊
                                    Intent integralIntent=new Intent("office_online_update_broadcast");
                                    integralIntent.putExtra("patClinicCid", getIntent().getStringExtra("patClinicCid"));
                                    sendBroadcast(integralIntent);
                                    break;
                                case 2://云诊所对接渠道

                                                        /*预约取消*/
                                    Intent clinicIntent = new Intent();
                                    clinicIntent.setAction(CimpConstants.BroadcastActions.patientCancelOfficeReceiver);
                                    clinicIntent.putExtra("clinicCid", clinicId);
                                    sendBroadcast(clinicIntent);
                                    break;
                            }
                            finish();
                        }
                    });
                } else if (TextUtils.equals(String.valueOf(reservationButton.getTag()), statusTags[2])) {
                    /*结束门诊*/
                    CancelOffice.getInstance().cancelOffice(this, detail.getDocPhone(), detail.getClinicCid(), detail.getPatClinicCid(), new CancelOffice.CancelOfficeCallback() {
                        @Override
                        public void onSuccess() {

                                        /*屏蔽聊天群组消息*/
                            if (!StringUtil.isEmpty(detail.getImGroupUuid())) {
                                try {
                                    EMGroupManager.getInstance().blockGroupMessage(detail.getImGroupUuid());
                                } catch (EaseMobException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Copies the doctor and clinic fields from detail into a history item,
                            // so PatientEvaluationActivity can show who is being rated without
                            // loading them again.
                            HistoryInquiryBean.InterrogationHistory interHistory=new HistoryInquiryBean.InterrogationHistory();
                            interHistory.setClinicCid(detail.getClinicCid());
                            interHistory.setClinicTime(detail.getClinicDate());
                            interHistory.setDocCid(detail.getDocCid());
                            interHistory.setDocName(detail.getDocName());
                            interHistory.setDocHospital(detail.getHospital());
                            interHistory.setDocJobTitle(detail.getJobTitle());
                            interHistory.setDocOffice(detail.getOffice());
                            interHistory.setGradeTotal(detail.getMarkNum());
                            interHistory.setHeadUrl(detail.getHeadUrl());

                            Intent intent = new Intent(activityContext, PatientEvaluationActivity.class);
                            intent.putExtra("inquiryHistory", interHistory);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onFailed() {

                        }

                    });

                }
                break;


            default:
                break;
        }
        // Closes the trace event for every path that reaches the end of the switch.
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 开诊前一小时停止预约的倒计时
     */
    class ReservationCountDownTimer extends CountDownTimer {


        /**
         * millisInFuture is the time left until the clinic starts; showOfficeDetail passes a tick
         * interval of 1000 ms.
         */
        ReservationCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Disables booking once less than an hour remains, for a user whose rank count is
            // below 1. Example: with 90 minutes left (5,400,000 ms) the button stays bookable for
            // about 30 ticks of a minute each; after that millisUntilFinished drops below
            // 3,600,000 and the button switches to the ended text. The else branch re-enables
            // booking only while more than an hour remains and the tag is set to something other
            // than the booking tag. A null tag is skipped here.
            if (reservationButton.isEnabled() && detail.getRankCount() < 1 && millisUntilFinished < 3600000L) {
                reservationButton.setText(getString(R.string.subscribe_end_detail_string));
                reservationButton.setEnabled(false);
            } else if (detail.getRankCount() < 1 && millisUntilFinished > 3600000L && reservationButton.getTag() != null && !TextUtils.equals(reservationButton.getTag().toString(), statusTags[0])) {
                reservationButton.setText(getString(R.string.offices_reservation_string));
                reservationButton.setEnabled(true);
                reservationButton.setTag(statusTags[0]);
            }
        }

        /**
         * Nothing happens at the end; the button keeps the state the last tick gave it.
         */
        @Override
        public void onFinish() {

        }
    }


    /**
     * 线上门诊详情
     *
     *
     */
    class ReservationDetailCallback extends DetailOfficeView {

        /**
         * Fills every view from the loaded detail and decides the button state. It then dismisses
         * the loading dialog as its last step.
         */
        @Override
        public void showOfficeDetail(DetailOfficeBean.Data data) {

            // Stored first, so the click handlers and the timer can read the loaded values.
            detail = data;

            /**
             * 头像
             */
            ImageLoader.getInstance().displayImage(data.getHeadUrl(), doctorPhoto, photoOptions);

            /**
             * 姓名
             */
            doctorNameText.setText(data.getDocName());

            /**
             * 职称
             */
            if (TextUtils.isEmpty(data.getJobTitle())) {
                doctorIdentityText.setVisibility(View.GONE);
            } else {
                doctorIdentityText.setVisibility(View.VISIBLE);
                doctorIdentityText.setText(data.getJobTitle());
            }

            /**
             * 科室
             */
            if (TextUtils.isEmpty(data.getOffice())) {
                departmentsText.setVisibility(View.GONE);
            } else {
                departmentsText.setVisibility(View.VISIBLE);
                departmentsText.setText(data.getOffice());
            }

            /**
             * 医院
             */
            hospitalText.setText(data.getHospital());

            /**
             * 评级
             */
            ratingBar.setRating(NumberUtil.splitFraction(data.getMarkNum()));
            // The rating bar gets the value processed by NumberUtil.splitFraction, while the text
            // shows the raw mark number.
            doctorEvaluateText.setText(String.valueOf(data.getMarkNum()));

            /**
             * 门诊开诊时间
             */
            clinicTimeText.setText(getString(R.string.offices_start_time_string, DateFormatUtils.dateToString(data.getClinicDate(), "HH:mm")));

            /**
             * 门诊开诊时间 大于 服务器时间，则开始倒计时
             */
            long surplus = data.getClinicDate() - data.getCurrentTime();

            // Both timestamps are formatted as yyyy-MM-dd and compared as strings, so same-day
            // means the same calendar date in the device's formatting, not within 24 hours.
            if (TextUtils.equals(DateFormatUtils.dateToString(data.getClinicDate(), "yyyy-MM-dd"), DateFormatUtils.dateToString(data.getCurrentTime(), "yyyy-MM-dd"))) {

                isToday = true;

                // ConsultTimer is started, seeded with the server time, only when its elapsed time
                // is not positive. This avoids restarting a timer that is already running.
                if (ConsultTimer.getInstance().getElapsedMillis() <= 0) {
                    ConsultTimer.getInstance().startTimer(data.getCurrentTime());
                }

                // Counts down only if the clinic has not started yet and isServer is 0 or 1.
                if (surplus > 0 && data.getIsServer() < 2) {
                    countDownTimer = new ReservationCountDownTimer(surplus, 1000L);
                    countDownTimer.start();
                }

            }

            // With a rank count below 1, booking is offered unless one of two cases applies. The
            // first is a same-day clinic starting within an hour, for example surplus 1,800,000.
            // The second is a clinic count above 2, meaning all three seats are shown filled.
            // Those two cases disable the button without setting a tag.
            if (data.getRankCount() < 1) {

                if (surplus <= 3600000L && isToday) {
                    reservationButton.setText(getString(R.string.subscribe_end_detail_string));
                    reservationButton.setEnabled(false);
                } else if (data.getClinicCount() > 2) {
                    reservationButton.setText(getString(R.string.subscribe_end_detail_string));
                    reservationButton.setEnabled(false);
                } else {
                    reservationButton.setText(getString(R.string.offices_reservation_string));
                    reservationButton.setEnabled(true);
                    reservationButton.setTag(statusTags[0]);
                }

            } else {

                // With a rank count of 1 or more, the button depends on the day. On another day it
                // always offers cancelling. On the same day, isServer 1 offers cancelling, 2
                // offers ending the clinic, and 3 disables the button. Any other isServer value
                // leaves the button enabled without setting a new tag.
                reservationButton.setEnabled(true);

                if (isToday) {
                    switch (data.getIsServer()) {
                        case 1:
                            reservationButton.setTag(statusTags[1]);
                            reservationButton.setText(getString(R.string.offices_reservation_cancel_string));
                            break;
                        case 2:
                            reservationButton.setTag(statusTags[2]);
                            reservationButton.setText(getString(R.string.offices_inquiry_end_string));
                            break;
                        case 3:
                            reservationButton.setText(getString(R.string.subscribe_end_detail_string));
                            reservationButton.setEnabled(false);
                            break;
                    }
                } else {
                    reservationButton.setTag(statusTags[1]);
                    reservationButton.setText(getString(R.string.offices_reservation_cancel_string));
                }


            }

            // The clinic count is the number of seat icons drawn filled, left to right. A count of
            // 0 or anything above 3 shows all three seats empty.
            switch (data.getClinicCount()) {
                case 1:
                    seat1Image.setImageDrawable(getResources().getDrawable(R.drawable.ico_s102_weizhi_s));
                    seat2Image.setImageDrawable(getResources().getDrawable(R.drawable.ico_s102_weizhi));
                    seat3Image.setImageDrawable(getResources().getDrawable(R.drawable.ico_s102_weizhi));
                    break;
                case 2:
                    seat1Image.setImageDrawable(getResources().getDrawable(R.drawable.ico_s102_weizhi_s));
                    seat2Image.setImageDrawable(getResources().getDrawable(R.drawable.ico_s102_weizhi_s));
                    seat3Image.setImageDrawable(getResources().getDrawable(R.drawable.ico_s102_weizhi));
                    break;
                case 3:
                    seat1Image.setImageDrawable(getResources().getDrawable(R.drawable.ico_s102_weizhi_s));
                    seat2Image.setImageDrawable(getResources().getDrawable(R.drawable.ico_s102_weizhi_s));
                    seat3Image.setImageDrawable(getResources().getDrawable(R.drawable.ico_s102_weizhi_s));
                    break;
                default:
                    seat1Image.setImageDrawable(getResources().getDrawable(R.drawable.ico_s102_weizhi));
                    seat2Image.setImageDrawable(getResources().getDrawable(R.drawable.ico_s102_weizhi));
                    seat3Image.setImageDrawable(getResources().getDrawable(R.drawable.ico_s102_weizhi));
                    break;

            }

            /**
             * 门诊介绍
             */
            introText.setText(data.getRemark());


            /**
             * 患者评价列表
             */
            evaluationList.setAdapter(new PatientCommentAdapter(activityContext, data.getPatList()));


            // The evaluation and served-patient counts are inserted into the format strings.
            introCountText.setText(String.format(getString(R.string.offices_message_1_string), data.getEvaluateCount()));
            patientCountText.setText(String.format(getString(R.string.offices_message_2_string), data.getServerCount()));
            // Dismissed only after every view has been set.
            dismissLoadingDialog();
        }

        /**
         * The dialog closes for every failed request. The warning appears only when the failing
         * request is the evaluate-list path; other request codes fail silently.
         */
        @Override
        public void onFail(String requestCode) {

            dismissLoadingDialog();

            if (TextUtils.equals(requestCode, "/cim-clinic-gwy/v107/clinic/online/pat/evaluate/list")) {
                Alert.getInstance(activityContext).showWarning(getString(R.string.network_error_operate_later), true);
            }
        }

        /**
         * Works like onFail, but shows a failure alert instead of a warning for the evaluate-list
         * path.
         */
        @Override
        public void onSysFail(int errorCode, String requestCode) {
            dismissLoadingDialog();

            if (TextUtils.equals(requestCode, "/cim-clinic-gwy/v107/clinic/online/pat/evaluate/list")) {
                Alert.getInstance(activityContext).showFailure(getString(R.string.operate_failed_operate_later), true);
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Cancelling stops further ticks from touching the button after the activity is gone.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }

        // ConsultTimer is reset only for source 1. For source 2 it keeps the state it had.
        if(getIntent().getIntExtra("datasources", 0) == 1){
            ConsultTimer.getInstance().reset();
        }

        super.onDestroy();
    }
}
