/*
 * Binds a list of Columns to single-line rows that show each first-level column name. The row
 * whose first-level cid equals the selected cid gets the selected color, and every other row gets
 * the default color. The caller sets the list and the selected cid through the setters and then
 * refreshes the list, because getView reads both on each bind.
 */
package com.melnovik.cimp.ui.homepage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.accountmanage.beans.Columns;
import com.melnovik.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏名称适配器
 * 
 */
public class ColumnsAdapter extends BaseAdapter {

	private List<Columns> columns = new ArrayList<Columns>();
	
	private String selectedCid;
	
	private Context context;

	private int defaultTextColor ;
	
	private int selectedTextColor ;

	public ColumnsAdapter(Context context, List<Columns> columns) {
		this.context = context;
		this.columns = columns;
		defaultTextColor = context.getResources().getColor(R.color.deseases_name_color_default);
		selectedTextColor = context.getResources().getColor(R.color.deseases_name_color_selected);
	}
	
	@Override
	public int getCount() {
		return columns != null ? columns.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return columns.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

   @Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ColumnsViewHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_column, null);
			holder = new ColumnsViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.levelName);
			// The holder is stored as the view tag, so a recycled convertView skips the
			// findViewById lookup.
			convertView.setTag(holder);
		}else{
		   holder = (ColumnsViewHolder) convertView.getTag();
		}

		if (!columns.isEmpty()) {
			Columns column=columns.get(position);
			if(column!=null){
			holder.nameView.setText(column.getFirstColumnName());
			// The match is on getFirstColumnCid, not on position, so the highlight follows the
			// column id if the list order changes.
			if (StringUtil.isEquals(selectedCid, column.getFirstColumnCid())) {
            // Both branches run only when the selected color resolved to a nonzero value. When
            // they run, every bind sets a color explicitly, so a recycled row does not keep the
            // previous row's color.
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

	class ColumnsViewHolder {
		
		private TextView nameView;
	}
	
	public void setColumns(List<Columns> columns) {
      this.columns = columns;
   }

   public void setSelectedCid(String selectedCid) {
      this.selectedCid = selectedCid;
   }
	
}
