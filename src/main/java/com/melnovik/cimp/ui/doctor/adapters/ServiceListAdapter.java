/*
 * Shows selectable services as rows from item_select_service, each with the service name and a
 * check mark shown only when that service's check flag is set. Row views are cached in a
 * ServiceViewHolder kept as the view's tag. Getters expose the typed service at a position.
 */
package com.melnovik.cimp.ui.doctor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.doctor.beans.response.SelectServiceResBean;
import com.melnovik.cimp.utils.ImageOptionsUtil;

import java.util.List;

public  class ServiceListAdapter extends BaseAdapter {

	/**
	 * Held by reference, so flipping a service's check flag and calling notifyDataSetChanged
	 * updates its mark.
	 */
	protected List<SelectServiceResBean.ResultJsonBean.DataBean> services; // 服务列表
	protected Context context;

	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

	public ServiceListAdapter(Context context,
			List<SelectServiceResBean.ResultJsonBean.DataBean> services) {
		this.context = context;
		this.services = services;
		displayOptions = ImageOptionsUtil.getDisplayImageOptions(R.drawable.ico_morentouxiang);
	}

	@Override
	public int getCount() {
		return services.size();
	}

	@Override
	public Object getItem(int position) {
		return getService(position);
	}

	/**
	 * Typed access used by getItem; it throws for a position outside the list.
	 */
	public SelectServiceResBean.ResultJsonBean.DataBean getService(int position) {
		return services.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceViewHolder viewHolder;
		// Lookups happen only for a newly inflated row; recycled rows reuse the tagged holder.
		if (convertView == null) {
			viewHolder = new ServiceViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_select_service, null);
			viewHolder.checkIcon = (ImageView) convertView
					.findViewById(R.id.select_img);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.serviceName);
			viewHolder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.select_service_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ServiceViewHolder) convertView.getTag();
		}
		viewHolder.nameText.setText(services.get(position)
				.getServiceName());
   // Both branches are needed because rows are recycled. GONE also removes the icon's space rather
   // than just hiding it.
   if (services.get(position).getCheck()){
	   viewHolder.checkIcon.setVisibility(View.VISIBLE);
   }else {
	   viewHolder.checkIcon.setVisibility(View.GONE);
   }

		return convertView;
	}

	/**
	 * Caches the row's views between binds of recycled rows.
	 */
	class ServiceViewHolder {
		public ImageView checkIcon;
		public TextView nameText;

		public RelativeLayout itemLayout;

	}

}
