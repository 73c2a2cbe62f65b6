/*
 * Backs an ExpandableListView of doctor groups, where each WorkContactsData group owns a list of
 * WorkContacts children. Group rows show the name, total and an arrow matching the expansion
 * state. Child rows show contact details, select state, friend marker and a divider. Tapping a
 * group's select control toggles that group's flag, copies it to all its children, expands the
 * group, reports every selected and selectable contact across all groups to the callback, and
 * redraws. Child and group rows are recycled through holders kept in view tags.
 */
package com.melnovik.cimp.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.chat.activitys.callback.ContactsListCallback;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生联系人分组适配类
 */
@NBSInstrumented
public class GroupContactsAdapter extends BaseExpandableListAdapter implements View.OnClickListener{
	
	Context context;
	
	/**
	 * May be null; onClick then skips building and reporting the selection.
	 */
	ContactsListCallback selectionListener;
	
	List<WorkContactsData> groups;
	
	/**
	 * Kept so onClick can expand the group whose select control was tapped.
	 */
	ExpandableListView listView;

	private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
	public GroupContactsAdapter(ExpandableListView listView, Context context,
			List<WorkContactsData> groups, ContactsListCallback selectionListener) {
		this.listView = listView;
		this.context = context;
		this.groups = groups;
		this.selectionListener = selectionListener;
		imageOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
	}
	
	/**
	 * 获取分组的数量
	 */
	@Override
	public int getGroupCount() {
		return groups.size();
	}

	/**
	 * 获取子列表的数量
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's contacts list must be non-null, since its size is read directly.
		return groups.get(groupPosition).getContacts().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * 获取分组视图
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.creategroupchatdoctor_group_item, null);
			groupViewHolder = new GroupViewHolder(convertView);
		}
		
		// The tag is read in both branches, because the holder constructor sets it on new views.
		groupViewHolder = (GroupViewHolder) convertView.getTag();
		// The group position is stored on the select control so the shared onClick knows which
		// group was tapped; the listener is set again on each bind.
		groupViewHolder.selectView.setTag(groupPosition);
		groupViewHolder.selectView.setSelected((groups.get(groupPosition).isSelect()));
		groupViewHolder.selectView.setOnClickListener(this);
		groupViewHolder.nameView.setText(groups.get(groupPosition).getGroupName());
		// Shows the group's total field, not the size of its contacts list.
		groupViewHolder.countView.setText(groups.get(groupPosition).getTotal()+"");
		
		if(isExpanded){
			groupViewHolder.arrowView.setImageResource(R.drawable.ico_xialajiantou_s);
		}else{
			groupViewHolder.arrowView.setImageResource(R.drawable.ico_xialajiantou);
		}
		
		return convertView;
	}

	/**
	 * 获取子列表视图
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View viewGroup = null;
		ChildViewHolder childViewHolder = null;
		
		if (convertView == null) {
			viewGroup = LayoutInflater.from(context).inflate(R.layout.creategroupchatdoctor_child_item, null);
			childViewHolder = new ChildViewHolder(viewGroup);
		} else {
			// The recycled view already carries its ChildViewHolder in the tag.
			viewGroup = convertView;
		}

		childViewHolder = (ChildViewHolder) viewGroup.getTag();
		if (groups.get(groupPosition).getContacts().get(childPosition).isSelect()) {
			childViewHolder.selectView.setSelected(true);
		} else {
			childViewHolder.selectView.setSelected(false);
		}
		
		childViewHolder = (ChildViewHolder) viewGroup.getTag();
		childViewHolder.nameView.setText(groups.get(groupPosition).getContacts().get(childPosition).getUserName());
		childViewHolder.hospitalView.setText(groups.get(groupPosition).getContacts().get(childPosition).getHospital());
		childViewHolder.levelView.setText(groups.get(groupPosition).getContacts().get(childPosition).getLevel());
		childViewHolder.officeView.setText(groups.get(groupPosition).getContacts().get(childPosition).getOffice());
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(groups.get(groupPosition).getContacts().get(childPosition).getPhoto(), childViewHolder.avatarView,imageOptions);
		
		if (groups.get(groupPosition).getContacts().get(childPosition).getIsFriend() == 1) {
			childViewHolder.friendView.setVisibility(View.VISIBLE);
		} else {
			childViewHolder.friendView.setVisibility(View.INVISIBLE);
		}
		
		// The background is chosen by canSelect, while setSelected above carries the selection
		// itself.
		if (!groups.get(groupPosition).getContacts().get(childPosition).isCanSelect()) {
			childViewHolder.selectView.setBackgroundResource(R.drawable.creategroup_cannotselect_drawable);
		} else {
			childViewHolder.selectView.setBackgroundResource(R.drawable.creategroup_select_drawable);
		}
		
		// Only the last child gets the long divider; with 3 children, position 2 shows the long
		// line and positions 0 and 1 show the short one.
		if (childPosition == (groups.get(groupPosition).getContacts().size() - 1)) {
			childViewHolder.longLine.setVisibility(View.VISIBLE);
			childViewHolder.shortLine.setVisibility(View.GONE);
		} else {
			childViewHolder.longLine.setVisibility(View.GONE);
			childViewHolder.shortLine.setVisibility(View.VISIBLE);
		}
		
		return viewGroup;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 改变选中的状态
	 */
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// Reads back the Integer group position set in getGroupView.
		int groupPosition = (Integer) view.getTag();
		groups.get(groupPosition).setSelect(!groups.get(groupPosition).isSelect());
		boolean status = groups.get(groupPosition).isSelect();
		
		// Every child takes the group's new state, including children that cannot be selected.
		for (int j = 0; j < groups.get(groupPosition).getContacts().size(); j++) {
			groups.get(groupPosition).getContacts().get(j).setSelect(status);
		}
		
		// Expands the group so its changed children are visible.
		listView.expandGroup(groupPosition);
		
		// Gathers contacts from all groups, not only the tapped one, and keeps only those both
		// selected and selectable; a non-selectable child in a toggled group is marked selected
		// but not reported.
		List<WorkContacts> list = new ArrayList<WorkContacts>();
		if (selectionListener != null) {
			for (WorkContactsData groupDoctorData : groups) {
				for (WorkContacts doctorData : groupDoctorData.getContacts()) {
					if (doctorData.isSelect() && doctorData.isCanSelect()) {
						list.add(doctorData);
					}
				}
			}
			// Called even when nothing is selected, in which case the list is empty.
			selectionListener.onContactsLoaded(list);
		}
		
		// Redraws rows so the group and child select states match the toggled flags.
		notifyDataSetChanged();
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * Replaces the list reference without calling notifyDataSetChanged, so the caller must
	 * refresh.
	 */
	public void setGroups(List<WorkContactsData> groups) {
		this.groups = groups;
	}
	
	class GroupViewHolder{
		
		View itemView;
		
		ImageView arrowView;
		
		View selectView;
		
		TextView nameView;
		
		TextView countView;
		
		public GroupViewHolder(View convertView){
			this.itemView = convertView;
			arrowView = (ImageView) convertView.findViewById(R.id.icon_xiala);
			selectView = convertView.findViewById(R.id.icon_select);
			nameView = (TextView) convertView.findViewById(R.id.keshi);
			countView = (TextView) convertView.findViewById(R.id.creategroupchat_doctor_count_tv);
			convertView.setTag(this);
		}
	}
	
class ChildViewHolder{

		
		View itemView;
		
		ImageView avatarView;
		
		View selectView;
		
		TextView nameView;
		
		TextView hospitalView;
		
		TextView levelView;
		
		TextView officeView;
		
		View friendView;
		
		View shortLine;

		View longLine;
		
		public ChildViewHolder(View convertView){
			this.itemView = convertView;
			// Tagging first is harmless, since the lookups below fill this same instance.
			convertView.setTag(this);
			selectView = convertView.findViewById(R.id.creategroup_select_v);
			nameView = (TextView) convertView.findViewById(R.id.creategroup_workContactsPatientName);
			hospitalView = (TextView) convertView.findViewById(R.id.creategroup_hosipital);
			levelView = (TextView) convertView.findViewById(R.id.creategroup_workContactsPatientStep);
			officeView = (TextView) convertView.findViewById(R.id.creategroup_workContactsPatientRole);
			avatarView = (ImageView) convertView.findViewById(R.id.creategroup_workPatientContactsHeaderImg);
			friendView = convertView.findViewById(R.id.is_friend_tv);
			shortLine = convertView.findViewById(R.id.line_short);
			longLine = convertView.findViewById(R.id.line_long);
		}
	}

}
