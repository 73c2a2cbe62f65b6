/*
 * Shows review indicator results, read-only, as an expandable list. Each group is one
 * IndicatorCheckList titled by its check option name, and its children are that entry's
 * IndicatorList items. The adapter holds the list passed to the constructor, so group and child
 * counts follow that list. Group rows reuse convertView through GroupViewHolder. Child rows are
 * inflated anew on every call, so each one starts from the layout's defaults before its value,
 * range, arrow and divider are set.
 */
package com.melnovik.cimp.ui.outpatient.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.activitys.view.ReviewCommentCallback2;
import com.melnovik.cimp.ui.outpatient.beans.response.ReviewCommentBean;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.util.StringUtil;

import java.util.List;

public class IndicatorDetailAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<ReviewCommentBean.IndicatorCheckList> indicatorCheckLists;

    private DisplayImageOptions avatarOptions;

    private ReviewCommentCallback2 selectListener;

    public IndicatorDetailAdapter(Context context, List<ReviewCommentBean.IndicatorCheckList> indicatorCheckLists, ReviewCommentCallback2 selectListener) {
        this.context = context;
        this.indicatorCheckLists = indicatorCheckLists;
        this.avatarOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
        this.selectListener = selectListener;
    }

    /**
     * Indexes the same nested lists as getChildrenCount, so both positions must be in range for
     * the current data.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return indicatorCheckLists.get(groupPosition).getIndicatorList().get(childPosition);
    }

    /**
     * Ids are plain positions, which is why hasStableIds reports false.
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
        // convertView is not reused here: a new holder and row view are built on every call, so no
        // state carries over from another child.
        ChildViewHolder holder = new ChildViewHolder();
        View childView = LayoutInflater.from(context).inflate(R.layout.detail_indicator_child_item, null);
        holder.nameTv = (TextView) childView.findViewById(R.id.detail_indicator_child_name_tv);
        holder.valueTv = (TextView) childView.findViewById(R.id.detail_indicator_child_value_tv);
        holder.unitTv = (TextView) childView.findViewById(R.id.detail_indicator_child_unit_tv);
        holder.rangeTv = (TextView) childView.findViewById(R.id.expandablelistviewValue);
        holder.arrowImg = (ImageView) childView.findViewById(R.id.indicator_img);
        holder.lineImg = (ImageView) childView.findViewById(R.id.lineImg);
        childView.setTag(holder);

        ReviewCommentBean.IndicatorList indicator = indicatorCheckLists.get(groupPosition).getIndicatorList().get(childPosition);
        holder.nameTv.setText(indicator.getIndicatorName());
        holder.valueTv.setText(indicator.getValue());
        holder.unitTv.setText(indicator.getUnit());

        // A warn of 1 paints the value in color_ED5565; any other warn uses
        // workbench_letter_text_color.
        if (1 == indicator.getWarn()) {
            holder.valueTv.setTextColor(context.getResources().getColor(R.color.color_ED5565));
        } else {
            holder.valueTv.setTextColor(context.getResources().getColor(R.color.workbench_letter_text_color));
        }

        // When StringUtil.isEquals finds both bounds equal, the range shows one bound alone.
        // Otherwise it shows "min-max", so minWarn "3.9" and maxWarn "6.1" give "3.9-6.1".
        if (StringUtil.isEquals(indicator.getMaxWarn(), indicator.getMinWarn())) {
            holder.rangeTv.setText(indicator.getMaxWarn());
        } else {
            holder.rangeTv.setText(indicator.getMinWarn() + "-" + indicator.getMaxWarn());
        }

        // Only valueType 1 gets an arrow decision; for other types arrowImg keeps the visibility
        // the freshly inflated layout gives it.
        if (indicator.getValueType() == 1) {//value类型
            // The strings are parsed as doubles only after both are checked non-empty. A value
            // above maxWarn shows v271_img_xiangshang, so value "7.2" with maxWarn "6.1" takes
            // this branch.
            if (!StringUtil.isEmpty(indicator.getValue())
                    && !StringUtil.isEmpty(indicator.getMaxWarn())
                    && Double.parseDouble(indicator.getValue()) > Double.parseDouble(indicator.getMaxWarn())) {
                holder.arrowImg.setVisibility(View.VISIBLE);
                holder.arrowImg.setImageResource(R.drawable.v271_img_xiangshang);
            } else if (!StringUtil.isEmpty(indicator.getValue())
                    && !StringUtil.isEmpty(indicator.getMinWarn())
                    && Double.parseDouble(indicator.getValue()) < Double.parseDouble(indicator.getMinWarn())) {
                // Reached only when the value is not above maxWarn but is below minWarn, so value
                // "3.1" with minWarn "3.9" shows v271_img_xiangxia; at most one arrow image is
                // ever set.
                holder.arrowImg.setVisibility(View.VISIBLE);
                holder.arrowImg.setImageResource(R.drawable.v271_img_xiangxia);
            } else {
                // An empty value, a missing bound or a value inside the range hides the arrow.
                holder.arrowImg.setVisibility(View.GONE);
            }
        }
        
        // The divider image shows only under the last child of a group, so in a three-item group
        // only childPosition 2 shows it.
        if(childPosition == indicatorCheckLists.get(groupPosition).getIndicatorList().size()-1){
            holder.lineImg.setVisibility(View.VISIBLE);
        }else{
            holder.lineImg.setVisibility(View.GONE);
        }

        return childView;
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
        // Inflates and tags a row on first use, then reads the holder back from a recycled view.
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
        
        // The icon is picked from isExpanded on every bind, so a recycled row never keeps another
        // group's arrow.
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
        TextView rangeTv;
        ImageView arrowImg;
        ImageView lineImg;
    }

    class GroupViewHolder {
        private TextView titleTv;
        private ImageView indicatorIcon;
    }

    /**
     * Returning true lets the ExpandableListView deliver taps on child rows.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
