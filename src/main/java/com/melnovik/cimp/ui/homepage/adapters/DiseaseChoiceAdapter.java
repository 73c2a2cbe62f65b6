/*
 * Lists diseases for a single-choice habit setting. Each row shows a loaded icon and the disease
 * name, plus a check mark when the item's selected value is 1. The adapter keeps the caller's list
 * object, so selection changes made to its items appear once the list is refreshed. Rows reuse a
 * holder that annotation injection fills and that is stored in the view tag.
 */
package com.melnovik.cimp.ui.homepage.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.homepage.beans.response.SingleChoiceDiseasesBean;
import com.melnovik.cimp.utils.ImageOptionsUtil;

import java.util.List;

/**
 * 单选习惯设置－疾病绑定适配器
 * 
 * 
 */
public class DiseaseChoiceAdapter extends BaseAdapter {

	private Context context = null;

	private LayoutInflater inflater = null;

	/** imageLoader加载图片的配置 **/
	private DisplayImageOptions imageOptions = null;

	/** 单选习惯－疾病列表对象 **/
	private List<SingleChoiceDiseasesBean.SickNess> sicknesses = null;

	/**
	 * 单选习惯疾病选择适配器
	 * 
	 * @param context
	 * @param sicknesses
	 */
	public DiseaseChoiceAdapter(Context context,
			List<SingleChoiceDiseasesBean.SickNess> sicknesses) {
		this.context = context;
		this.sicknesses = sicknesses;
		this.inflater = LayoutInflater.from(context);
		// Icons that cannot be loaded use the drawable given here instead.
		this.imageOptions = ImageOptionsUtil.getImageOptions(R.drawable.ico_bingzhongshibai);
	}

	@Override
	public int getCount() {
		// The list must be non-null, because size() is called on it directly.
		return sicknesses.size();
	}

	@Override
	public Object getItem(int position) {
		// This delegates to getSickness, so both methods return the same object for a position.
		return getSickness(position);
	}

	/**
	 * 获取病种对象
	 * 
	 * @param position
	 * @return 病种对象
	 */
	public SingleChoiceDiseasesBean.SickNess getSickness(int position) {
		return sicknesses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DiseaseChoiceViewHolder holder = null;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.single_choice_diseases_item, null);
			holder = new DiseaseChoiceViewHolder(convertView);

		} else {

			holder = (DiseaseChoiceViewHolder) convertView.getTag();
		}

		// The load is requested on every bind, so a recycled icon view is pointed at the current
		// row's photo.
		ImageLoader.getInstance().displayImage(sicknesses.get(position).getSickPhoto(), holder.icon, imageOptions);

		holder.nameView.setText(sicknesses.get(position).getSicknessName());

		//选中
		if (sicknesses.get(position).getSelected() == 1) {
			
			// This runs only when getSelected() returns exactly 1. Any other value takes the else
			// branch.
			holder.selectIcon.setVisibility(View.VISIBLE);
		} else {

			// INVISIBLE, unlike GONE, keeps the icon's space in the layout, so unselected rows
			// keep the same layout as selected ones.
			holder.selectIcon.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * 单选习惯－疾病列表布局viewholder
	 * 
	 */
	class DiseaseChoiceViewHolder {

		/** 左侧图标 **/
		@ViewInject(R.id.diseasesIv)
		ImageView icon;
		
		/** 疾病名称 **/
		@ViewInject(R.id.diseasesTv)
		TextView nameView;
		
		/** 右侧选中图标 **/
		@ViewInject(R.id.selectIv)
		ImageView selectIcon;
		
		DiseaseChoiceViewHolder(View view){
			ViewUtils.inject(this, view);
			// The tag is set here so that getView can get the holder back from a recycled view.
			view.setTag(this);
		}
	}
}
