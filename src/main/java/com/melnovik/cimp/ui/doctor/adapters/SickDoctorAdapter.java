/*
 * Binds doctor records from the find-by-sickness response to list rows, using the same row layout
 * as the authority doctor list. Child views are looked up once per inflated row and cached in a
 * holder kept as the row's tag. For each position, getView loads the photo through the shared
 * ImageLoader and fills in hospital, name, office, level, sex and a joined specialty text. Unlike
 * AuthorityDoctorAdapter, it sets no click listener. The holder class and fields are not private,
 * so SickDoctorStatusAdapter can read the holder from the tag after calling this getView.
 */
package com.melnovik.cimp.ui.doctor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorFromSickDoctorListResBean.Data;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.StringUtil;

import java.util.List;

/**
 * 描述：医生列表适配器
 */
public class SickDoctorAdapter extends BaseAdapter {
	
	private DisplayImageOptions displayOptions;
	protected Context context;
	protected List<Data> doctors;
	
	public SickDoctorAdapter(Context mContext, List<Data> mDoctors) {
		super();
		context = mContext;
		doctors = mDoctors;
		// Built once and shared by every row's photo load.
		displayOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
	}
	
	@Override
	public int getCount() {
		// The list must not be null, because its size is read without a check.
		return doctors.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getDoctor(position);
	}
	
	public Data getDoctor(int position) {
		return doctors.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The id is only the position and does not stay with a doctor when the list changes.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SickDoctorHolder holder;
		// A null convertView is inflated and looked up once, while a recycled row returns its
		// holder through getTag. Each field below is set on every call so no value is left over
		// from the row's previous position.
		if (convertView == null) {
			holder = new SickDoctorHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.homepage_authoritydoctor_listitem, null);
			holder.headView = (CircleImageView) convertView.findViewById(R.id.doctorHead);
			holder.hospitalView = (TextView) convertView.findViewById(R.id.doctorHospital);
			holder.nameView = (TextView) convertView.findViewById(R.id.doctorName);
			holder.officeView = (TextView) convertView.findViewById(R.id.doctorOffice);
			holder.levelView = (TextView) convertView.findViewById(R.id.doctorLevel);
			holder.skilledView = (TextView) convertView.findViewById(R.id.skilled);
			holder.sexView = (TextView) convertView.findViewById(R.id.doctorSex);
			holder.expansionLayout = (LinearLayout) convertView.findViewById(R.id.expansionLayout);
			holder.buyView = (TextView) convertView.findViewById(R.id.buyTv);
			holder.coverView = (TextView) convertView.findViewById(R.id.coverTv);
			holder.focusView = (TextView) convertView.findViewById(R.id.focusTv);
			convertView.setTag(holder);
		} else {
			holder = (SickDoctorHolder) convertView.getTag();
		}
        ImageLoader.getInstance().displayImage(doctors.get(position).getPhoto(), holder.headView, displayOptions);
		holder.hospitalView.setText(doctors.get(position).getHospital());
		holder.nameView.setText(doctors.get(position).getUserName());
		holder.officeView.setText(doctors.get(position).getOffice());
		// The level is set directly with no toString call, unlike in AuthorityDoctorAdapter.
		holder.levelView.setText(doctors.get(position).getLevel());
		// Code 2 shows the female string, 1 shows the male string, and any other value shows empty
		// text. Clearing the text stops a recycled row from keeping the previous doctor's sex.
		if (doctors.get(position).getSex() == 2) {
			holder.sexView.setText(context.getString(R.string.sex_female));
		} else if (doctors.get(position).getSex() == 1){
			holder.sexView.setText(context.getString(R.string.sex_male));
		} else {
			holder.sexView.setText("");
		}
		// The sickness part and the field part are joined with "、" into one specialty line.
		holder.skilledView.setText(StringUtil.join("、", doctors.get(position).getSpecializesSike(),
				doctors.get(position).getSpecializesField()));
		return convertView;
	}
	
	/**
	 * Also caches the expansion layout and the buy, cover and focus views. This class does not set
	 * them, and SickDoctorStatusAdapter toggles them through this holder.
	 */
	class SickDoctorHolder {
		
		public CircleImageView headView;
		public TextView nameView;
		public TextView officeView;
		public TextView levelView;
		public TextView hospitalView;
		public TextView skilledView;
		public LinearLayout expansionLayout;
		public TextView buyView;
		public TextView coverView;
		public TextView focusView;
		public TextView sexView;
	}
}
