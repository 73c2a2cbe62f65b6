/*
 * Lets a user fill in review indicator results in an expandable list grouped by check option.
 * Numeric values are edited in place; select-type values are chosen through a callback. Child rows
 * are inflated anew on each call. A numeric row gets a ValueChangeWatcher that writes the typed
 * text back into indicatorCheckLists and then calls the ReviewCommentCallback2. A select row gets
 * a ChildClickListener that hands its option list and positions to the same callback. The adapter
 * holds the caller's list, so edits made here show up in that list.
 */
package com.melnovik.cimp.ui.outpatient.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.activitys.view.ReviewCommentCallback2;
import com.melnovik.cimp.ui.outpatient.beans.response.ReviewCommentBean;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ReviewIndicatorAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<ReviewCommentBean.IndicatorCheckList> indicatorCheckLists;

    private DisplayImageOptions avatarOptions;

    private ReviewCommentCallback2 selectListener;

    public ReviewIndicatorAdapter(Context context, List<ReviewCommentBean.IndicatorCheckList> indicatorCheckLists, ReviewCommentCallback2 selectListener) {
        this.context = context;
        this.indicatorCheckLists = indicatorCheckLists;
        this.avatarOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
        this.selectListener = selectListener;
    }

    /**
     * Positions index the nested lists directly and must fit the current data.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return indicatorCheckLists.get(groupPosition).getIndicatorList().get(childPosition);
    }

    /**
     * Ids are positions, consistent with hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return indicatorCheckLists.get(groupPosition).getIndicatorList().size();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so each row's watcher and click listener belong
        // only to that view and none is carried over from another position.
        ChildViewHolder holder = new ChildViewHolder();
        View childView = LayoutInflater.from(context).inflate(R.layout.expandablelistview_child_item, null);
        holder.nameTv = (TextView) childView.findViewById(R.id.expandablelistview_child_left_tv);
        holder.unitTv = (TextView) childView.findViewById(R.id.unit_tv);
        holder.rightTv = (TextView) childView.findViewById(R.id.expandablelistview_child_right_tv);
        holder.valueTv = (TextView) childView.findViewById(R.id.expandablelistviewValue);
        holder.valueEdit = (EditText) childView.findViewById(R.id.input_et);
        holder.rightLayout = (LinearLayout) childView.findViewById(R.id.expandablelistview_child_right_layout);
        childView.setTag(holder);

        ReviewCommentBean.IndicatorList indicator = indicatorCheckLists.get(groupPosition).getIndicatorList().get(childPosition);

        // valueType 1 means a typed number and 2 a choice from selectValueList. Any other value
        // leaves both right-side views as the layout gives them, with only the name and range
        // filled.
        int valueType = indicator.getValueType();

        // Equal bounds show a single number; otherwise the range shows "min-max", so minWarn "60"
        // and maxWarn "100" give "60-100".
        if (StringUtil.isEquals(indicator.getMaxWarn(), indicator.getMinWarn())) {
            holder.valueTv.setText(indicator.getMaxWarn());
        } else {
            holder.valueTv.setText(indicator.getMinWarn() + "-" + indicator.getMaxWarn());
        }

        if (1 == valueType) {//value类型
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.rightTv.setVisibility(View.GONE);

            holder.unitTv.setText(indicator.getUnit());
            // setText runs before addTextChangedListener, so pre-filling the stored value does not
            // fire the watcher and report an edit the user never made.
            holder.valueEdit.setText(indicator.getValue());

            holder.valueEdit.addTextChangedListener(new ValueChangeWatcher(indicator, holder.valueEdit, groupPosition, childPosition));
        } else if (2 == valueType) {//select类型
            holder.rightLayout.setVisibility(View.GONE);
            holder.rightTv.setVisibility(View.VISIBLE);
            // The first selected option fills the text and ends the loop, turning red when its
            // warn is 1. Each unselected option before it blanks the text and sets the hint. If
            // none is selected, the row ends blank with the hint. A null or empty list leaves the
            // text view as inflated.
            ArrayList<ReviewCommentBean.SelectValueList> selectValueList = indicator.getSelectValueList();
            if (selectValueList != null && !selectValueList.isEmpty()) {
                for (int i = 0; i < selectValueList.size(); i++) {
                    if (selectValueList.get(i).isSelected()) {
                        holder.rightTv.setText(selectValueList.get(i).getValue());

                        if (selectValueList.get(i).getWarn() == 1)
                            holder.rightTv.setTextColor(context.getResources().getColor(R.color.color_ED5565));
                        break;
                    } else {
                        holder.rightTv.setText("");
                        holder.rightTv.setHint("请选择");
                    }
                }
            }
            // The click only forwards the options and positions; changing the selection and
            // refreshing the rows is left to selectListener.
            holder.rightTv.setOnClickListener(new ChildClickListener(indicator, groupPosition, childPosition));
        }

        holder.nameTv.setText(indicator.getIndicatorName());

        return childView;
    }

    /**
     * One instance per select row, capturing the indicator and its positions at bind time.
     */
    @NBSInstrumented
    class ChildClickListener implements View.OnClickListener {

        ReviewCommentBean.IndicatorList indicator;
        int groupPosition;
        int childPosition;

        public ChildClickListener(ReviewCommentBean.IndicatorList indicator, int groupPosition, int childPosition) {
            this.indicator = indicator;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The id check limits the callback to taps on the right-hand text view.
            switch (v.getId()) {
                case R.id.expandablelistview_child_right_tv:
                    selectListener.onCommentSelected(indicator.getSelectValueList(),groupPosition,childPosition);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return indicatorCheckLists.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return indicatorCheckLists.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.expandablelistview_group_item, null);
            groupHolder.titleTv = (TextView) convertView.findViewById(R.id.label_expand_group);
            groupHolder.indicatorIcon = (ImageView) convertView.findViewById(R.id.iv_indicator);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        groupHolder.titleTv.setText(indicatorCheckLists.get(groupPosition).getCheckOptionName());
        // The icon is chosen from isExpanded on every bind, so recycled group rows show the
        // current state.
        if (isExpanded) {
            groupHolder.indicatorIcon.setImageResource(R.drawable.v1231_btn_jiantou1);
        } else {
            groupHolder.indicatorIcon.setImageResource(R.drawable.v1231_btn_jiantou2);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    class ChildViewHolder {
        TextView nameTv;
        TextView unitTv;
        TextView valueTv;
        TextView rightTv;
        EditText valueEdit;
        LinearLayout rightLayout;
    }

    class GroupViewHolder {
        private TextView titleTv;
        private ImageView indicatorIcon;
    }

    /**
     * Returning true lets child taps reach the ExpandableListView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Bound to one EditText and one list position; every change to that field ends in
     * afterTextChanged.
     */
    class ValueChangeWatcher implements TextWatcher {

        ReviewCommentBean.IndicatorList indicator;

        int groupPosition;
        int childPosition;
        EditText valueEdit;

        public ValueChangeWatcher(ReviewCommentBean.IndicatorList indicator, EditText valueEdit, int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.valueEdit = valueEdit;
            this.indicator = indicator;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Writes through groupPosition and childPosition rather than the captured indicator, so
         * those positions must still name the same item when the user types. The full current text
         * is stored each time: typing "12" stores "1" and then "12", with onIndicatorChanged fired
         * after each.
         */
        public void afterTextChanged(Editable s) {
            CMLog.e("ReviewInfoAdapter", "groupPosition is : "+groupPosition+" childPosition is "+childPosition);
            indicatorCheckLists.get(groupPosition).getIndicatorList().get(childPosition).setValue(valueEdit.getText().toString());
            onIndicatorChanged();
        }
    }

    /**
     * Called after every value edit, to tell the listener.
     */
    void onIndicatorChanged() {
        // The callback takes no arguments; when it runs, the new value is already stored in
        // indicatorCheckLists.
        selectListener.onIndicatorChanged();
    }
}
