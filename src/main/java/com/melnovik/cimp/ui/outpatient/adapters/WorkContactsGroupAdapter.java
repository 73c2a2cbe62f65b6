/*
 * Lists contact groups by name for selection, one text row per WorkContactsData. Recycled rows are
 * matched again through the holder stored as the view's tag.
 */
package com.melnovik.cimp.ui.outpatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;

import java.util.List;

/**
 * 分组适配器
 *
 */
public class WorkContactsGroupAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private List<WorkContactsData> groups = null; // 分组信息
	
	public  WorkContactsGroupAdapter(Context context, List<WorkContactsData> groups) {
		this.context = context;
		this.groups = groups;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_group_item, null);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.groupNameTv.setText(groups.get(position).getGroupName());
		// The group id is stored as the name view's tag, so code holding that view can read the id
		// without going back to the list.
		holder.groupNameTv.setTag(groups.get(position).getGroupId());
		
		return convertView;
	}
	
	class ViewHolder {
		TextView groupNameTv = null; // 分组名
		
		/**
		 * The holder tags itself onto the row so getView can recover it when convertView is
		 * recycled.
		 */
		ViewHolder (View view) {
			groupNameTv = (TextView) view.findViewById(R.id.group_name_tv);
			view.setTag(this);
		}
	}

}
