/*
 * Fills a ListView with doctor search results, one row per WorkContacts entry in the list given to
 * the constructor. The adapter keeps that list reference rather than a copy, so caller changes
 * appear after notifyDataSetChanged. Rows are recycled through a DoctorViewHolder stored in each
 * view's tag. Each bind loads the avatar with placeholder options built once and sets text,
 * selection icon and friend marker from the entry.
 */
package com.melnovik.cimp.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.circleimageview.CircleImageView;

import java.util.List;

/**
 * 医生搜索适配类
 */
public class ContactSearchDoctorAdapter extends BaseAdapter {
	
	private Context context = null;
	
	/**
	 * Read on every getCount, getItem and getView, so it must be non-null.
	 */
	private List<WorkContacts> contacts = null;
	
	private LayoutInflater inflater = null;
	
	/**
	 * Built once in the constructor with the default avatar as placeholder and reused for every
	 * row.
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
	
	public ContactSearchDoctorAdapter(Context context, List<WorkContacts> contacts){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.contacts = contacts;
		imageOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
	}
	
	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DoctorViewHolder viewHolder = null;
		
		// A new view gets its holder from the holder constructor, which stores itself in the tag;
		// recycled views read that tag back.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.create_chat_search_doctor_item, null);
			viewHolder = new DoctorViewHolder(convertView);
		}else{
			viewHolder = (DoctorViewHolder) convertView.getTag();
		}
		
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(contacts.get(position).getPhoto(), viewHolder.avatarView,imageOptions);
		viewHolder.nameView.setText(contacts.get(position).getUserName());
		viewHolder.hospitalView.setText(contacts.get(position).getHospital());
		viewHolder.levelView.setText(contacts.get(position).getLevel());
		viewHolder.officeView.setText(contacts.get(position).getOffice());
		
        // Picks one of three icons: not selectable always shows ico_yixuanze whatever the select
        // flag; selectable and selected shows ico_xuanze_s; selectable but unselected shows
        // ico_xuanze.
        if (contacts.get(position).isCanSelect()) {
            if (contacts.get(position).isSelect()) {
				viewHolder.selectView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_xuanze_s));
			} else {
				viewHolder.selectView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_xuanze));
			}
		} else {
			viewHolder.selectView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ico_yixuanze));
		}

		// Only isFriend == 1 shows the friend marker; INVISIBLE keeps its space, so row layout
		// does not shift.
		if (contacts.get(position).getIsFriend() == 1) {
			viewHolder.friendLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.friendLayout.setVisibility(View.INVISIBLE);
		}
        
		return convertView;
	}
	
	/**
	 * 医生条目的视图
	 */
	class DoctorViewHolder{
		
		View selectView = null;
		
		CircleImageView avatarView;
		
		TextView nameView;
		
		TextView hospitalView;
		
		TextView levelView;
		
		TextView officeView;

		LinearLayout friendLayout;
		
		View shortLine;
		View longLine;
		
		public DoctorViewHolder(View convertView){
			 selectView = convertView.findViewById(R.id.creategroup_select_v);
	         avatarView = (CircleImageView) convertView.findViewById(R.id.creategroup_workPatientContactsHeaderImg);
	         nameView = (TextView) convertView.findViewById(R.id.contactsDoctorName);
	         hospitalView = (TextView) convertView.findViewById(R.id.contactsDoctorHospital);
	         levelView = (TextView) convertView.findViewById(R.id.contactsDoctorLevel);
	         officeView = (TextView) convertView.findViewById(R.id.contactsDoctorOffice);
	         friendLayout = (LinearLayout) convertView.findViewById(R.id.contactsMyFriend);
	         longLine = convertView.findViewById(R.id.line_long);
	         shortLine = convertView.findViewById(R.id.line_short);
	         // Storing the holder in the tag lets getView recover it from recycled rows.
	         convertView.setTag(this);
		}
	}

}
