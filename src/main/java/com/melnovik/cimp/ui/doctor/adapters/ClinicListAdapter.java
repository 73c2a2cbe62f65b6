/*
 * Backs a list of a doctor's clinic sessions. Each row shows the session's date and time, a
 * countdown on the session's own day, icons for up to three booked patients, and one button. The
 * button's label and enabled state come from the session's rank number and patient-service status.
 * Clicks on that button go to onClick, which reads the same fields to end an inquiry, cancel a
 * reservation or open payment for a new booking. Doctor details, fees, session id and group id
 * arrive through setters and are read only on click. An optional ClinicCountdownTimer redraws the
 * whole list once a second while any session today has not yet started.
 */
package com.melnovik.cimp.ui.doctor.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.doctor.beans.response.DoctorOfficeBean;
import com.melnovik.cimp.ui.doctor.timer.ConsultTimer;
import com.melnovik.cimp.ui.office.activitys.PatientEvaluationActivity;
import com.melnovik.cimp.ui.office.activitys.PaymentMethodActivity;
import com.melnovik.cimp.ui.office.beans.response.HistoryInquiryBean;
import com.melnovik.cimp.ui.office.filter.CancelOffice;
import com.melnovik.cimp.ui.office.filter.CancelReservation;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * @ClassName: ClinicListAdapter
 * @Description: 线下就诊listview的适配器
 */
@NBSInstrumented
public class ClinicListAdapter extends BaseAdapter implements View.OnClickListener {

    Context context = null;

    LayoutInflater inflater = null;

    /**
     * Shared by getView, the click callbacks and the countdown ticks. The reservation callback
     * edits entries of this same list object in place, so the caller's list sees those changes.
     */
    List<DoctorOfficeBean.ClinicInfo> clinics = null;

    /**
     * At most one timer is held: startCountdown cancels the old one before creating the next.
     */
    ClinicCountdownTimer countdownTimer;

    String groupId;

    // 医生信息
    String doctorCid;
    String doctorName;
    String hospital;
    String jobTitle;
    String office;
    String gradeTotal;
    String headUrl;
    String sessionCid;

    // 预约订单
    String medicalFees;
    String integral;

    // 是否从就诊关联数据中获取诊费
    boolean isChargeFromClinic;

    /**
     * 包含数据初始化，设置间距
     *
     * @param context  上下文
     * @param clinics  就诊列表
     */
    public ClinicListAdapter(Context context, List<DoctorOfficeBean.ClinicInfo> clinics) {
        this.context = context;
        this.clinics = clinics;
        inflater = LayoutInflater.from(this.context);
        // itemMargin is declared further down with initializer 0. Field initializers run before
        // this constructor body, so this assignment is the value that stays.
        itemMargin = this.context.getResources().getDimension(R.dimen.dp15);
    }

    @Override
    public int getCount() {
        return clinics.size();
    }

    @Override
    public Object getItem(int index) {
        return clinics.get(index);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ClinicViewHolder holder = null;
        // A recycled row reuses the holder that ClinicViewHolder's constructor stored as the
        // view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.offices_list_item, null);
            holder = new ClinicViewHolder(convertView);
        } else {
            holder = (ClinicViewHolder) convertView.getTag();
        }

        // The row index is stored on the button as its tag so onClick can find the clinic.
        holder.cancelButton.setTag(position);
        holder.cancelButton.setOnClickListener(this);
        holder.dateText.setText(DateFormatUtils.dateToString(clinics.get(position).getStartClinicTime(), "yyyy-MM-dd"));
        holder.timeText.setText(DateFormatUtils.getSurveyTime(clinics.get(position).getStartClinicTime()));
        holder.openDateText.setText(DateFormatUtils.dateToString(clinics.get(position).getStartClinicTime(), "HH:mm"));
        // Cleared first so a recycled row never keeps another session's text. It is refilled only
        // when the session falls on the same calendar day as ConsultTimer's current time.
        holder.downTimeText.setText("");
        if (TextUtils.equals(ConsultTimer.getInstance().formatElapsed("yyyy-MM-dd"),
                DateFormatUtils.dateToString(clinics.get(position).getStartClinicTime(), "yyyy-MM-dd"))) {
            // Example: start 10:30:00 and current time 10:00:00 give 1,800,000 ms, which is passed
            // to Countdown. Once the difference is zero or negative, patChat 1 shows the
            // diagnosing text and any other value shows 00:00:00.
            if (clinics.get(position).getStartClinicTime() - ConsultTimer.getInstance().getElapsedMillis() > 0) {
                holder.downTimeText.setText(DateFormatUtils.Countdown(clinics.get(position).getStartClinicTime() - ConsultTimer.getInstance().getElapsedMillis()));
            } else {
                if (clinics.get(position).getPatChat() ==1){
                    holder.downTimeText.setText(context.getString(R.string.diagnose_ing_string));
                }else {
                    holder.downTimeText.setText("00:00:00");
                }

            }
        }

        holder.cancelButton.setTag(position);
        holder.cancelButton.setOnClickListener(this);
        // Re-enabled on every bind because a recycled button may have been disabled for an earlier
        // row.
        holder.cancelButton.setEnabled(true);

        // The branches are checked in order. An unranked row (rankNum < 1) with under 3,600,000 ms
        // to start is closed. This includes sessions already started, since the difference is then
        // negative. Example: start in 40 minutes gives 2,400,000 < 3,600,000, so the button is
        // disabled.
        if (clinics.get(position).getRankNum() < 1 && clinics.get(position).getStartClinicTime() - ConsultTimer.getInstance().getElapsedMillis() < 3600000) {
            holder.cancelButton.setEnabled(false);
            holder.cancelButton.setText(context.getString(R.string.subscribe_end_string));
        } else if (clinics.get(position).getRankNum() < 1 && clinics.get(position).getPatClinicList() != null
                && clinics.get(position).getPatClinicList().size() > 2) {
            // An unranked row with three or more booked patients is also shown as closed.
            holder.cancelButton.setEnabled(false);
            //售罄
            holder.cancelButton.setText(context.getString(R.string.subscribe_end_string));
        } else if (clinics.get(position).getRankNum() > 0 && clinics.get(position).getPatServer() == 1) {
            // For ranked rows patServer picks the label: 1 is cancel, 2 is end inquiry, 3 is
            // disabled. Any other value, and any unranked row not closed above, gets the
            // reservation label.
            holder.cancelButton.setText(context.getString(R.string.subscribe_cancel_string));
        } else if (clinics.get(position).getRankNum() > 0 && clinics.get(position).getPatServer() == 2) {
            //结束问诊
            holder.cancelButton.setText(context.getString(R.string.office_end_inquiry_string));
        } else if (clinics.get(position).getRankNum() > 0 && clinics.get(position).getPatServer() == 3) {
            holder.cancelButton.setEnabled(false);
            holder.cancelButton.setText(context.getString(R.string.subscribe_end_string));
        } else {
            holder.cancelButton.setText(context.getString(R.string.offices_reservation_string));
        }

        renderPatientIcons(position, holder.layout);

        return convertView;
    }

    // 实时动态图标根据是否存在进行相应的变化
    private void renderPatientIcons(int position, LinearLayout layout) {
        // Rows are recycled, so the old icons are dropped before rebuilding.
        layout.removeAllViews();

        final int iconCnt = 3; // 图标显示个数
        int len = clinics.get(position).getPatClinicList() == null
                ? 0 : clinics.get(position).getPatClinicList().size(); // 用户头像的显示个数

        LinearLayout.LayoutParams LLParams = null;
        Drawable drawable = null;
        ImageView imageView = null;
        boolean str = false;
        for (int i = 0; i < len; i++) {

            LLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first icon has no left margin; each later one gets itemMargin, truncated to
            // whole pixels.
            LLParams.leftMargin = (i == 0 ? 0 : 1) * (int) itemMargin;
            imageView = new ImageView(context);
            // The current user's own booking is drawn with a different icon from other patients'.
            str = TextUtils.equals(UserUtils.getUserCid(context), clinics.get(position).getPatClinicList().get(i).getPatCid());
            drawable = context.getResources().getDrawable(str ? R.drawable.ico_s102_weizhi_wo : R.drawable.ico_s102_weizhi_s);

            imageView.setImageDrawable(drawable);
            layout.addView(imageView, LLParams);
        }
        // Pads with empty-slot icons up to three. Example: 1 patient gives len 2, and both empty
        // icons get a margin. 0 patients gives len 3, and the first empty icon gets none. With
        // more than three patients len is negative, the loop does not run, and every patient icon
        // still shows.
        len = iconCnt - layout.getChildCount();

        for (int i = 0; i < len; i++) {
            LLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LLParams.leftMargin = (len == iconCnt && i == 0 ? 0 : 1) * (int) itemMargin;

            imageView = new ImageView(context);
            drawable = context.getResources().getDrawable(R.drawable.ico_s102_weizhi);

            imageView.setImageDrawable(drawable);
            layout.addView(imageView, LLParams);
        }
    }

    static class ClinicViewHolder {

        @ViewInject(R.id.linearcontainer)
        LinearLayout layout; // 约号控件

        @ViewInject(R.id.timeTv)
        TextView timeText; // 就诊时间

        @ViewInject(R.id.dateTv)
        TextView dateText; // 日期

        @ViewInject(R.id.openDateTv)
        TextView openDateText; // 访问时间点

        @ViewInject(R.id.downTimeTv)
        TextView downTimeText; // 剩余时间

        @ViewInject(R.id.cancelBtn)
        Button cancelButton; // 约号按钮

        ClinicViewHolder(View v) {
            ViewUtils.inject(this, v);
            v.setTag(this);
        }
    }

    // 图标之间的间距
    float itemMargin = 0;

    public ClinicCountdownTimer getCountdownTimer() {
        return countdownTimer;
    }

    /**
     * Replaces any running timer with one lasting startTime milliseconds and ticking every 1000
     * ms. Ticks can stop sooner, once no session today is still ahead.
     */
    public void startCountdown(long startTime) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new ClinicCountdownTimer(startTime, 1000);
        countdownTimer.start();
    }

    public class ClinicCountdownTimer extends CountDownTimer {

        ClinicCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Looks for any session today whose start is still ahead. The list is redrawn on every
            // tick either way, so the tick that finds none still draws the zeroed or diagnosing
            // state before the timer cancels itself.
            boolean haveTimer = false;
            for (DoctorOfficeBean.ClinicInfo clinicInfo : clinics) {
                if (clinicInfo.getStartClinicTime() - ConsultTimer.getInstance().getElapsedMillis() > 0
                        && TextUtils.equals(ConsultTimer.getInstance().formatElapsed("yyyy-MM-dd"),
                        DateFormatUtils.dateToString(clinicInfo.getStartClinicTime(), "yyyy-MM-dd"))) {
                    haveTimer = true;
                    break;
                }
            }
            notifyDataSetChanged();
            if (!haveTimer) {
                cancel();
            }
        }

        @Override
        public void onFinish() {

        }
    }

    // 键入点击事件-预约，结束问诊，取消
    @Override
    public void onClick(View view) {
        // Every exit path, including the early returns, calls onClickEventExit to pair with this
        // call.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int position = (Integer) view.getTag();
        // patServer 2 is tested before rankNum, so the end-inquiry path runs whatever the rank.
        if (clinics.get(position).getPatServer() == 2) {
            // Finds the current user's own booking cid in the session. If there is none, the user
            // gets the refresh_list_tautology_string warning and no request is sent.
            String patClinicCid = "";
            for (DoctorOfficeBean.PatClinicInfo patClinicInfo : clinics.get(position).getPatClinicList()) {
                if (TextUtils.equals(patClinicInfo.getPatCid(), UserUtils.getUserCid(context))) {
                    patClinicCid = patClinicInfo.getCid();
                    break;
                }
            }
            if (TextUtils.isEmpty(patClinicCid)) {
                Alert.getInstance(context).showWarning(context.getString(R.string.refresh_list_tautology_string));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // sessionCid must have been set through setSessionCid before this click.
            CancelOffice.getInstance().cancelOffice(context, sessionCid, clinics.get(position).getClinicCid(),
                    patClinicCid, new CancelOffice.CancelOfficeCallback() {
                        @Override
                        public void onSuccess() {
                            // Group messages are blocked only when a groupId was set. A failure
                            // there is only printed, and the evaluation screen still opens.
                            if (!StringUtil.isEmpty(groupId)) {
                                try {
                                    EMGroupManager.getInstance().blockGroupMessage(groupId);
                                } catch (EaseMobException e1) {
                                    e1.printStackTrace();
                                }
                            }

                            // The history record is built from the doctor fields given through the
                            // setters.
                            HistoryInquiryBean.InterrogationHistory inquiryHistory = new HistoryInquiryBean.
                                    InterrogationHistory();
                            inquiryHistory.setClinicCid(clinics.get(position).getClinicCid());
                            inquiryHistory.setClinicTime(clinics.get(position).getStartClinicTime());
                            inquiryHistory.setDocCid(doctorCid);
                            inquiryHistory.setDocName(doctorName);
                            inquiryHistory.setDocHospital(hospital);
                            inquiryHistory.setDocJobTitle(jobTitle);
                            inquiryHistory.setDocOffice(office);
                            // parseFloat throws on a null or non-numeric gradeTotal, and the grade
                            // then falls back to 0. Example: "4.5" gives 4.5f, while "" gives 0.
                            try {
                                inquiryHistory.setGradeTotal(Float.parseFloat(gradeTotal));
                            } catch (Exception e) {
                                inquiryHistory.setGradeTotal(0);
                                CMLog.e("", e.getMessage());
                            }
                            inquiryHistory.setHeadUrl(headUrl);
                            Intent intent = new Intent(context, PatientEvaluationActivity.class);
                            intent.putExtra("inquiryHistory", inquiryHistory);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
        } else if (clinics.get(position).getRankNum() > 0 && clinics.get(position).getPatServer() == 1) {
            // The first argument is 1 when the session date equals ConsultTimer's current date,
            // otherwise 0.
            CancelReservation.getInstance().cancelReservation(
                    TextUtils.equals(ConsultTimer.getInstance().formatElapsed("yyyy-MM-dd"),
                            DateFormatUtils.dateToString(clinics.get(position).getStartClinicTime(),
                                    "yyyy-MM-dd")) ? 1 : 0,
                    clinics.get(position).getStartClinicTime(), clinics.get(position).getClinicCid(),
                    doctorCid, doctorName, context,
                    new CancelReservation.CancelReservationCallback() {
                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void onSuccess(String subId, String proportions) {
                            Alert.getInstance(context).showSuccess("预约已经取消");
                            // 删除自己的预约项
                            clinics.get(position).setRankNum(0);
                            // The loop breaks right after remove, so the for-each iterator is
                            // never advanced over the changed list, and only the first match is
                            // removed. The rank reset and the removal let getView relabel the row
                            // on the notify below.
                            for (DoctorOfficeBean.PatClinicInfo patInfo : clinics.get(position).getPatClinicList()) {
                                if (TextUtils.equals(patInfo.getPatCid(), UserUtils.getUserCid(context))) {
                                    clinics.get(position).getPatClinicList().remove(patInfo);
                                    break;
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });

        } else if (clinics.get(position).getRankNum() <= 0) {
            // isRank 1 blocks a second booking with a warning, and no payment screen opens.
            if (clinics.get(position).getIsRank() == 1) {
                Alert.getInstance(context).showWarning(context.getString(R.string.offices_is_exist_reservation_string));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            Intent intent = new Intent(context, PaymentMethodActivity.class);
            intent.putExtra("clinicCid", clinics.get(position).getClinicCid()); // 预约编码
            intent.putExtra("opentime", clinics.get(position).getStartClinicTime()); // 开诊时间
            // The fee source is either the clinic's own charge and points, turned into strings, or
            // the adapter-level values from setMedicalFees and setIntegral. Those stay null if
            // never set.
            if (isChargeFromClinic) {
                intent.putExtra("medicalfees", String.valueOf(clinics.get(position).getClinicCharge())); // 诊所费用
                intent.putExtra("integral", String.valueOf(clinics.get(position).getClinicIntegral())); // 原始积分
            } else {
                intent.putExtra("medicalfees", medicalFees); // 诊所费用
                intent.putExtra("integral", integral); // 原始积分
            }
            intent.putExtra("doctorCid", doctorCid);
            context.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The doctor, session and fee values are read only in onClick, so they must be set before any
     * row is clicked. A blank groupId just skips the message blocking.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setDoctorCid(String doctorCid) {
        this.doctorCid = doctorCid;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public void setGradeTotal(String gradeTotal) {
        this.gradeTotal = gradeTotal;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setSessionCid(String sessionCid) {
        this.sessionCid = sessionCid;
    }

    public void setMedicalFees(String medicalFees) {
        this.medicalFees = medicalFees;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    /**
     * True takes fees from each clinic entry; false uses the values from setMedicalFees and
     * setIntegral.
     */
    public void setChargeFromClinic(boolean chargeFromClinic) {
        isChargeFromClinic = chargeFromClinic;
    }

}
