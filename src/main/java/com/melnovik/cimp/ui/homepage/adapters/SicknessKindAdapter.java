/*
 * Binds sickness kinds to single-line rows and styles each row by its item's own clicked flag.
 * Clicked rows get a white background and the selected text color, and the others get a grey
 * background and the default color. The adapter keeps the caller's list object, so the caller
 * moves the highlight by changing clicked flags on its items and refreshing the list. Each bind
 * also writes a log entry with the position and the flag.
 */
package com.melnovik.cimp.ui.homepage.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKinds;
import com.melnovik.common.util.CMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 病种名称适配器
 * 
 */
public class SicknessKindAdapter extends BaseAdapter {

	private List<SicknessKinds> sicknessKinds = new ArrayList<SicknessKinds>();
	
	private Context context;

	private int defaultTextColor ;
	
	private int selectedTextColor ;

	public SicknessKindAdapter(Context context, List<SicknessKinds> sicknessKinds) {
		this.context = context;
		this.sicknessKinds = sicknessKinds;
		// Both colors are resolved once, at construction, from the resource colors.
		defaultTextColor = context.getResources().getColor(R.color.deseases_name_color_default);
		selectedTextColor = context.getResources().getColor(R.color.deseases_name_color_selected);
	}
	
	@Override
	public int getCount() {  
		return sicknessKinds != null ? sicknessKinds.size() : 0;
	}
	
	@Override
	public Object getItem(int arg0) {
		return sicknessKinds.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SicknessKindViewHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_sick, null);
			holder = new SicknessKindViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.levelName);
			convertView.setTag(holder);
		}else{
		   holder = (SicknessKindViewHolder) convertView.getTag();
		}

		if (!sicknessKinds.isEmpty()) {
			holder.nameView.setText(sicknessKinds.get(position).getSickName());
			CMLog.e("Fragment", "list.get(position).isClicked() and position is : " + position + ", isClicked: "
               + sicknessKinds.get(position).isClicked());
			// Both branches set the background, so a recycled view never keeps the previous row's
			// background.
			if (sicknessKinds.get(position).isClicked()) {
			   holder.nameView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // Text colors are applied only when the selected color resolved to a nonzero value.
            if (selectedTextColor != 0) {
               holder.nameView.setTextColor(selectedTextColor);
            }
         } else {
            if (selectedTextColor != 0) {
               holder.nameView.setTextColor(defaultTextColor);
            }
            holder.nameView.setBackgroundColor(Color.parseColor("#F0F0F0"));
         }
		}
		return convertView;
	}

	class SicknessKindViewHolder {
		
		private TextView nameView;
	}	
}
