/*
 * Binds a list of past consultation records to list rows, one record per row, and turns each row's
 * complaint and evaluation buttons into entry points for follow-up screens. getView reuses row
 * views through a holder kept in the view's tag. Every bind therefore resets the visibility,
 * listeners, enabled state and tags a previous record may have left. Each button carries its row
 * position as a tag. onClick reads that tag back to pick the record and passes it, serialized
 * under the key "inquiryHistory", to the complaint or evaluation activity. The adapter only reads
 * the list it was given.
 */
package com.melnovik.cimp.ui.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.office.activitys.HistoryInquiryActivity;
import com.melnovik.cimp.ui.office.activitys.PatientComplaintsActivity;
import com.melnovik.cimp.ui.office.activitys.PatientEvaluationActivity;
import com.melnovik.cimp.ui.office.beans.response.HistoryInquiryBean;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.NumberUtil;
import com.melnovik.common.util.view.flowlayout.FlowLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Description: 历史问诊列表Adapter
 */
@NBSInstrumented
public class HistoryInquiryAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * 历史问诊列表集合
     */
    private List<HistoryInquiryBean.InterrogationHistory> histories = null;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Built once in the constructor from the default head drawable and shared by every row's photo
     * load in getView.
     */
    private DisplayImageOptions imageOptions;

    /**
     * The list is kept by reference, so a caller that changes it must call notifyDataSetChanged
     * for rows to follow. A null list makes getCount throw.
     */
    public HistoryInquiryAdapter(List<HistoryInquiryBean.InterrogationHistory> histories, Context context) {
        this.histories = histories;
        this.context = context;
        this.imageOptions = ImageOptionsUtil.getOptions(R.drawable.ico_morentouxiang);
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int position) {
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they do not follow a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HistoryViewHolder holder = null;
        // A new row inflates the layout, and its holder tags the view with itself. A recycled row
        // gets that same holder back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.history_inquiry_item, null);
            holder = new HistoryViewHolder(view);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }
        ImageLoader.getInstance().displayImage(histories.get(position).getHeadUrl(), holder.photo, imageOptions);
        holder.nameText.setText(histories.get(position).getDocName());

        // With no job title the title view is hidden and the office text's left margin drops to
        // the dp0 dimension so it starts flush. Otherwise the title is shown and the dp5 dimension
        // spaces the two. Both branches set the margin because a recycled row may still hold the
        // other value.
        if (TextUtils.isEmpty(histories.get(position).getDocJobTitle())) {
            holder.levelText.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.officeText.getLayoutParams();
            layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dp0);
            holder.officeText.setLayoutParams(layoutParams);
        } else {
            holder.levelText.setVisibility(View.VISIBLE);
            holder.levelText.setText(histories.get(position).getDocJobTitle());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.officeText.getLayoutParams();
            layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dp5);
            holder.officeText.setLayoutParams(layoutParams);
        }

        if (TextUtils.isEmpty(histories.get(position).getDocOffice())) {
            holder.officeText.setVisibility(View.GONE);
        } else {
            holder.officeText.setVisibility(View.VISIBLE);
            holder.officeText.setText(histories.get(position).getDocOffice());
        }

        holder.hospitalText.setText(histories.get(position).getDocHospital());
        holder.rating.setRating(histories.get(position).getGradeTotal());
        holder.currentRating.setRating(NumberUtil.splitFraction(histories.get(position).getPatGrade()));
        // Clinic time is printed as year-month-day with no time of day.
        holder.timeText.setText(DateFormatUtils.dateToString(histories.get(position).getClinicTime(), "yyyy-MM-dd"));
        // Positions go into the button tags so onClick can find the record. They are set on every
        // bind because recycled buttons still hold the previous row's position.
        holder.complaintButton.setTag(position);
        holder.evaluationButton.setTag(position);

        // The star bar shows half of gradeTotal; for example, a total of 9 gives 4.5 stars.
        holder.rating.setRating(histories.get(position).getGradeTotal() / 2.0F);
        holder.evaluateText.setText(String.valueOf(histories.get(position).getGradeTotal()));

        //投诉
        if (histories.get(position).getIsComplaint() == 1) {
            // An existing complaint wins over expiry: the button shows the complained text and is
            // disabled with no listener. An expired complaint keeps the normal text but is also
            // disabled. Only a record with neither flag set gets an enabled, listening button.
            holder.complaintButton.setText(context.getResources().getString(R.string.offices_operating_complaints_string));
            holder.complaintButton.setOnClickListener(null);
            holder.complaintButton.setEnabled(false);
        } else if (histories.get(position).getComplaintExpired() == 1) {
            holder.complaintButton.setText(context.getResources().getString(R.string.offices_complaints_string));
            holder.complaintButton.setOnClickListener(null);
            holder.complaintButton.setEnabled(false);
        } else {
            holder.complaintButton.setText(context.getResources().getString(R.string.offices_complaints_string));
            holder.complaintButton.setOnClickListener(this);
            holder.complaintButton.setEnabled(true);
        }

        //评价
        if (histories.get(position).getIsEval() == 1) {
            // An evaluation already given, or a complaint already made, disables the evaluate
            // button. Only a record with neither flag can be evaluated from this row.
            holder.evaluationButton.setText(context.getResources().getString(R.string.offices_operating_evaluation_string));
            holder.evaluationButton.setOnClickListener(null);
            holder.evaluationButton.setEnabled(false);
        } else if (histories.get(position).getIsComplaint() == 1){
            holder.evaluationButton.setText(context.getResources().getString(R.string.offices_evaluation_string));
            holder.evaluationButton.setOnClickListener(null);
            holder.evaluationButton.setEnabled(false);
        } else {
            holder.evaluationButton.setText(context.getResources().getString(R.string.offices_evaluation_string));
            holder.evaluationButton.setOnClickListener(this);
            holder.evaluationButton.setEnabled(true);
        }

        // Hide the current rating, divider and tag area and drop old tag views first, because a
        // recycled row may still show another record's tags. The branches below switch them back
        // on.
        holder.currentRating.setVisibility(View.GONE);
        holder.bottomLine.setVisibility(View.GONE);
        holder.tagContainer.setVisibility(View.GONE);
        holder.tagContainer.removeAllViews();

        // A complaint takes precedence: a record with both flags shows its complaint tags, not its
        // evaluation tags. The current rating and divider show even when the tag list is null or
        // empty.
        if (histories.get(position).getIsComplaint() == 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.currentRating.setVisibility(View.VISIBLE);
            if (histories.get(position).getComplaintList() != null && histories.get(position).getComplaintList().size() > 0) {
                holder.tagContainer.setVisibility(View.VISIBLE);
                for (String complaint : histories.get(position).getComplaintList()) {
                    // Each tag is a fresh TextView inflated from the tag layout and added to the
                    // flow container in list order.
                    TextView textView = (TextView) inflater.inflate(R.layout.include_tag_textview, null);
                    textView.setText(complaint);
                    holder.tagContainer.addView(textView);
                }
            }
        } else if (histories.get(position).getIsEval() == 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.currentRating.setVisibility(View.VISIBLE);
            if (histories.get(position).getEvalList() != null && histories.get(position).getEvalList().size() > 0) {
                holder.tagContainer.setVisibility(View.VISIBLE);
                for (String complaint : histories.get(position).getEvalList()) {
                    TextView textView = (TextView) inflater.inflate(R.layout.include_tag_textview, null);
                    textView.setText(complaint);
                    holder.tagContainer.addView(textView);
                }
            }
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // This enter call is paired with the exit call at the end of the method.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_complaints:
                //患者投诉
                Intent intent1 = new Intent(context, PatientComplaintsActivity.class);
                Bundle bundle1 = new Bundle();
                // The tag holds the row position as an Integer, turned back into an int through
                // its string form.
                bundle1.putSerializable("inquiryHistory", histories.get(Integer.parseInt(v.getTag().toString())));
                intent1.putExtras(bundle1);
                ((HistoryInquiryActivity) context).startActivity(intent1);
                break;

            case R.id.btn_evaluation:
                //患者评价
                Intent intent2 = new Intent(context, PatientEvaluationActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("inquiryHistory", histories.get(Integer.parseInt(v.getTag().toString())));
                intent2.putExtras(bundle2);
                ((HistoryInquiryActivity) context).startActivity(intent2);
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    class HistoryViewHolder {

        CircleImageView photo;

        TextView nameText;

        TextView levelText;

        TextView officeText;

        TextView hospitalText;

        RatingBar rating;

        TextView evaluateText;

        TextView timeText;

        Button complaintButton;

        Button evaluationButton;

        RatingBar currentRating;

        FlowLayout tagContainer;

        View bottomLine;

        /**
         * Looks up every child view once per inflated row and stores the holder as the row's tag,
         * which getView reads back when the row is reused.
         */
        HistoryViewHolder(View convertView) {
            photo = (CircleImageView) convertView.findViewById(R.id.civ_doctor_photo);
            nameText = (TextView) convertView.findViewById(R.id.tv_doctor_name);
            levelText = (TextView) convertView.findViewById(R.id.tv_doctor_level);
            officeText = (TextView) convertView.findViewById(R.id.tv_doctor_office);
            hospitalText = (TextView) convertView.findViewById(R.id.tv_doctor_hospital);
            rating = (RatingBar) convertView.findViewById(R.id.rb_doctor_evaluate);
            evaluateText = (TextView) convertView.findViewById(R.id.tv_doctor_evaluate);
            timeText = (TextView) convertView.findViewById(R.id.tv_inquiry_time);
            complaintButton = (Button) convertView.findViewById(R.id.btn_complaints);
            evaluationButton = (Button) convertView.findViewById(R.id.btn_evaluation);
            currentRating = (RatingBar) convertView.findViewById(R.id.rb_doctor_evaluate_current);
            tagContainer = (FlowLayout) convertView.findViewById(R.id.flow_container);
            bottomLine = convertView.findViewById(R.id.view_line_bottom);
            convertView.setTag(this);
        }
    }
}
