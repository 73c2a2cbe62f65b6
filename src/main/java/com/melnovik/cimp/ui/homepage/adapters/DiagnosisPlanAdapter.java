/*
 * Subclass of BaseListAdapter that binds diagnosis plans to rows with a rounded image, a title, a
 * description and a grid of tags. Each bind builds a new TagGridAdapter from the plan's tags. It
 * also installs an item click listener from the owning fragment that carries the row position, so
 * tag taps reach the fragment together with the plan's index. The context comes from the base
 * class and must be set before any row is bound.
 */
package com.melnovik.cimp.ui.homepage.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.homepage.DiagnosisPlanListFragment;
import com.melnovik.cimp.ui.homepage.beans.response.DiagnosisPlanListResBean.ResultJson.DiagnosisPlan;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.viewutils.MyGridView;
import com.melnovik.common.roundimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 首页诊疗方案列表adapter
 * 
 */
public class DiagnosisPlanAdapter extends BaseListAdapter<DiagnosisPlan> {

	/**
	 * Placeholder options are built once per adapter and shared by every row's image load.
	 */
	private DisplayImageOptions imageOptions = ImageOptionsUtil.getImageOptions(R.drawable.s104_img_defaulting);
	
	DiagnosisPlanListFragment fragment;
	
	public DiagnosisPlanAdapter(DiagnosisPlanListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public View getItemView(Context context, View convertView, ArrayList<DiagnosisPlan> list, int position) {
		DiagnosisPlanViewHolder holder ;
		if (convertView==null) {
			convertView = View.inflate(context, R.layout.mainpage_info_style2_item, null);
			holder = new DiagnosisPlanViewHolder(convertView);
		}else{
		   holder = (DiagnosisPlanViewHolder) convertView.getTag();
		}
		
		DiagnosisPlan plan = list.get(position);
		
		// Only the first row shows the top divider. The else branch hides it again on views
		// recycled from position 0.
		if (position==0) {
			holder.divider.setVisibility(View.VISIBLE);
		}else {
			holder.divider.setVisibility(View.GONE);
		}
		
		if (plan!=null) {
			
			ImageLoader.getInstance().displayImage(plan.getContentImg(), holder.contentImg, imageOptions);
			
			holder.titleView.setText(plan.getContentTitle());
			//内容描述
			holder.desView.setText(plan.getContentDes());
			//标签列表gridview
			TagGridAdapter tagAdapter = new TagGridAdapter(context, plan.getContentTag(), null);
			// The tag adapter gets no click listener of its own, so taps on tags reach the grid's
			// item listener set on the next line.
			holder.tagGrid.setAdapter(tagAdapter);
			// The listener is built with this row's position, so a tap on any tag in row 2 reports
			// 2.
			holder.tagGrid.setOnItemClickListener(fragment.new ItemClickListener(position));
		}
		
		return convertView;
	}
	
	/**
	 * 诊疗方案列表布局ViewHolder
	 * 
	 */
	class DiagnosisPlanViewHolder{
		
		@ViewInject(R.id.topDivider)
		View divider;
		
		@ViewInject(R.id.contentImg)
		RoundedImageView contentImg;
		
		@ViewInject(R.id.contentTitle)
		TextView titleView;
		
		@ViewInject(R.id.contentDes)
		TextView desView;
		
		@ViewInject(R.id.contentTagGrid)
		MyGridView tagGrid;
		
		DiagnosisPlanViewHolder(View view){
			// Injection fills the annotated fields from the inflated view, and the tag lets a
			// recycled view hand back this holder.
			ViewUtils.inject(this, view);
			view.setTag(this);
		}
	}
}
