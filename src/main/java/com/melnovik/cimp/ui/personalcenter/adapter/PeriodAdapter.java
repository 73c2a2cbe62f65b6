/*
 * Shows period options as period_gvitem cells, one per PeriodBean. A cell whose bean reports
 * getIsSelected gets the selected background and role_color text, and every other cell gets the
 * plain background and color_434A54 text. A null list counts as empty, and cells are recycled
 * through a ViewHolder in the view tag.
 */
package com.melnovik.cimp.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.personalcenter.beans.response.PeriodBean;

import java.util.List;

/**
 * 分期选项，选中的项高亮
 */
public class PeriodAdapter extends BaseAdapter {

    private Context context;
    private List<PeriodBean> list;

    public PeriodAdapter(Context context, List<PeriodBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.period_gvitem, null);
            holder = new ViewHolder();
            holder.itemNameTv = (TextView) convertView.findViewById(R.id.itemNameTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PeriodBean item = list.get(position);
        holder.itemNameTv.setText(item.getName());
        // Each branch sets both the background and the text colour, so a recycled cell never mixes
        // the look of the two states.
        if (item.getIsSelected()) {
            holder.itemNameTv.setBackgroundResource(R.drawable.btn_s012_xuanzhong_s);
            holder.itemNameTv.setTextColor(context.getResources().getColor(R.color.role_color));
        } else {
            holder.itemNameTv.setBackgroundResource(R.drawable.btn_weidingyue);
            holder.itemNameTv.setTextColor(context.getResources().getColor(R.color.color_434A54));
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView itemNameTv;
    }
}
