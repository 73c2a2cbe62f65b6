/*
 * Feeds an expandable list with contact groups: each WorkContactsData becomes a header row showing
 * its group name, its contact count and an expand arrow, and each entry of its getContacts() list
 * becomes a child row. Both row kinds inflate their layout only when no recycled view is offered,
 * cache the subviews in a holder kept as the view's tag, and re-bind every field on each call.
 * Group and child positions index straight into the groups list and its contact lists.
 */
package com.melnovik.cimp.ui.outpatient.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.StringUtil;

import java.util.ArrayList;

/**
 * 通讯录医生列表适配器
 */
@SuppressLint("InflateParams")
public class ContactsExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Read live by every callback rather than copied, so the group count, the child counts and the
     * lookups all follow whatever list is currently held.
     */
    private ArrayList<WorkContactsData> groups;
    /**
     * Built once in the constructor from a drawable resource and passed to every child row's image
     * load.
     */
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

    public ContactsExpandableAdapter(Context context,
                                     ArrayList<WorkContactsData> groups) {
        this.context = context;
        this.groups = groups;

        displayOptions = ImageOptionsUtil.createDisplayOptions(R.drawable.ico_morentouxiang);
    }

    /**
     * Only swaps the reference; rows already on screen keep their old data until the adapter is
     * notified of the change.
     */
    public void setGroups(ArrayList<WorkContactsData> groups) {
        this.groups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getContacts().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Returns the child position itself, so ids repeat across groups; hasStableIds() reports
        // false to match.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getContacts().size();
    }

    @Override
    @SuppressLint("InflateParams")
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A null convertView means a fresh row, so the layout is inflated and its views are looked
        // up once; a recycled row reuses the holder stored in its tag.
        ChildViewHolder child = null;
        if (convertView == null) {
            child = new ChildViewHolder();
            // Inflated with a null parent, which is why the InflateParams lint warning is
            // suppressed.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.contacts_doctor_child_item, null);
            child.nameView = (TextView) convertView
                    .findViewById(R.id.contactsDoctorName);
            child.hospitalView = (TextView) convertView
                    .findViewById(R.id.contactsDoctorHospital);
            child.levelView = (TextView) convertView
                    .findViewById(R.id.contactsDoctorLevel);
            child.officeView = (TextView) convertView
                    .findViewById(R.id.contactsDoctorOffice);
            child.friendLayout = (LinearLayout) convertView
                    .findViewById(R.id.contactsMyFriend);
            child.longLine = convertView.findViewById(R.id.line_long);
            child.shortLine = convertView.findViewById(R.id.line_short);
            child.headerImage = (CircleImageView) convertView.findViewById(R.id.contactsDoctorHeaderImg);
            convertView.setTag(child);
        } else {
            child = (ChildViewHolder) convertView.getTag();
        }
        // Every field and visibility is set on each call, because a recycled row still shows the
        // previous contact's values.
        child.nameView.setText(groups.get(groupPosition).getContacts()
                .get(childPosition).getUserName());
        child.hospitalView.setText(groups.get(groupPosition).getContacts()
                .get(childPosition).getHospital());
        child.levelView.setText(groups.get(groupPosition).getContacts()
                .get(childPosition).getLevel());
        child.officeView.setText(groups.get(groupPosition).getContacts()
                .get(childPosition).getOffice());
        // The photo is loaded into the round header image with the shared display options.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(groups.get(groupPosition).getContacts().get(childPosition).getPhoto(), child.headerImage, displayOptions);
        // An isFriend value of 1 shows the friend marker; any other value makes it INVISIBLE,
        // which keeps its space so the row layout does not shift.
        if (groups.get(groupPosition).getContacts().get(childPosition)
                .getIsFriend() == 1) {
            child.friendLayout.setVisibility(View.VISIBLE);
        } else {
            child.friendLayout.setVisibility(View.INVISIBLE);
        }
        // The last child of a group gets the long divider and the others get the short one; for a
        // group of 3 contacts, child 2 shows the long line and children 0 and 1 show the short
        // line.
        if (childPosition == groups.get(groupPosition).getContacts().size() - 1) {
            child.longLine.setVisibility(View.VISIBLE);
            child.shortLine.setVisibility(View.GONE);
        } else {
            child.longLine.setVisibility(View.GONE);
            child.shortLine.setVisibility(View.VISIBLE);
        }
        // An empty level or office hides its TextView entirely instead of leaving a blank gap.
        if (StringUtil.isEmpty(groups.get(groupPosition).getContacts().get(childPosition).getLevel())) {
            child.levelView.setVisibility(View.GONE);
        } else {
            child.levelView.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isEmpty(groups.get(groupPosition).getContacts().get(childPosition).getOffice())) {
            child.officeView.setVisibility(View.GONE);
        } else {
            child.officeView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder group = null;
        if (convertView == null) {
            group = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.contacts_doctor_group_item, null);
            group.officeNameView = (TextView) convertView
                    .findViewById(R.id.contactsDoctorOfficeName);
            group.friendNumView = (TextView) convertView
                    .findViewById(R.id.contactsDoctorFriendNum);
            convertView.setTag(group);
        } else {
            group = (GroupViewHolder) convertView.getTag();
        }
        group.officeNameView.setText(groups.get(groupPosition).getGroupName());
        // The count is turned into a String first, because TextView.setText(int) would treat the
        // number as a resource id.
        group.friendNumView.setText("" + groups.get(groupPosition).getContacts().size());
        // The arrow icon follows the expanded state and is drawn to the left of the group name.
        if (isExpanded) {
            Drawable drawable = context.getResources().getDrawable(
                    R.drawable.ico_xialajiantou_s);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            group.officeNameView.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(
                    R.drawable.ico_xialajiantou);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            group.officeNameView.setCompoundDrawables(drawable, null, null, null);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver click events for child rows.
        return true;
    }

    /**
     * Holds the child row's subviews so rebinding skips the findViewById lookups.
     */
    class ChildViewHolder {
        TextView nameView;
        TextView hospitalView;
        TextView levelView;
        TextView officeView;
        LinearLayout friendLayout;
        View longLine;
        View shortLine;
        CircleImageView headerImage;
    }

    /**
     * Holds the header row's group-name and count views for reuse.
     */
    class GroupViewHolder {
        private TextView officeNameView;
        private TextView friendNumView;
    }
}
