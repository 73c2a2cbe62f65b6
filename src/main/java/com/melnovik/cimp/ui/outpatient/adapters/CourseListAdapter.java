/*
 * Binds each disease-course record from a list of response beans to one list row, filling the
 * header, medication, note, photo, indicator, doctor, reply, action-button and antiemetic sections
 * from the bean's fields. getView reuses rows through a holder kept in the row's tag, and bindView
 * then runs each section binder in a fixed order, with each binder setting the visibility of its
 * own views. One shared click listener reads the row position stored in each button's tag to open
 * the detail, edit or delete flow. Deletion has two steps: a confirmed dialog stores the record id
 * and sends the request through the presenter, and removeDeletedItem later drops that id from the
 * list and refreshes.
 */
package com.melnovik.cimp.ui.outpatient.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.R;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.ui.homepage.activitys.EmesisPreventActivity;
import com.melnovik.cimp.ui.office.activitys.ChatRecordActivity;
import com.melnovik.cimp.ui.outpatient.activitys.CheckRecordActivity;
import com.melnovik.cimp.ui.outpatient.activitys.DiagnosisTreatmentRecordActivity;
import com.melnovik.cimp.ui.outpatient.activitys.PatientCourseOfDiseaseActivity;
import com.melnovik.cimp.ui.outpatient.activitys.PrescriptionMedicationActivity;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.CourseRequest;
import com.melnovik.cimp.ui.outpatient.beans.request.DeleteCourseItemReqBean;
import com.melnovik.cimp.ui.outpatient.beans.response.CourseListRespBean;
import com.melnovik.cimp.ui.outpatient.beans.response.IndicatorCheckListBean;
import com.melnovik.cimp.utils.CourseDateUtils;
import com.melnovik.cimp.utils.DialogConfig;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.cimp.utils.ViewPagerActivity;
import com.melnovik.cimp.utils.viewutils.DialogUtil;
import com.melnovik.cimp.utils.viewutils.MyGridView;
import com.melnovik.cimp.utils.viewutils.MyListView;
import com.melnovik.common.constants.PatientCourseConstants;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.WrappedViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rows are inflated without a parent, so the InflateParams lint warning is suppressed for the
 * whole adapter. The list passed in is kept by reference, so outside changes to it appear after
 * notifyDataSetChanged.
 */
@SuppressLint("InflateParams")
public class CourseListAdapter extends BaseAdapter {
    /**
     * Tag for CMLog output, also passed to the presenter with the delete request.
     */
    private String logTag = "CourseListAdapter";
    /**
     * Backing list, which may be null; getCount then reports zero rows. setData replaces it and
     * removeDeletedItem edits it in place.
     */
    private List<CourseListRespBean.ResultJsonBean.DataBean> dataList;
    private Context context;
    /**
     * Presenter used here only to send the delete request.
     */
    private CourseRequest presenter;
    /**
     * Account id is read once at construction. Each record's updater id is compared with it so
     * that rows this account updated get the self label.
     */
    private String accountCid;
    /**
     * Id of the record picked for deletion. It is written when the delete button is tapped and
     * read later by the dialog's confirm handler and by removeDeletedItem to find the row to drop.
     */
    private String deleteCasehisCid = "";
    /**
     * Type of that same record; removeDeletedItem checks it to decide whether the host activity
     * also needs its chart refreshed.
     */
    private int casehisType;
    /**
     * Set after a delete request has been sent; while it is true, further delete taps are ignored.
     * removeDeletedItem and clearDeleteFlag reset it.
     */
    private boolean deleteInProgress;

    /**
     * Turns a record's update date into the day and month texts of the row header.
     */
    private CourseDateUtils dateFormatter;
    /**
     * Day-level pattern for the visit date and the first medication date; one instance is shared
     * by all rows.
     */
    private SimpleDateFormat dayFormat;
    /**
     * One listener instance serves the link, edit and delete buttons of every row, telling buttons
     * apart by view id and rows by the tag holding the position.
     */
    private ActionClickListener actionListener;
    /**
     * Resolved once, then used to color the consult doctor's name on every bind.
     */
    private int highlightColor;

    public CourseListAdapter(Context context, List<CourseListRespBean.ResultJsonBean.DataBean> dataList,
                             CourseRequest presenter) {
        this.dataList = dataList;
        this.context = context;
        this.presenter = presenter;
        this.accountCid = UserUtils.getAccountCid(context);

        this.dateFormatter = new CourseDateUtils();
        this.dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.actionListener = new ActionClickListener();
        this.highlightColor = context.getResources().getColor(R.color.color_ED5565);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView does not ask for items or views.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean at that index; a position outside the list throws from List.get.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids shift when an earlier row is removed.
        return dataList == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseItemViewHolder holder;
        // A new row is inflated once, and its holder stores itself as the row's tag. A recycled
        // row gets that holder back from the tag, skipping the lookup of its views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.course_of_disease_common_item, null);
            holder = new CourseItemViewHolder(convertView);
        } else {
            holder = (CourseItemViewHolder) convertView.getTag();
        }

        // Views of a recycled row keep what the previous record put there unless a binder below
        // sets them.
        bindView(holder, position);

        return convertView;
    }

    /**
     * A null bean at this position skips every binder, so the row keeps whatever it showed before.
     * The binders run in a fixed order and each writes only its own views.
     */
    public void bindView(CourseItemViewHolder holder, int position) {
        CourseListRespBean.ResultJsonBean.DataBean curBean = dataList.get(position);
        CMLog.d(logTag, "position: " + position + " :: " + GsonHelp.objectToJsonString(curBean));
        if (curBean != null) {
            bindHeader(curBean, holder);
            bindMedicinalList(curBean, holder);
            bindDoctorAndNote(curBean, holder);
            bindIndicatorList(curBean, holder);
            bindTimeAndNames(curBean, holder);
            bindReplyList(curBean, holder);
            bindActions(curBean, holder, position);
            bindThrowUp(curBean, holder);
        }
    }

    /**
     * The antiemetic section exists only for records of kind 10. Any other kind hides all three of
     * its parts and returns before reading the drug list.
     */
    private void bindThrowUp(CourseListRespBean.ResultJsonBean.DataBean curBean, CourseItemViewHolder holder) {
        if (curBean.getCasehisKind() != 10) {
            CMLog.d(logTag, "setPartHThrowUp getCasehisKind not match.");
            holder.throwupTreateLinear.setVisibility(View.GONE);
            holder.throwupPrayingPartLinear.setVisibility(View.GONE);
            holder.throwupEffectImageView.setVisibility(View.GONE);
            return;
        }

        List<CourseListRespBean.ResultJsonBean.DataBean.TreateChemoList> medicineList = curBean.getTreateChemoList();
        if (medicineList != null && medicineList.size() != 0) {
            // Removes views added by an earlier binding of this recycled row before new ones are
            // added.
            holder.throwupTreateHorizontalLinear.removeAllViews();
            List<CourseListRespBean.ResultJsonBean.DataBean.TreateChemoList> curMedicineList = new ArrayList<>();
            boolean needAddMore = false;
            // Three or more drugs show only the first two, followed by a plus sign and a more
            // marker. For example, five drugs give drug, plus, drug, plus, more, while two drugs
            // give drug, plus, drug.
            if (medicineList.size() >= 3) {
                curMedicineList.addAll(medicineList.subList(0, 2));
                needAddMore = true;
            } else {
                curMedicineList.addAll(medicineList);
            }
            int size = curMedicineList.size();
            for (int i = 0; i < size; i++) {
                CourseListRespBean.ResultJsonBean.DataBean.TreateChemoList curMedicine =
                        medicineList.get(i);
                // A null entry adds nothing, neither its own view nor the plus sign after it.
                if (curMedicine != null) {
                    View medicineItemView = View.inflate(context,
                            R.layout.course_of_disease_common_item_throwup_item_grid_tv_item, null);
                    TextView lineOneTv = (TextView) medicineItemView.findViewById(R.id.lineOneTv);
                    TextView lineTwoTv = (TextView) medicineItemView.findViewById(R.id.lineTwoTv);

                    String lineOneText = curMedicine.getName();
                    // An empty name or dosage hides that line instead of leaving a blank gap.
                    if (StringUtil.isEmpty(lineOneText)) {
                        lineOneTv.setVisibility(View.GONE);
                    } else {
                        lineOneTv.setText(lineOneText);
                        lineOneTv.setVisibility(View.VISIBLE);
                    }

                    String lineTwoText = curMedicine.getDosage();
                    if (StringUtil.isEmpty(lineTwoText)) {
                        lineTwoTv.setVisibility(View.GONE);
                    } else {
                        lineTwoTv.setText(lineTwoText);
                        lineTwoTv.setVisibility(View.VISIBLE);
                    }

                    holder.throwupTreateHorizontalLinear.addView(medicineItemView);
                    // Plus signs go between shown items only, never after the last one.
                    if (i < size - 1) {// 项之间的加号
                        View addView = View.inflate(context,
                                R.layout.course_of_disease_common_item_throwup_item_grid_add_item, null);
                        holder.throwupTreateHorizontalLinear.addView(addView);
                    }
                }
            }

            // An extra plus is needed before the more marker because the loop adds none after the
            // last shown item.
            if (needAddMore) {
                View addView = View.inflate(context,
                        R.layout.course_of_disease_common_item_throwup_item_grid_add_item, null);
                holder.throwupTreateHorizontalLinear.addView(addView);
                View moreView = View.inflate(context,
                        R.layout.course_of_disease_common_item_throwup_item_grid_more_item, null);
                holder.throwupTreateHorizontalLinear.addView(moreView);
            }

            holder.throwupTreateLinear.setVisibility(View.VISIBLE);
        } else {
            holder.throwupTreateLinear.setVisibility(View.GONE);
        }

        String rayingPart = curBean.getRayingPart();
        // The section showing the raying part text is hidden when that text is empty.
        if (StringUtil.isEmpty(rayingPart)) {
            holder.throwupPrayingPartLinear.setVisibility(View.GONE);
        } else {
            holder.throwupPrayingPartLinear.setVisibility(View.VISIBLE);
            holder.throwupPrayingPartTv.setText(rayingPart);
        }


        // An effect of 1 selects one image, and any other value, including 0, selects the other;
        // the image is visible in both cases.
        int effect = curBean.getEffect();
        if (effect == 1) {
            holder.throwupEffectImageView.setImageResource(R.drawable.s201_fanganyouxiao);
            holder.throwupEffectImageView.setVisibility(View.VISIBLE);
        } else {
            holder.throwupEffectImageView.setImageResource(R.drawable.s201_fanganwuxiao);
            holder.throwupEffectImageView.setVisibility(View.VISIBLE);
        }
    }

    private void bindHeader(CourseListRespBean.ResultJsonBean.DataBean curBean, CourseItemViewHolder holder) {
        int casehisType = curBean.getCasehisType();
        Drawable curIcon = null;
        // Types 1, 2 and 3 each pick an icon. Any other type sets none, so the text view keeps the
        // compound drawable it already had.
        switch (casehisType) {
            case 1: // 诊疗
                curIcon = context.getResources().getDrawable(R.drawable.v1231_ico_zhengliao);
                break;
            case 2: // 检查
                curIcon = context.getResources().getDrawable(R.drawable.v1231_ico_jiancha);
                break;
            case 3: // 用药
                curIcon = context.getResources().getDrawable(R.drawable.v1231_ico_yongyao);
                break;
        }
        if (curIcon != null) {
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
            // minimum width and height first.
            curIcon.setBounds(0, 0, curIcon.getMinimumWidth(), curIcon.getMinimumHeight());
            holder.casehiskindNameTv.setCompoundDrawables(curIcon, null, null, null);
        }

        int curCasehisKind = curBean.getCasehisKind();
        // The kind name is set only when the kind is a key of the shared map; otherwise the
        // earlier text stays.
        if (PatientCourseConstants.CASE_HIS_KIND_MAP.containsKey(curCasehisKind)) {
            holder.casehiskindNameTv.setText(PatientCourseConstants.CASE_HIS_KIND_MAP.get(curCasehisKind));
        }

        // 时间 日 月 时
        CourseDateUtils.CourseDate courseDate = dateFormatter.formatCourseDate(curBean.getUpdateDate());
        // Day and month come from the update date, while the third field shows the record's
        // ready-made show-days text as is.
        holder.dayTv.setText(courseDate.getDay());
        holder.monthTv.setText(courseDate.getMonth());
        holder.hourTv.setText(curBean.getShowDays());

        // 疾病类别
        holder.sicknessKindNameTv.setText(curBean.getSicknessKindName());

        // 分期
        holder.stageNameTv.setText(curBean.getStageName());

        // 阶段
        holder.periodTv.setText(curBean.getPeriod());
        // 更新人
        String updateUserCid = curBean.getUpdateUserCid();
        // A record updated by this account always shows the self label, whatever the updater type.
        // Otherwise types 1 to 3 prefix the updater's name to a role label, type 4 shows a
        // platform label without a name, and unknown types clear the text.
        if (StringUtil.isEquals(updateUserCid, accountCid)) {
            holder.updateNameTv.setText("我更新");
        } else {
            String updateName = curBean.getUpdateName();
            switch (curBean.getUpdateUserType()) {
                case 1: // 医生
                    holder.updateNameTv.setText(updateName + "医生更新");
                    break;
                case 2: // 患者
                    holder.updateNameTv.setText(updateName + "患者更新");
                    break;
                case 3: // 助手
                    holder.updateNameTv.setText(updateName + "助手更新");
                    break;
                case 4: // 平台
                    holder.updateNameTv.setText("平台更新");
                    break;
                default:
                    holder.updateNameTv.setText("");
                    break;
            }
        }
    }

    /**
     * Medication rows get a new MedicinalListAdapter on every bind, built over the record's own
     * list.
     */
    private void bindMedicinalList(CourseListRespBean.ResultJsonBean.DataBean curBean, CourseItemViewHolder holder) {
        // 用药
        List<CourseListRespBean.ResultJsonBean.DataBean.MedicinalListBean> medicinalList = curBean.getMedicinalList();
        if (medicinalList == null || medicinalList.size() == 0) {
            holder.medicinalLinear.setVisibility(View.GONE);
        } else {
            holder.medicinalLinear.setVisibility(View.VISIBLE);
            MedicinalListAdapter medicinalListAdapter = new MedicinalListAdapter(context, medicinalList);
            holder.medicinalList.setAdapter(medicinalListAdapter);
        }
    }

    private void bindDoctorAndNote(CourseListRespBean.ResultJsonBean.DataBean curBean, CourseItemViewHolder holder) {
        int casehisKind = curBean.getCasehisKind();
        // 在线会诊
        if (casehisKind != 3) {
            holder.onlineConsultDoctorTv.setVisibility(View.GONE);
        } else {
            String docName = curBean.getDoctorName();
            // The text is formatted before the emptiness check, and the result is dropped if the
            // name is empty.
            String docNameText = String.format(context.getString(R.string.online_consult_doctor), docName);
            if (StringUtil.isEmpty(docName)) {
                holder.onlineConsultDoctorTv.setVisibility(View.GONE);
            } else {
                holder.onlineConsultDoctorTv.setVisibility(View.VISIBLE);
                SpannableStringBuilder ssBuilder = new SpannableStringBuilder(docNameText);
                // The highlight assumes the name starts at character index 4 of the formatted
                // resource string; a 3-character name colors indices 4 to 6.
                ssBuilder.setSpan(new ForegroundColorSpan(highlightColor), 4, 4 + docName.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.onlineConsultDoctorTv.setText(ssBuilder);
            }
        }

        // 备注
        String noteText = curBean.getNote();
        // An empty note hides its view instead of showing a blank line.
        if (StringUtil.isEmpty(noteText)) {
            holder.noteTv.setVisibility(View.GONE);
        } else {
            holder.noteTv.setVisibility(View.VISIBLE);
            holder.noteTv.setText(noteText);
        }

        // 病例照片
        List<String> pictureUrls = curBean.getImgs();
        if (pictureUrls == null || pictureUrls.size() == 0) {
            holder.sickPicGrid.setVisibility(View.GONE);
        } else {
            holder.sickPicGrid.setVisibility(View.VISIBLE);
            // The photo grid is rebound with a new adapter over this record's URLs.
            SickPicGridAdapter gridAdapter = new SickPicGridAdapter(context, pictureUrls);
            holder.sickPicGrid.setAdapter(gridAdapter);
            // A new listener is created per bind so that a recycled grid opens the current
            // record's photos, not those of the record shown before.
            holder.sickPicGrid.setOnItemClickListener(new ImagePreviewClickListener(pictureUrls));
        }
    }

    private void bindIndicatorList(CourseListRespBean.ResultJsonBean.DataBean curBean, CourseItemViewHolder holder) {
        // 检测指标
        List<IndicatorCheckListBean> indicatorList = curBean.getIndicatorCheckList();
        // A null or empty indicator list hides the whole indicator section.
        if (indicatorList == null || indicatorList.size() == 0) {
            holder.indicatorLinear.setVisibility(View.GONE);
        } else {
            holder.indicatorLinear.setVisibility(View.VISIBLE);
            // Like the other nested lists, the indicator list is given a fresh adapter on every
            // bind.
            CourseIndicatorCheckListAdapter indicatorAdapter = new CourseIndicatorCheckListAdapter(context,
                    indicatorList);
            holder.indicatorCheckList.setAdapter(indicatorAdapter);
        }
    }

    private void bindTimeAndNames(CourseListRespBean.ResultJsonBean.DataBean curBean, CourseItemViewHolder holder) {
        // 主治医生
        String docName = curBean.getDoctorName();
        // An empty doctor name hides the line; otherwise the name is placed into its string
        // resource.
        if (StringUtil.isEmpty(docName)) {
            holder.doctorNameTv.setVisibility(View.GONE);
        } else {
            holder.doctorNameTv.setVisibility(View.VISIBLE);
            holder.doctorNameTv.setText(String.format(context.getString(R.string.diagnose_doctor_name_string), docName));
        }

        // 医院
        String hospitalName = curBean.getHospitalName();
        // The hospital name follows the same rule: empty hides the line, otherwise the name fills
        // its resource string.
        if (StringUtil.isEmpty(hospitalName)) {
            holder.hospitalNameTv.setVisibility(View.GONE);
        } else {
            holder.hospitalNameTv.setVisibility(View.VISIBLE);
            holder.hospitalNameTv.setText(String.format(context.getString(R.string.diagnose_hospital_name_string), hospitalName));
        }

        // 日期，秒级时间戳转为毫秒
        long timeTemp = curBean.getDataDate();
        // Values below ten billion are taken as seconds. For example, 1500000000 becomes
        // 1500000000000, while a value already in milliseconds has thirteen digits and is passed
        // through unchanged.
        if (timeTemp < 10000000000L) {
            timeTemp = timeTemp * 1000;
        }
        String dateText = dayFormat.format(timeTemp);
        // Despite the variable's name, this reads the record type. Types 1 to 3 wrap the date in a
        // matching label, and any other type shows the bare date.
        int casehisKind = curBean.getCasehisType();
        switch (casehisKind) {
            case 1: // 诊疗
                dateText = String.format(context.getString(R.string.diagnose_time_string), dateText);
                break;
            case 2: // 检查
                dateText = String.format(context.getString(R.string.check_time_string), dateText);
                break;
            case 3: // 用药
                dateText = String.format(context.getString(R.string.prescription_time_string), dateText);
                break;
        }
        holder.visitdocTimeTv.setText(dateText);

        // The current-period medicine name goes to the shared helper together with its label
        // resource.
        WrappedViewUtils.setTextWithVisibility(holder.curPeriodMedicineTv, curBean.getMedicineName(),
                context.getString(R.string.cur_period_medicine_string));

        long firstMediDate = curBean.getFirstMediDate();
        // A first medication date of zero or less hides the line. Unlike the visit date, a
        // positive value is formatted as is, with no seconds check.
        if (firstMediDate > 0) {
            String firstMedicineTime = dayFormat.format(firstMediDate);
            WrappedViewUtils.setTextWithVisibility(holder.firstMedicineTimeTv, firstMedicineTime,
                    context.getString(R.string.first_medicine_time_string));
        } else {
            holder.firstMedicineTimeTv.setVisibility(View.GONE);
        }
    }

    private void bindReplyList(CourseListRespBean.ResultJsonBean.DataBean curBean, CourseItemViewHolder holder) {
        // 回复列表
        List<CourseListRespBean.ResultJsonBean.DataBean.ReplyListBean> replyList = curBean.getReplyList();
        // The reply section is hidden when the record has no replies.
        if (replyList == null || replyList.size() == 0) {
            holder.diseaseItemReplyLinear.setVisibility(View.GONE);
        } else {
            holder.diseaseItemReplyLinear.setVisibility(View.VISIBLE);
            // Replies get a new ReplyListAdapter on each bind, built over this record's list.
            ReplyListAdapter replyAdapter = new ReplyListAdapter(context, replyList);
            holder.replyList.setAdapter(replyAdapter);
        }
    }

    private void bindActions(CourseListRespBean.ResultJsonBean.DataBean curBean, CourseItemViewHolder holder,
                             int position) {
        int casehisKind = curBean.getCasehisKind();

        holder.linkTv.setText(Html.fromHtml("<u>点击查看详情</u>"));
        // Each button's tag is the row position, which the shared listener reads back. Rebinding a
        // recycled row overwrites the tag with the new position.
        holder.linkTv.setOnClickListener(actionListener);
        holder.linkTv.setTag(position);

        holder.editTv.setOnClickListener(actionListener);
        holder.editTv.setTag(position);

        holder.deleteTv.setOnClickListener(actionListener);
        holder.deleteTv.setTag(position);

        // The detail link is shown only for kinds 3 and 10, the only kinds the click handler acts
        // on.
        if (casehisKind == 3 || casehisKind == 10) {
            holder.linkTv.setVisibility(View.VISIBLE);
        } else {
            holder.linkTv.setVisibility(View.GONE);
        }

        // Edit and delete are each shown only when their permission flag equals exactly 1.
        if (curBean.getEditAuth() == 1) {
            holder.editTv.setVisibility(View.VISIBLE);
        } else {
            holder.editTv.setVisibility(View.GONE);
        }

        if (curBean.getDeleteAuth() == 1) {
            holder.deleteTv.setVisibility(View.VISIBLE);
        } else {
            holder.deleteTv.setVisibility(View.GONE);
        }
    }

    /**
     * Only the list reference is replaced; rows redraw only once notifyDataSetChanged is called.
     */
    public void setData(List<CourseListRespBean.ResultJsonBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Holds the row's views so they are looked up once per inflated row rather than on every bind.
     */
    static class CourseItemViewHolder {
        @ViewInject(R.id.dayTv)
        TextView dayTv;
        @ViewInject(R.id.monthTv)
        TextView monthTv;
        @ViewInject(R.id.casehiskindNameTv)
        TextView casehiskindNameTv;
        @ViewInject(R.id.hourTv)
        TextView hourTv;
        @ViewInject(R.id.sicknessKindNameTv)
        TextView sicknessKindNameTv;
        @ViewInject(R.id.stageNameTv)
        TextView stageNameTv;
        @ViewInject(R.id.periodTv)
        TextView periodTv;
        @ViewInject(R.id.updateNameTv)
        TextView updateNameTv;
        @ViewInject(R.id.medicinalLinear)
        LinearLayout medicinalLinear;
        @ViewInject(R.id.medicinalList)
        MyListView medicinalList;
        @ViewInject(R.id.onlineConsultDoctorTv)
        TextView onlineConsultDoctorTv;
        @ViewInject(R.id.noteTv)
        TextView noteTv;
        @ViewInject(R.id.sickPicGrid)
        MyGridView sickPicGrid;
        @ViewInject(R.id.indicatorLinear)
        LinearLayout indicatorLinear;
        @ViewInject(R.id.indicatorCheckList)
        MyListView indicatorCheckList;
        @ViewInject(R.id.doctorNameTv)
        TextView doctorNameTv;
        @ViewInject(R.id.hospitalNameTv)
        TextView hospitalNameTv;
        @ViewInject(R.id.visitdocTimeTv)
        TextView visitdocTimeTv;
        @ViewInject(R.id.diseaseItemReplyLinear)
        LinearLayout diseaseItemReplyLinear;
        @ViewInject(R.id.replyList)
        MyListView replyList;
        @ViewInject(R.id.editTv)
        TextView editTv;
        @ViewInject(R.id.deleteTv)
        TextView deleteTv;
        @ViewInject(R.id.linkTv)
        TextView linkTv;
        @ViewInject(R.id.throwupTreateLinear)
        LinearLayout throwupTreateLinear;
        @ViewInject(R.id.throwupTreateHorizontalLinear)
        LinearLayout throwupTreateHorizontalLinear;
        @ViewInject(R.id.throwupPrayingPartLinear)
        LinearLayout throwupPrayingPartLinear;
        @ViewInject(R.id.throwupPrayingPartTv)
        TextView throwupPrayingPartTv;
        @ViewInject(R.id.throwupEffectImageView)
        ImageView throwupEffectImageView;
        @ViewInject(R.id.curPeriodMedicineTv)
        TextView curPeriodMedicineTv;
        @ViewInject(R.id.firstMedicineTimeTv)
        TextView firstMedicineTimeTv;

        CourseItemViewHolder(View itemView) {
            ViewUtils.inject(this, itemView);
            itemView.setTag(this);
        }
    }

    /**
     * Opens the photo viewer for the grid of one record, starting at the tapped photo.
     */
    @NBSInstrumented
    private class ImagePreviewClickListener implements AdapterView.OnItemClickListener {
        List<String> imageUrls = new ArrayList<>();

        public ImagePreviewClickListener(List<String> imageUrls) {
            // The constructor replaces the field's initial empty list with the record's list.
            this.imageUrls = imageUrls;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The trace enter and exit calls wrap the whole handler.
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            Intent intent = new Intent(context, ViewPagerActivity.class);
            // putStringArrayListExtra takes an ArrayList, so the record's list must really be an
            // ArrayList or this cast throws.
            intent.putStringArrayListExtra("photoUrls", (ArrayList<String>) imageUrls);
            // The tapped grid position becomes the viewer's starting index.
            intent.putExtra("currentItem", position);
            context.startActivity(intent);
            NBSEventTraceEngine.onItemClickExit();
        }
    }

    /**
     * Handles the link, edit and delete buttons of every row, telling them apart by view id.
     */
    @NBSInstrumented
    private class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            if (view.getId() == R.id.linkTv) {
                // The tag set in bindActions holds the row position as an Integer. It indexes
                // dataList as it is now, so it is valid only while the list has not changed since
                // the bind.
                int position = (int) view.getTag();
                CourseListRespBean.ResultJsonBean.DataBean curBean = dataList.get(position);
                int casehisKind = curBean.getCasehisKind();
                // Kind 3 opens the chat record only when the record has a group id; without one,
                // the tap does nothing.
                if (casehisKind == 3) {
                    if (!StringUtil.isEmpty(curBean.getGroupCid())) {
                        Intent intent = new Intent(context, ChatRecordActivity.class);
                        intent.putExtra("groupId", curBean.getGroupCid());
                        intent.putExtra("officeDocName", curBean.getDoctorName());
                        context.startActivity(intent);
                    }
                } else if (casehisKind == 10) {
                    // Kind 10 opens the emesis screen with a flag marking it as opened from the
                    // course list, along with the record's URL.
                    Intent intent = new Intent(context, EmesisPreventActivity.class);
                    intent.putExtra("INTENT_IS_FROM_COURSE", true);
                    intent.putExtra("INTENT_URL_FROM_COURSE", curBean.getVomitUrl());
                    context.startActivity(intent);
                }

            } else if (view.getId() == R.id.editTv) {
                int position = (int) view.getTag();
                CourseListRespBean.ResultJsonBean.DataBean bean = dataList.get(position);
                // The editor is chosen by record type, and types other than 1 to 3 do nothing.
                // Each editor gets the bean and position and is started with request code 102
                // through the context cast to PatientCourseOfDiseaseActivity, so the adapter must
                // be built with that activity as its context.
                switch (bean.getCasehisType()) {
                    case 1:
                        Intent diaIntent = new Intent(context, DiagnosisTreatmentRecordActivity.class);
                        diaIntent.putExtra("INTENT_COURSE_DATA_BEAN", bean);
                        diaIntent.putExtra("INTENT_EDIT_POSITION", position);
                        ((PatientCourseOfDiseaseActivity) context).startActivityForResult(diaIntent, 102);
                        break;
                    case 2:
                        Intent checkIntent = new Intent(context, CheckRecordActivity.class);
                        checkIntent.putExtra("INTENT_COURSE_DATA_BEAN", bean);
                        checkIntent.putExtra("INTENT_EDIT_POSITION", position);
                        ((PatientCourseOfDiseaseActivity) context).startActivityForResult(checkIntent, 102);
                        break;
                    case 3:
                        Intent mediIntent = new Intent(context, PrescriptionMedicationActivity.class);
                        mediIntent.putExtra("INTENT_COURSE_DATA_BEAN", bean);
                        mediIntent.putExtra("INTENT_EDIT_POSITION", position);
                        ((PatientCourseOfDiseaseActivity) context).startActivityForResult(mediIntent, 102);
                        break;
                }
            } else if (view.getId() == R.id.deleteTv) {
                // 删除病程
                if (deleteInProgress) {
                    // This early return still closes the trace, keeping every enter paired with an
                    // exit.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                deleteInProgress = false;
                int position = (int) view.getTag();
                CourseListRespBean.ResultJsonBean.DataBean bean = dataList.get(position);
                // Id and type are stored in fields because onConfirm runs later, after the dialog
                // is answered, and removeDeletedItem needs them after the request finishes.
                deleteCasehisCid = bean.getCasehisCid();
                casehisType = bean.getCasehisType();
                // The dialog is shown on the application's current top activity, not on the
                // adapter's context.
                DialogUtil.showConfirmDialog(CttqApplication.getInstance().getTopActivity(), new
                        DialogConfig(CttqApplication.getInstance()
                        .getTopActivity()) {
                            @Override
                            public boolean isCancelable() {
                                return true;
                            }

                            @Override
                            public String getTitle() {
                                return "删除此条病程";
                            }

                            @Override
                            public String getCancelText() {
                                return "取消";
                            }

                            @Override
                            public String getConfirmText() {
                                return "删除";
                            }

                            @Override
                            public String getLabel() {
                                return "删除后不可恢复";
                            }

                            @Override
                            public void onConfirm() {
                                ((PatientCourseOfDiseaseActivity) context).showLoadingDialog();
                                DeleteCourseItemReqBean deleteCourseItemReqBean = new DeleteCourseItemReqBean();
                                DeleteCourseItemReqBean.JsonData jsonData = deleteCourseItemReqBean.new JsonData();
                                jsonData.setAccountCid(UserUtils.getAccountCid(context));
                                jsonData.setAccountType(CimpConstants.ACCOUNT_TYPE);
                                // 病程cid
                                jsonData.setCasehisCid(deleteCasehisCid);
                                deleteCourseItemReqBean.setJsonData(jsonData);
                                presenter.requestDeleteCourseItem(context, logTag, deleteCourseItemReqBean);
                                // The flag is raised only after the request is sent. Cancelling
                                // leaves it unchanged, so the delete button can be tapped again.
                                deleteInProgress = true;
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
            // A single exit closes the trace for every branch other than the early return.
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * 从列表中移除已删除的病程
     */
    public void removeDeletedItem() {
        // A null or empty list returns early, without notifying and without clearing the
        // in-progress flag.
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        Iterator<CourseListRespBean.ResultJsonBean.DataBean> courseIterator = dataList.iterator();
        while (courseIterator.hasNext()) {
            CourseListRespBean.ResultJsonBean.DataBean curCourse = courseIterator.next();
            // Only the first record with the stored id is removed. If none matches, the list is
            // unchanged but is still notified and the flag is cleared.
            if (curCourse.getCasehisCid().equals(deleteCasehisCid)) {
                courseIterator.remove();
                break;
            }
        }

        // Redraws the list, so the removed row disappears and later rows move up one position.
        notifyDataSetChanged();
        deleteInProgress = false;
        // Deleting a type 2 (check) entry also sets the activity's chart refresh flag and calls
        // its onCourseListFailed.
        if (casehisType == 2 && context != null) {
            ((PatientCourseOfDiseaseActivity) context).chartRefreshing = true;
            ((PatientCourseOfDiseaseActivity) context).onCourseListFailed();
        }
    }

    /**
     * 重置删除中标记
     */
    public void clearDeleteFlag() {
        // Lets delete taps be accepted again, without touching the stored id or type.
        deleteInProgress = false;
    }
}
