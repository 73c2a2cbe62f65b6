/*
 * Binds a list of doctors' clinic slots to list rows and drives one action button per row whose
 * meaning depends on a reservation state the adapter computes. Each getView derives that state
 * from clinic status, the user's row number, the chat flag, booked count and time left. The states
 * are 1 reserve, 2 cancel, 3 stopped and 4 end consultation. getView writes the state back into
 * the item with setReservation and labels and colors the button to match. onClick reads the stored
 * state through the position in the button's tag, so a row must have been bound before its button
 * is tapped. Reserving opens the payment screen; cancelling and ending call out with callbacks
 * that update the list or open the evaluation screen. Once startCountDown runs in mode 1, a timer
 * rebinds all rows every second.
 */
package com.melnovik.cimp.ui.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.office.activitys.PatientEvaluationActivity;
import com.melnovik.cimp.ui.office.activitys.PaymentMethodActivity;
import com.melnovik.cimp.ui.office.beans.response.HistoryInquiryBean;
import com.melnovik.cimp.ui.office.beans.response.OfficeListBean;
import com.melnovik.cimp.ui.office.filter.CancelOffice;
import com.melnovik.cimp.ui.office.filter.CancelReservation;
import com.melnovik.cimp.ui.doctor.timer.ConsultTimer;
import com.melnovik.cimp.ui.office.filter.OfficeUtil;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.NumberUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Description: 科室列表adapter
 */
@NBSInstrumented
public class OfficeListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * 医生列表集合
     */
    private List<OfficeListBean.CheckList> checkList = null;

    private LayoutInflater inflater = null;

    /**
     * 上下文
     */
    private Context context = null;

    /**
     * Built once from the default head drawable and reused for every doctor photo load.
     */
    private DisplayImageOptions imageOptions;

    /**
     * 预约／立即问诊状态
     */
    private int mode = 1;

    /**
     * 倒计时
     */
    private CountDownRefresher countDownTimer;

    /**
     * 结束问诊时屏蔽消息的群组id
     */
    String groupId;

    /**
     * Read only in the end-consultation success callback. When it is empty, that callback skips
     * blocking group messages.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * OfficeListAdapter构造方法
     *
     * @param checkList 科室列表集合
     * @param context   上下文
     * @param mode      预约／立即问诊状态
     */
    public OfficeListAdapter(List<OfficeListBean.CheckList> checkList, Context context, int mode) {
        // The list is held by reference. getView and the cancel callback write into its items, so
        // the caller's objects change too.
        this.checkList = checkList;
        this.context = context;
        this.mode = mode;
        this.inflater = LayoutInflater.from(this.context);
        this.imageOptions = ImageOptionsUtil.getOptions(R.drawable.ico_morentouxiang);
    }

    @Override
    public int getCount() {
        return checkList.size();
    }

    @Override
    public Object getItem(int position) {
        return checkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        OfficeViewHolder holder = null;
        // A new row inflates the layout and its holder tags the view with itself; a recycled row
        // gets the holder back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_online_office_item, null);
            holder = new OfficeViewHolder(view);
        } else {
            holder = (OfficeViewHolder) view.getTag();
        }

        // Listener and position tag are set on every bind so a recycled button acts on the row it
        // now shows.
        holder.reservationButton.setOnClickListener(this);
        holder.reservationButton.setTag(position);

        holder.evaluateText.setText(String.valueOf(checkList.get(position).getGradeVal()));
        ImageLoader.getInstance().displayImage(checkList.get(position).getHeadUrl(), holder.photo, imageOptions);
        holder.nameText.setText(checkList.get(position).getDocName());

        // With no job title the title view is hidden and the department text's margin drops to
        // dp0. Otherwise dp5 separates them. Both branches set the margin because recycled rows
        // may hold either value.
        if (TextUtils.isEmpty(checkList.get(position).getJobTitleName())) {
            holder.identityText.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.departmentText.getLayoutParams();
            layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dp0);
            holder.departmentText.setLayoutParams(layoutParams);
        } else {
            holder.identityText.setVisibility(View.VISIBLE);
            holder.identityText.setText(checkList.get(position).getJobTitleName());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.departmentText.getLayoutParams();
            layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dp5);
            holder.departmentText.setLayoutParams(layoutParams);
        }

        if (TextUtils.isEmpty(checkList.get(position).getOfficeName())) {
            holder.departmentText.setVisibility(View.GONE);
        } else {
            holder.departmentText.setVisibility(View.VISIBLE);
            holder.departmentText.setText(checkList.get(position).getOfficeName());
        }

        holder.hospitalText.setText(checkList.get(position).getHospitalName());
        holder.goodAtText.setText(checkList.get(position).getSpecializesSikeAndField());
        holder.priceText.setText(String.valueOf(checkList.get(position).getClinicCharge()));
        holder.bracketText.setText(String.valueOf(checkList.get(position).getIntegral()));
        // The start time is formatted as hours and minutes and inserted into the start-time string
        // resource.
        holder.clinicTimeText.setText(context.getString(R.string.offices_start_time_string, DateFormatUtils.dateToString(Long.valueOf(checkList.get(position).getStartClinic()), "HH:mm")));
        holder.rating.setRating(NumberUtil.splitFraction(checkList.get(position).getGradeVal()));

        // Mode 1 shows the countdown text. Other modes make it invisible but keep its space in the
        // layout.
        if (mode == 1) {
            holder.distanceTimeText.setVisibility(View.VISIBLE);
        } else {
            holder.distanceTimeText.setVisibility(View.INVISIBLE);
        }

        // The normal color is reset first because a recycled button may still carry the grey a
        // stopped row gave it. Only the stopped branches below grey it again.
        holder.reservationButton.setTextColor(context.getResources().getColor(R.color.offices_time_color));
        // Clinic status 2 skips the countdown. The user's own slot with isChat 1 can end the
        // consultation (4), an own slot without chat can cancel (2), and anything else is stopped
        // (3) and greyed.
        if (checkList.get(position).getClinicStatus() == 2) {
            holder.distanceTimeText.setText(context.getResources().getString(R.string.offices_message_tip_3_string));
            holder.distanceTimeShowText.setVisibility(View.GONE);
            if (checkList.get(position).getRowNumber() > 0 && checkList.get(position).getIsChat() == 1) {
                //问诊中，可结束问诊
                checkList.get(position).setReservation(4);
                holder.reservationButton.setText(context.getResources().getString(R.string.offices_message_end_inquiry_string));
            } else if (checkList.get(position).getRowNumber() > 0 && checkList.get(position).getIsChat() != 1) {
                //已预约状态
                checkList.get(position).setReservation(2);
                holder.reservationButton.setText(context.getResources().getString(R.string.offices_reservation_cancel_string));
            } else {
                //停止预约状态
                checkList.get(position).setReservation(3);
                holder.reservationButton.setText(context.getResources().getString(R.string.offices_reservation_stop_string));
                holder.reservationButton.setTextColor(context.getResources().getColor(R.color.offices_line_color));
            }
        } else {
            // Time left is startClinic minus the ConsultTimer's elapsed millis. A zero or negative
            // result displays 00:00:00.
            long distanceTime = checkList.get(position).getStartClinic() - ConsultTimer.getInstance().getElapsedMillis();

            if (distanceTime > 0) {
                holder.distanceTimeText.setText(DateFormatUtils.Countdown(distanceTime));
                // While time remains, the explanation text shows only in mode 1. Once time has run
                // out it shows in every mode next to 00:00:00.
                if (mode == 1) {
                    holder.distanceTimeShowText.setVisibility(View.VISIBLE);
                } else {
                    holder.distanceTimeShowText.setVisibility(View.GONE);
                }
            } else {
                holder.distanceTimeShowText.setVisibility(View.VISIBLE);
                holder.distanceTimeText.setText("00:00:00");
            }

            // 距离开始不足一小时（3600000毫秒）且未预约时停止预约
            if (distanceTime <= 3600000L && checkList.get(position).getRowNumber() < 1) {
                // Within the last hour, a slot the user has not reserved stops taking
                // reservations. Otherwise an own slot without chat can be cancelled, and a slot
                // more than an hour out with fewer than 3 bookings can be reserved; everything
                // else stops. For example, 5400000 ms left, row number 0 and 2 bookings gives
                // state 1, while 3 bookings gives state 3.
                checkList.get(position).setReservation(3);
                //停止预约状态
                holder.reservationButton.setTextColor(context.getResources().getColor(R.color.offices_line_color));
                holder.reservationButton.setText(context.getResources().getString(R.string.offices_reservation_stop_string));
            } else if (checkList.get(position).getRowNumber() > 0 && checkList.get(position).getIsChat() != 1) {
                checkList.get(position).setReservation(2);
                //已预约状态
                holder.reservationButton.setText(context.getResources().getString(R.string.offices_reservation_cancel_string));
            } else if (distanceTime > 3600000L && checkList.get(position).getClinicCount() < 3) {
                checkList.get(position).setReservation(1);
                //预约状态
                holder.reservationButton.setText(context.getResources().getString(R.string.offices_reservation_string));
            } else {
                //停止预约状态
                checkList.get(position).setReservation(3);
                holder.reservationButton.setTextColor(context.getResources().getColor(R.color.offices_line_color));
                holder.reservationButton.setText(context.getResources().getString(R.string.offices_reservation_stop_string));
            }
        }

        // A clinicCount of 1 to 3 gives that many seats from the left ico_zuowei_s and the rest
        // ico_zuowei. Any other count leaves all three as ico_zuowei.
        if (checkList.get(position).getClinicCount() == 3) {
            holder.seat1Image.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_zuowei_s));
            holder.seat2Image.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_zuowei_s));
            holder.seat3Image.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_zuowei_s));

        } else if (checkList.get(position).getClinicCount() == 2) {
            holder.seat1Image.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_zuowei_s));
            holder.seat2Image.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_zuowei_s));
            holder.seat3Image.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_zuowei));

        } else if (checkList.get(position).getClinicCount() == 1) {
            holder.seat1Image.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_zuowei_s));
            holder.seat2Image.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_zuowei));
            holder.seat3Image.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_zuowei));
        } else {
            holder.seat1Image.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_zuowei));
            holder.seat2Image.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_zuowei));
            holder.seat3Image.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_zuowei));
        }

        // The user's own row number then replaces that one seat with ico_ziowei_wo. For example,
        // count 2 and row 2 gives ico_zuowei_s, ico_ziowei_wo, ico_zuowei. Row numbers above 3
        // change no seat.
        if (checkList.get(position).getRowNumber() > 0) {

            if (checkList.get(position).getRowNumber() == 1) {
                holder.seat1Image.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_ziowei_wo));
            } else if (checkList.get(position).getRowNumber() == 2) {
                holder.seat2Image.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_ziowei_wo));
            } else if (checkList.get(position).getRowNumber() == 3) {
                holder.seat3Image.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_ziowei_wo));
            }
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_reservation:
                // 点击时的位置，供异步回调使用
                final int position = Integer.parseInt(v.getTag().toString());

                // The switch uses the state the last getView stored on the item rather than
                // recomputing it.
                switch (checkList.get(Integer.parseInt(v.getTag().toString())).getReservation()) {
                    case 1:
                        // 预约
                        boolean isReservation = false;
                        // 遍历列表是否已存在预约号
                        for (OfficeListBean.CheckList checkLists : checkList) {
                            // Any row with a positive row number means the user already holds a
                            // reservation in this list, so a second one is refused.
                            if (checkLists.getRowNumber() > 0) {
                                isReservation = true;
                            }
                        }

                        if (isReservation) {
                            Alert.getInstance(context).showWarning(context.getString(R.string.offices_is_exist_reservation_string));
                            // Exit is called before this early return to keep the trace enter and
                            // exit calls paired.
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }

                        // The payment screen gets the clinic and doctor ids and the start time,
                        // the fee and integral as strings, and the whole item under officeInfo.
                        Intent intent1 = new Intent(context, PaymentMethodActivity.class);
                        intent1.putExtra("clinicCid", checkList.get(Integer.parseInt(v.getTag().toString())).getClinicCid());
                        intent1.putExtra("opentime", checkList.get(Integer.parseInt(v.getTag().toString())).getStartClinic());
                        intent1.putExtra("medicalfees", checkList.get(Integer.parseInt(v.getTag().toString())).getClinicCharge() + "");
                        intent1.putExtra("integral", checkList.get(Integer.parseInt(v.getTag().toString())).getIntegral() + "");
                        intent1.putExtra("doctorCid", checkList.get(Integer.parseInt(v.getTag().toString())).getDocCid());
                        intent1.putExtra("officeInfo", checkList.get(Integer.parseInt(v.getTag().toString())));
                        context.startActivity(intent1);
                        break;

                    case 2:
                        // 取消（取消预约）
                        CancelReservation.getInstance().cancelReservation(mode, checkList.get(Integer.parseInt(v.getTag().toString())).getStartClinic(),
                                checkList.get(Integer.parseInt(v.getTag().toString())).getClinicCid(), checkList.get(Integer.parseInt(v.getTag().toString())).getDocCid(),
                                checkList.get(Integer.parseInt(v.getTag().toString())).getDocName(), context, new CancelReservation.CancelReservationCallback() {
                                    @Override
                                    public void onSuccess(String reservationId, String clinicCid) {
                                        // The item is matched by clinicCid rather than by
                                        // position, and only the first match changes. Its row
                                        // number returns to 0 and its booked count drops by one,
                                        // for example from 3 to 2. On the next bind, a slot more
                                        // than an hour out can then show state 1 again.
                                        for (OfficeListBean.CheckList list : checkList) {
                                            if (TextUtils.equals(list.getClinicCid(), clinicCid)) {
                                                list.setRowNumber(0);
                                                list.setClinicCount(list.getClinicCount() - 1);
                                                OfficeListAdapter.this.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                    }

                                    // A failed cancel leaves the list and the row as they were.
                                    @Override
                                    public void onFailed() {
                                    }

                                });
                        break;

                    // Stopped rows ignore taps.
                    case 3:
                        break;

                    case 4:
                        //结束问诊
                        CancelOffice.getInstance().cancelOffice(context, checkList.get(Integer.parseInt(v.getTag().toString())).getDocPhone(),
                                checkList.get(Integer.parseInt(v.getTag().toString())).getClinicCid(),
                                checkList.get(Integer.parseInt(v.getTag().toString())).getBookedCid(), new CancelOffice.CancelOfficeCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // After a successful end, the current office is cleared
                                        // and, when a group id was set, that chat group's messages
                                        // are blocked. A blocking failure is only printed and the
                                        // flow continues.
                                        OfficeUtil.clearCurrentOffice();
                                        if (!StringUtil.isEmpty(groupId)) {
                                            try {
                                                EMGroupManager.getInstance().blockGroupMessage(groupId);
                                            } catch (EaseMobException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // A history record is built from the clinic item and sent
                                        // to the evaluation screen under the same inquiryHistory
                                        // key the history adapter uses.
                                        HistoryInquiryBean.InterrogationHistory item = new HistoryInquiryBean.InterrogationHistory();

                                        item.setClinicCid(checkList.get(position).getClinicCid());
                                        item.setClinicTime(checkList.get(position).getStartClinic());
                                        item.setDocCid(checkList.get(position).getDocCid());
                                        item.setDocName(checkList.get(position).getDocName());
                                        item.setDocHospital(checkList.get(position).getHospitalName());
                                        item.setDocJobTitle(checkList.get(position).getJobTitleName());
                                        item.setDocOffice(checkList.get(position).getOfficeName());
                                        item.setGradeTotal(checkList.get(position).getGradeVal());
                                        item.setHeadUrl(checkList.get(position).getHeadUrl());
                                        Intent intent7 = new Intent(context, PatientEvaluationActivity.class);
                                        intent7.putExtra("inquiryHistory", item);
                                        context.startActivity(intent7);
                                    }

                                    @Override
                                    public void onFailed() {
                                        Alert.getInstance(context).showFailure("结束问诊失败", false);
                                    }
                                }
                        );
                        break;
                }

                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Returns null until startCountDown has run in mode 1.
     */
    public CountDownRefresher getCountDownTimer() {
        return countDownTimer;
    }

    /**
     * Each tick calls notifyDataSetChanged, so every visible row reruns getView and recomputes its
     * time left, seats and reservation state. onFinish does nothing, so rows keep the values from
     * the last tick.
     */
    public class CountDownRefresher extends CountDownTimer {

        public CountDownRefresher(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            notifyDataSetChanged();
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Only mode 1 counts down. Any running timer is cancelled first so two timers never refresh
     * the list at once. The new one ticks every 1000 ms for distanceTime ms; for example, 7200000
     * gives about 7200 refreshes.
     */
    public void startCountDown(long distanceTime) {
        if (mode == 1) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            countDownTimer = new CountDownRefresher(distanceTime, 1000);
            countDownTimer.start();
        }
    }

    class OfficeViewHolder {
        /**
         * 问诊开始时间
         */
        TextView clinicTimeText;

        /**
         * 距离时间
         */
        TextView distanceTimeText;

        /**
         * 距离时间说明
         */
        TextView distanceTimeShowText;

        /**
         * 评价分数
         */
        TextView evaluateText;

        /**
         * 医生头像
         */
        CircleImageView photo;

        /**
         * 医生姓名
         */
        TextView nameText;

        /**
         * 医生身份
         */
        TextView identityText;

        /**
         * 医生科室
         */
        TextView departmentText;

        /**
         * 医生医院
         */
        TextView hospitalText;

        /**
         * 医生专长
         */
        TextView goodAtText;

        /**
         * 医生评分
         */
        RatingBar rating;

        /**
         * 问诊费用
         */
        TextView priceText;

        /**
         * 问诊积分
         */
        TextView bracketText;

        /**
         * 预约状态图标1
         */
        ImageView seat1Image;

        /**
         * 预约状态图标2
         */
        ImageView seat2Image;

        /**
         * 预约状态图标3
         */
        ImageView seat3Image;

        /**
         * 预约按钮
         */
        Button reservationButton;

        /**
         * Looks up every child view once per inflated row and stores the holder as the row's tag
         * for reuse by getView.
         */
        OfficeViewHolder(View convertView) {
            clinicTimeText = (TextView) convertView.findViewById(R.id.tv_clinic_time);
            distanceTimeText = (TextView) convertView.findViewById(R.id.tv_distance_time);
            distanceTimeShowText = (TextView) convertView.findViewById(R.id.tv_distance_timeshow);
            evaluateText = (TextView) convertView.findViewById(R.id.tv_doctor_evaluate);
            photo = (CircleImageView) convertView.findViewById(R.id.civ_doctor_photo);
            nameText = (TextView) convertView.findViewById(R.id.tv_doctor_name);
            identityText = (TextView) convertView.findViewById(R.id.tv_doctor_identity);
            departmentText = (TextView) convertView.findViewById(R.id.tv_departments);
            hospitalText = (TextView) convertView.findViewById(R.id.tv_doctor_hospital);
            goodAtText = (TextView) convertView.findViewById(R.id.tv_doctor_goodat);
            rating = (RatingBar) convertView.findViewById(R.id.rb_doctor_evaluate);
            priceText = (TextView) convertView.findViewById(R.id.tv_clinic_prices);
            bracketText = (TextView) convertView.findViewById(R.id.tv_kuohao);
            seat1Image = (ImageView) convertView.findViewById(R.id.iv_seat_1);
            seat2Image = (ImageView) convertView.findViewById(R.id.iv_seat_2);
            seat3Image = (ImageView) convertView.findViewById(R.id.iv_seat_3);
            reservationButton = (Button) convertView.findViewById(R.id.btn_reservation);
            convertView.setTag(this);
        }
    }
}
