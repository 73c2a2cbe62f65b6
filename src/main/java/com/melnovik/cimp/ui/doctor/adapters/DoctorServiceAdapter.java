/*
 * Shows a doctor's services as rows with an icon, a name and a price text. Each row's holder fills
 * its annotated fields through xUtils injection and tags itself on the row, which is how getView
 * gets it back for a recycled row. The icon comes from the service item code, and the price text
 * and its colour come from the free-limit status.
 */
package com.melnovik.cimp.ui.doctor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.doctor.beans.response.DoctorPersonalInfoBean.ServiceList;

import java.util.List;

/**
 * 描述：医生个人信息，服务列表
 */
public class DoctorServiceAdapter extends BaseAdapter{
	
	LayoutInflater inflater;
	Context context;
	List<ServiceList> services;
	
	public DoctorServiceAdapter(Context context, List<ServiceList> services){
		this.context = context;
		this.services = services;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never calls getView or getItem with
		// it.
		return services == null ? 0 : services.size();
	}

	@Override
	public Object getItem(int position) {
		return getService(position);
	}

	public ServiceList getService(int position) {
		return services.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.doctor_service_item, null);
			holder = new ServiceHolder(convertView);
		}else{
			holder = (ServiceHolder)convertView.getTag();
		}
		// Codes 1 and 2 each pick their own icon and any other code gets the default one. Every
		// branch sets an icon, so a recycled row never keeps the icon of its previous service.
		switch(services.get(position).getServiceItemCode()){
		case 1:
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_s102_tuwenzixun));
			break;
		case 2:
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_s102_zaixianzhenshi));
			break;
		default:
			holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_s102_moren));
		}
		holder.nameView.setText(services.get(position).getServiceName());
		// Status 1 shows the sale price followed by the price suffix string, for example 30
		// becomes "30" plus that suffix, in review_time_color. Any other status shows the
		// limited-free text in personalcenter_red_color.
		if(services.get(position).getFreeLimitStatus() == 1){
			holder.priceView.setText(services.get(position).getSalePrice() + context.getString(R.string.service_price_string));
			holder.priceView.setTextColor(context.getResources().getColor(R.color.review_time_color));
		}else{
			holder.priceView.setText(context.getString(R.string.free_timelimit_string));
			holder.priceView.setTextColor(context.getResources().getColor(R.color.personalcenter_red_color));
		}
		return convertView;
	}
	
	class ServiceHolder{
		@ViewInject(R.id.serviceIcon)
		ImageView iconView;
		@ViewInject(R.id.serviceNameTv)
		TextView nameView;
		@ViewInject(R.id.servicePriceTv)
		TextView priceView;
		
		/**
		 * The inject call fills the fields from v by the ids in their annotations. Tagging v here
		 * is what the recycled-row branch of getView depends on.
		 */
		ServiceHolder(View v){
			ViewUtils.inject(this, v);
			v.setTag(this);
		}
	}
}
