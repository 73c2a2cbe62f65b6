/*
 * Renders each office of a hospital as a list row showing its name and a formatted
 * registered-doctor count. It reads from the list passed to the constructor, with no copy. Rows
 * are recycled through a ViewHolder stored in the row view's tag.
 */
package com.melnovik.cimp.ui.hospital.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.hospital.beans.response.HospitalInfoBean;

import java.util.List;

/**
 * 科室
 */
public class OfficeAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	List<HospitalInfoBean.OfficeInfo> offices;
	
	public OfficeAdapter(Context context, List<HospitalInfoBean.OfficeInfo> offices) {
		this.context = context;
		this.offices = offices;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return offices == null ? 0 :offices.size();
	}

	@Override
	public Object getItem(int position) {
		return getOffice(position);
	}

	/**
	 * Uses List.get, so a position outside the list throws IndexOutOfBoundsException.
	 */
	public HospitalInfoBean.OfficeInfo getOffice(int position){
		return offices.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}

	class ViewHolder {
		@ViewInject(R.id.officeNameTv)
		TextView officeNameView;

		@ViewInject(R.id.doctorCountTv)
		TextView doctorCountView;

		ViewHolder(View view) {
			ViewUtils.inject(this, view);
			// Storing the holder in the tag lets getView recover it from a recycled view without
			// new lookups.
			view.setTag(this);
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hospital_sick_listview_item, null);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both texts are set on every call, so a recycled row never shows the previous office's
		// values.
		holder.doctorCountView.setText(String.format(context.getString(R.string.authenticationdoctorcount_string),offices.get(position).getRegisterDoctorTotal()));
		holder.officeNameView.setText(offices.get(position).getOfficeName());
		return convertView;
	}

}
