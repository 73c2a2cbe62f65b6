/*
 * Shows a list of offices as text rows from item_select_hospital. It colours the selected one by
 * its isClick flag and can paint every row white when highlightSelected is set. A null list is
 * treated as empty for the row count.
 */
package com.melnovik.cimp.ui.doctor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.doctor.beans.response.GetOfficesResBean;

import java.util.ArrayList;
import java.util.List;

public class HospitalListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The empty initial list is replaced by the constructor argument, which may be null; getCount
	 * guards that case.
	 */
	private List<GetOfficesResBean.Data> offices = new ArrayList<GetOfficesResBean.Data>();
	private boolean highlightSelected;

	public HospitalListAdapter(Context context,
			List<GetOfficesResBean.Data> offices, boolean highlightSelected) {
		this.context = context;
		this.offices = offices;
		this.highlightSelected = highlightSelected;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is not asked for any.
		return offices != null ? offices.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return offices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HospitalViewHolder hospitalViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_select_hospital, null);
			hospitalViewHolder = new HospitalViewHolder();

			hospitalViewHolder.levelName = (TextView) convertView
					.findViewById(R.id.levelName);
			hospitalViewHolder.container = (LinearLayout) convertView
					.findViewById(R.id.all_layout);
			convertView.setTag(hospitalViewHolder);
		} else {
			hospitalViewHolder = (HospitalViewHolder) convertView.getTag();
		}
		if(!offices.isEmpty()){
			// The flag is fixed for the adapter's life, so when true every row gets the white
			// background. Rows are never painted otherwise.
			if (highlightSelected){
				hospitalViewHolder.levelName
						.setBackgroundColor(context.getResources().getColor(
								R.color.white));
			}
			// Both branches set a text colour, so a recycled row never keeps the selected colour
			// from an earlier office.
			if(offices.get(position).isClick()){
				hospitalViewHolder.levelName.setTextColor(context.getResources().getColor(R.color.deseases_name_color_selected));

			}else{
				hospitalViewHolder.levelName.setTextColor(context.getResources().getColor(R.color.deseases_name_color_default));
			}
			hospitalViewHolder.levelName.setText(offices.get(position)
					.getOffice());
		}
		return convertView;
	}

	/**
	 * Caches the row's views and is stored as the view's tag for reuse.
	 */
	class HospitalViewHolder {
		private TextView levelName;
		private LinearLayout container;
	}

}
