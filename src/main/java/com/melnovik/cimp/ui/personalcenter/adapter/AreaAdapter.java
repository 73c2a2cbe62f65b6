/*
 * Shows the area name of each AreaBean in the given list, one province_item row per entry.
 * getCount treats a null list as empty. getView reuses recycled rows through a ViewHolder stored
 * as the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.melnovik.cimp.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.personalcenter.beans.response.AreaBean;

import java.util.List;

/**
 * 省份/城市列表
 */
public class AreaAdapter extends BaseAdapter {

    private Context context;
    private List<AreaBean> list;

    public AreaAdapter(Context context, List<AreaBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout attributes in the XML are dropped
            // and the list supplies default layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.province_item, null);
            holder = new ViewHolder();
            holder.areaName = (TextView) convertView.findViewById(R.id.areaName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AreaBean item = list.get(position);
        holder.areaName.setText(item.getAreaName());
        return convertView;
    }

    private class ViewHolder {
        private TextView areaName;
    }
}
