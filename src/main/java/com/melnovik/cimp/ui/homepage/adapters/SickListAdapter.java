/*
 * Binds a list of SickList entries to single-line rows that show each sickness name. The entry
 * whose sickness cid equals the selected cid is drawn in the selected color. getView compares
 * against the selected cid on every bind, so the caller must refresh the list after changing it:
 * the setter alone repaints nothing.
 */
package com.melnovik.cimp.ui.homepage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.accountmanage.beans.SickList;
import com.melnovik.common.util.StringUtil;

import java.util.List;

/**
 * 病种期别
 * 
 */
public class SickListAdapter extends BaseAdapter {
	
	private List<SickList> sickLists;
	
	private String selectedCid;
	
	private Context context;

	private int defaultTextColor ;
	
	private int selectedTextColor ;

	public SickListAdapter(Context context, List<SickList> sickLists) {
		this.context = context;
		this.sickLists = sickLists;
		// Both colors are read from resources once, at construction.
		defaultTextColor = context.getResources().getColor(R.color.deseases_name_color_default);
		selectedTextColor = context.getResources().getColor(R.color.deseases_name_color_selected);
	}

	@Override
	public int getCount() {
		return sickLists != null ? sickLists.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return sickLists.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SickListViewHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.homepage_sick_period_list_item, null);
			holder = new SickListViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.homepage_server_item_name);
			convertView.setTag(holder);
		}else{
		   holder = (SickListViewHolder) convertView.getTag();
		}

		if (!sickLists.isEmpty()) {
			SickList item = sickLists.get(position);
			if(item!=null){
			   String name = item.getSicknessName();
            holder.nameView.setText(name);
            // The match is on sickness cid, not on position, so the highlight follows the selected
            // entry if the list order changes.
            if (StringUtil.isEquals(item.getSicknessCid(), selectedCid)) {
               // Colors are set only when the selected color resolved to a nonzero value.
               // Otherwise the row's text color is left as it was.
               if (selectedTextColor != 0) {
                  holder.nameView.setTextColor(selectedTextColor);
               }
            } else {
               if (selectedTextColor != 0) {
                  holder.nameView.setTextColor(defaultTextColor);
               }
            }
			}
		}
		return convertView;
	}
	
	class SickListViewHolder {
		
		private TextView nameView;
	}

    public void setSelectedCid(String selectedCid) {
       this.selectedCid = selectedCid;
    }

}
