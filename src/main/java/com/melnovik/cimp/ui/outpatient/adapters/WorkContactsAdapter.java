/*
 * Shows work contacts in an indexed list, each row with avatar, name, hospital, level, office and
 * a friend tag. A letter header appears above the first row of each initial. A section is the
 * character code of the first character of the uppercased string Letter.getFirstLetter returns for
 * a user name. getView compares getSectionForPosition with getPositionForSection to decide where
 * headers go, so a header lands wherever an initial first occurs in the list's order.
 */
package com.melnovik.cimp.ui.outpatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.view.sort.Letter;

import java.util.List;
import java.util.Locale;

/**
 * 通讯录适配器
 *
 */
public class WorkContactsAdapter extends BaseAdapter implements SectionIndexer
{
	/**
	 * '#' followed by A to Z, giving the 27 entries returned by getSections.
	 */
	private String indexLetters="#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private Context context = null;
	private LayoutInflater inflater = null;
	private List<WorkContacts> contacts = null;
	private DisplayImageOptions avatarOptions = null;
	
	public WorkContactsAdapter(Context context, List<WorkContacts> contacts)
	{
		this.context = context;
		this.contacts = contacts;
		inflater = LayoutInflater.from(this.context);
		//默认头像
		avatarOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == view) {
			view = inflater.inflate(R.layout.workbench_dector_friends_indexable_item, null);
			holder = new ViewHolder(view);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// For contacts whose initials are A, A, B, positions 0 and 2 are the first of their
		// section and show a header, while position 1 hides it.
		int section = getSectionForPosition(position);
		
		if (position == getPositionForSection(section)) {
			holder.letterTv.setVisibility(View.VISIBLE);
			holder.letterTv.setText(Letter.getFirstLetter(contacts.get(position).getUserName()).toUpperCase(Locale.CHINA));
		} else {
			holder.letterTv.setVisibility(View.GONE);
		}
		
		holder.nameTv.setText(contacts.get(position).getUserName());
		// ImageLoader loads the photo url into the circle view using avatarOptions, built from
		// ico_morentouxiang in the constructor.
		ImageLoader.getInstance().displayImage(contacts.get(position).getPhoto(), holder.photoImg, avatarOptions);
		
		holder.hospitalTv.setText(contacts.get(position).getHospital());
		holder.identityTv.setText(contacts.get(position).getLevel());
		holder.physicianNameTv.setText(contacts.get(position).getOffice());
		
		// INVISIBLE rather than GONE keeps the tag's space, so the row layout does not shift
		// between friends and non-friends.
		if (1 == contacts.get(position).getIsFriend()) {
			holder.friendTagLayout.setVisibility(View.VISIBLE);
		} else {
			holder.friendTagLayout.setVisibility(View.INVISIBLE);
		}
		
		return view;
	}
	
	class ViewHolder
	{
		TextView letterTv = null;
		CircleImageView photoImg = null;
		TextView nameTv = null;
		TextView hospitalTv = null;
		LinearLayout friendTagLayout = null;
		TextView identityTv = null;
		TextView physicianNameTv = null;
		
		ViewHolder(View view)
		{
			letterTv  = (TextView) view.findViewById(R.id.dector_friends_letter_tv);
			photoImg = (CircleImageView) view.findViewById(R.id.friend_photo_img);
			nameTv = (TextView) view.findViewById(R.id.friend_name_tv);
			hospitalTv = (TextView) view.findViewById(R.id.hospital_tv);
			friendTagLayout = (LinearLayout) view.findViewById(R.id.is_friend_tv);
			identityTv = (TextView) view.findViewById(R.id.physician_identity_tv);
			physicianNameTv = (TextView) view.findViewById(R.id.physician_name_tv);
			view.setTag(this);
		}
	}

	@Override
	public Object[] getSections() {
		// Builds a new array on each call, one single-character string per character of
		// indexLetters.
		String[] sectionLetterString=new String[indexLetters.length()];
		for (int i=0;i<indexLetters.length();i++){
			sectionLetterString[i]=String.valueOf(indexLetters.charAt(i));
		}
		return sectionLetterString;
	}

	/**
	 * The section argument is compared as a character code, 66 for 'B'. The scan walks the list
	 * from the start on every call and returns the first contact with that initial, or -1 if there
	 * is none.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = Letter.getFirstLetter(contacts.get(i).getUserName()).toUpperCase(Locale.CHINA);
			char firstChar = sortStr.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char widened to int, so an initial of 'C' gives 67.
		String sortStr = Letter.getFirstLetter(contacts.get(position).getUserName()).toUpperCase(Locale.CHINA);
		return sortStr.charAt(0);
	}
}
