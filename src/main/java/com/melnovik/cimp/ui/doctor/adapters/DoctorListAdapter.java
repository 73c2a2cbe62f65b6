/*
 * Binds doctor search results to rows of homepage_authoritydoctor_listitem. Each row shows a
 * photo, name, hospital, office, level, sex and joined specialties. Child views are looked up once
 * per inflated row and cached in a DoctorViewHolder kept as the row's tag. Photos load through
 * Universal Image Loader with display options built once in the constructor.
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
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorSearchDoctorResBean;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.StringUtil;

import java.util.List;

public  class DoctorListAdapter extends BaseAdapter {

	/**
	 * Held by reference. getCount reads its size live, so caller changes appear after
	 * notifyDataSetChanged.
	 */
	protected List<FindDoctorSearchDoctorResBean.ResultJsonBean.DataBean> doctors; // 医生列表
	protected Context context;

	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

	public DoctorListAdapter(Context context,
			List<FindDoctorSearchDoctorResBean.ResultJsonBean.DataBean> doctors) {
		this.context = context;
		this.doctors = doctors;
		// Built once around the ico_morentouxiang drawable and reused for every row.
		displayOptions = ImageOptionsUtil.getDisplayImageOptions(R.drawable.ico_morentouxiang);
	}

	@Override
	public int getCount() {
		return doctors.size();
	}

	@Override
	public Object getItem(int position) {
		// Delegates to getDoctor, which returns the same element typed.
		return getDoctor(position);
	}

	public FindDoctorSearchDoctorResBean.ResultJsonBean.DataBean getDoctor(int position) {
		return doctors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoctorViewHolder viewHolder;
		// Only a newly inflated row pays for the findViewById lookups; recycled rows take the
		// cached holder.
		if (convertView == null) {
			viewHolder = new DoctorViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.homepage_authoritydoctor_listitem, null);
			viewHolder.headImage = (CircleImageView) convertView
					.findViewById(R.id.doctorHead);
			viewHolder.hospitalText = (TextView) convertView
					.findViewById(R.id.doctorHospital);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.doctorName);
			viewHolder.officeText = (TextView) convertView
					.findViewById(R.id.doctorOffice);
			viewHolder.levelText = (TextView) convertView
					.findViewById(R.id.doctorLevel);
			viewHolder.skilledText = (TextView) convertView
					.findViewById(R.id.skilled);
			viewHolder.sexText = (TextView) convertView.findViewById(R.id.doctorSex);
			viewHolder.expansionLayout = (LinearLayout) convertView
					.findViewById(R.id.expansionLayout);
			viewHolder.buyText = (TextView) convertView.findViewById(R.id.buyTv);
			viewHolder.coverText = (TextView) convertView
					.findViewById(R.id.coverTv);
			viewHolder.focusText = (TextView) convertView
					.findViewById(R.id.focusTv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DoctorViewHolder) convertView.getTag();
		}
		// The photo is requested again on every bind, so a recycled image view is pointed at this
		// doctor's photo.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(doctors.get(position)
				 .getPhoto(), viewHolder.headImage, displayOptions);
		viewHolder.hospitalText.setText(doctors.get(position)
				  .getHospital());
		viewHolder.nameText.setText(doctors.get(position)
				  .getUserName());
		viewHolder.officeText.setText(doctors.get(position)
				  .getOffice());
		viewHolder.levelText.setText(doctors.get(position)
				  .getLevel().toString());
		// Sex code 2 shows female; any other value, including unknown codes, shows male.
		if (doctors.get(position).getSex()==2){
			viewHolder.sexText.setText(context.getString(R.string.sex_female));
		}else {
			viewHolder.sexText.setText(context.getString(R.string.sex_male));
		}
		// join leaves out a missing specialty part.
		viewHolder.skilledText.setText(StringUtil.join("、",
						doctors.get(position)
								.getSpecializesSike(),
						doctors.get(position)
								.getSpecializesField()));

		
		return convertView;
	}

	/**
	 * A plain cache of the row's child views, attached as the view's tag.
	 */
	class DoctorViewHolder {
		public CircleImageView headImage;
		public TextView nameText;
		public TextView officeText;
		public TextView levelText;
		public TextView hospitalText;
		public TextView skilledText;
		public LinearLayout expansionLayout;
		public TextView buyText;
		public TextView coverText;
		public TextView focusText;
		public TextView sexText;

	}

}
