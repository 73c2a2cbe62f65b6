/*
 * Lists hospitals by name, reusing each row's holder through its tag. Each bean's click flag picks
 * the styling. A clicked hospital shows deseases_name_color_selected on white, and the others show
 * deseases_name_color_default on color_F0F0F0.
 */
package com.melnovik.cimp.ui.doctor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.doctor.beans.HospitalBean;

import java.util.ArrayList;
import java.util.List;

public class HospitalSelectAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list, so passing null leaves the field null, and
	 * getCount then reports zero rows.
	 */
	private List<HospitalBean> hospitals = new ArrayList<HospitalBean>();
	private Context context;

	public HospitalSelectAdapter(Context context, List<HospitalBean> hospitals) {
		this.context = context;
		this.hospitals = hospitals;
	}

	@Override
	public int getCount() {
		return hospitals != null ? hospitals.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return hospitals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HospitalHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_hospital, null);
			holder = new HospitalHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.levelName);
			holder.layoutView = (LinearLayout) convertView.findViewById(R.id.all_layout);
			convertView.setTag(holder);
		} else {
			holder = (HospitalHolder) convertView.getTag();
		}
		// With an empty list nothing is written, and the row keeps whatever text and colours it
		// had before.
		if (!hospitals.isEmpty()) {
			holder.nameView.setText(hospitals.get(position).getHospital());
			// Both branches set the text colour and the background, so a recycled row never keeps
			// the styling of the hospital it showed before.
			if (hospitals.get(position).isClick()) {
				holder.nameView.setTextColor(context.getResources().getColor(R.color.deseases_name_color_selected));
				holder.nameView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			} else {
				holder.nameView.setTextColor(context.getResources().getColor(R.color.deseases_name_color_default));
				holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.color_F0F0F0));
			}
		}
		return convertView;
	}

	class HospitalHolder {
		private TextView nameView;
		private LinearLayout layoutView;
	}
}
