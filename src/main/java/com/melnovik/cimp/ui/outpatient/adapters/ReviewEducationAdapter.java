/*
 * Lists a patient's review follow-up items as title and text rows, with optional doctor
 * recommendation and doctor advice entries pushed onto the front. Those two entries are marked by
 * the fixed ids in adviceKey and recommendKey, and both getView and onClick branch on them.
 * Tapping a row's education text does one of two things. For the marked entries it calls
 * PatientEduHelper.showContent; for ordinary education items it opens PatientEduEssayDetail. Rows
 * with an empty education name get no click listener.
 */
package com.melnovik.cimp.ui.outpatient.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.activitys.PatientEduEssayDetail;
import com.melnovik.cimp.ui.outpatient.beans.ReviewCheckItem;
import com.melnovik.cimp.ui.outpatient.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimp.utils.PatientEduHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 复查提醒适配器
 * ReviewEducationAdapter
 */
@NBSInstrumented
public class ReviewEducationAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Marker ids stored as checkEduCid on the synthetic advice and recommendation items, so those
     * rows can be told apart from real education items.
     */
    String adviceKey = "keyadvice";
    String recommendKey = "keyrecommend";

    private List<ReviewCheckItem> items = null;
    private Context context = null;
    private LayoutInflater inflater = null;

    /**
     * The passed list itself is changed: entries are inserted into mItems, so the caller's list
     * grows too. With both strings set, the order becomes recommendation, advice, then the
     * original items. With only advice set, advice goes first.
     */
    public ReviewEducationAdapter(Context context, List<ReviewCheckItem> mItems, String advice, String recommend) {
        this.context = context;
        this.items = mItems;
        inflater = LayoutInflater.from(this.context);

        if (!TextUtils.isEmpty(recommend)){
            ReviewCheckItem recomments= new ReviewCheckItem();
            recomments.setCheckEduCid(recommendKey);
            recomments.setCheckEduName(recommend);
            recomments.setCheckOptionName(this.context.getString(R.string.doctor_recoment_string));
            items.add(0,recomments);
        }

        if(!TextUtils.isEmpty(advice)){
            ReviewCheckItem adjusts = new ReviewCheckItem();
            adjusts.setCheckEduCid(adviceKey);
            adjusts.setCheckEduName(advice);
            adjusts.setCheckOptionName(this.context.getString(R.string.doctor_advice_string));
            // Advice goes to index 1 only when a recommendation was just put at index 0, keeping
            // the recommendation above the advice.
            if(!TextUtils.isEmpty(recommend)){
                items.add(1,adjusts);
            }else{
                items.add(0,adjusts);
            }
        }

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.review_circle_detail_gv_item, null);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.titleTv.setText(items.get(position).getCheckOptionName());
        holder.educationTv.setText(items.get(position).getCheckEduName());
        // A recycled row may still carry the previous row's listener and icon. For an empty name
        // this branch clears both and shows review_none_string.
        if (TextUtils.isEmpty(items.get(position).getCheckEduName())) {
            holder.educationTv.setOnClickListener(null);
            holder.educationTv.setCompoundDrawables(null, null, null, null);
            holder.educationTv.setText(context.getResources().getString(R.string.review_none_string));
        } else {
            holder.educationTv.setOnClickListener(this);
            // onClick reads this position back from the tag to find the tapped item.
            holder.educationTv.setTag(position);
            Drawable drawable = null;
            // The icon follows the item kind: btn_zhufu for advice, v271_ico_lingdang for the
            // recommendation, btn_huanjiao for any other item.
            if (TextUtils.equals(adviceKey,items.get(position).getCheckEduCid())) {
                drawable = context.getResources().getDrawable(R.drawable.btn_zhufu);
            }else if(TextUtils.equals(recommendKey,items.get(position).getCheckEduCid())){
                drawable = context.getResources().getDrawable(R.drawable.v271_ico_lingdang);
            }else{
                drawable= context.getResources().getDrawable(R.drawable.btn_huanjiao);
            }
            // setCompoundDrawables draws nothing without bounds, so they are sized to the
            // drawable's minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.educationTv.setCompoundDrawables(drawable, null, null, null);
            holder.educationTv.setText(items.get(position).getCheckEduName());
        }
        return view;
    }

    /**
     * @Description 切换到单张教育内容详情页
     */
    @Override
    public void onClick(View v) {
        // The NBS trace calls bracket the click handling; onClickEventExit is reached on every
        // path after the switch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_review_patient_education:
                // The tag holds the row position set in getView, and only rows with a non-empty
                // name carry this listener.
                int clickposition = (Integer) v.getTag();
                if (TextUtils.equals(adviceKey, items.get(clickposition).getCheckEduCid()) || TextUtils.equals(recommendKey,items.get(clickposition).getCheckEduCid())) {
                    PatientEduHelper.getInstance().showContent(context,items.get(clickposition).getCheckEduName());
                } else {
                    // An ordinary item is wrapped into a PEduData with its url, title and cid.
                    // That object goes to the detail activity with isFromReView set to true.
                    PatientEduSendRecordResBean.ResJson.PEduData pEduData = new PatientEduSendRecordResBean.ResJson.PEduData();
                    pEduData.setPatientEduUrl(items.get(clickposition).getCheckEduUrl());
                    pEduData.setPatientEduTitle(items.get(clickposition).getCheckEduName());
                    pEduData.setPatientEduCid(items.get(clickposition).getCheckEduCid());
                    Intent intent = new Intent(context, PatientEduEssayDetail.class);
                    intent.putExtra("patientEduData", pEduData);
                    intent.putExtra("isFromReView", true);
                    context.startActivity(intent);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    class ViewHolder {

        @ViewInject(R.id.tv_review_doctor_told_title)
        TextView titleTv;

        @ViewInject(R.id.tv_review_patient_education)
        TextView educationTv;

        ViewHolder(View view) {
            ViewUtils.inject(this, view);
            view.setTag(this);
        }
    }

}
