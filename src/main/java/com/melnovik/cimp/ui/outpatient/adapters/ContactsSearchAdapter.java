/*
 * Binds a flat list of WorkContacts to search-result rows. Each row shows the contact's photo,
 * name, hospital, level, office, a friend marker and a divider line. Rows are recycled through a
 * holder that tags its own view, and each getView call rebinds all fields for its position.
 */
package com.melnovik.cimp.ui.outpatient.adapters;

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
 * 通讯录医生搜索适配器
 */
public class ContactsSearchAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Context context;
	private List<WorkContacts> contacts;
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	
	public ContactsSearchAdapter(Context context, List<WorkContacts> contacts) {
		this.context = context;
		this.contacts = contacts;
		// The inflater is created once here and reused for every new row.
		inflater = LayoutInflater.from(context);
        displayOptions = ImageOptionsUtil.createDisplayOptions(R.drawable.ico_morentouxiang);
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
		// The position doubles as the item id, so ids are not tied to a particular contact.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
						ViewGroup parent) {
		SearchViewHolder holder;
        // Only a missing convertView causes inflation; the SearchViewHolder constructor then
        // stores itself as the tag that the else branch reads back.
        if (convertView == null) {
			convertView = inflater.inflate(R.layout.contacts_doctor_search_item, null);
			holder = new SearchViewHolder(convertView);
			} else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(contacts.get(position).getPhoto(), holder.headerImage, displayOptions);

        holder.nameView.setText(contacts.get(position).getUserName());
        holder.hospitalView.setText(contacts.get(position).getHospital());
        holder.levelView.setText(contacts.get(position).getLevel());
        holder.officeView.setText(contacts.get(position).getOffice());
        // An isFriend value of 1 shows the friend marker; any other value makes it GONE, so the
        // row collapses that space.
        if (contacts.get(position).getIsFriend() == 1) {
            holder.friendLayout.setVisibility(View.VISIBLE);
        } else {
            holder.friendLayout.setVisibility(View.GONE);
        }
        // The final row gets the long divider and every other row gets the short one; with 5
        // results, row 4 shows the long line.
        if (position == contacts.size() - 1) {
            holder.longLine.setVisibility(View.VISIBLE);
            holder.shortLine.setVisibility(View.GONE);
        } else {
            holder.longLine.setVisibility(View.GONE);
            holder.shortLine.setVisibility(View.VISIBLE);
        }

        return convertView;
	}

    class SearchViewHolder {
        CircleImageView headerImage;
        TextView nameView;
        TextView hospitalView;
        TextView levelView;
        TextView officeView;
        LinearLayout friendLayout;
        View longLine;
        View shortLine;

        /**
         * Looks up every subview once and tags the row with this holder, so a recycled view is
         * recognised in getView.
         */
        SearchViewHolder(View v) {
            headerImage = (CircleImageView) v.findViewById(R.id.contactsDoctorHeaderImg);
            nameView = (TextView) v.findViewById(R.id.contactsDoctorName);
            hospitalView = (TextView) v.findViewById(R.id.contactsDoctorHospital);
            levelView = (TextView) v.findViewById(R.id.contactsDoctorLevel);
            officeView = (TextView) v
                    .findViewById(R.id.contactsDoctorOffice);
            friendLayout = (LinearLayout) v
                    .findViewById(R.id.contactsMyFriend);
            longLine = v.findViewById(R.id.line_long);
            shortLine = v.findViewById(R.id.line_short);
            v.setTag(this);
        }

    }
}
