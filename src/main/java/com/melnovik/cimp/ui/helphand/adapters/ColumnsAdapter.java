/*
 * Adapter that shows each column's name in a single TextView row. It uses the blue color resource
 * for selected columns and the circle text color for the rest. Views are reused through a
 * ViewHolder stored as the row's tag.
 */
package com.melnovik.cimp.ui.helphand.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.homepage.beans.response.HomePagePartRespBean;

import java.util.List;

public class ColumnsAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Held by reference; the caller's changes to this list appear after notifyDataSetChanged.
     */
    List<HomePagePartRespBean.Columns> columns;

    public ColumnsAdapter(Context context, List<HomePagePartRespBean.Columns> columns) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.columns = columns;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no recycled view; otherwise the holder comes
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.academic_circle_columns_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.academic_circle_columns_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomePagePartRespBean.Columns column = columns.get(position);
        viewHolder.nameText.setText(column.getColumnName());
        // Both branches set a color because a recycled row still carries the color of the column
        // it showed before.
        if(column.isSelected()){
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.homepage_blue_bg_color));
        } else {
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.homepage_circle_textview_color));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, while getItem and getView still expect a non-null list.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public static class ViewHolder {

        private TextView nameText;

    }
}
