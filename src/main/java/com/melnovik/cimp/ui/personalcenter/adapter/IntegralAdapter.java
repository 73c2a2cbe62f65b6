/*
 * Shows a points history, one integral_item row per IntegralDataBean: the description, the
 * creation time and the signed change in points. A null list counts as empty. Recycled rows reuse
 * the three TextViews cached in a ViewHolder on the view tag.
 */
package com.melnovik.cimp.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.personalcenter.beans.response.IntegralDataBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 积分明细
 */
public class IntegralAdapter extends BaseAdapter {

    private Context context;
    private List<IntegralDataBean> list;

    public IntegralAdapter(Context context, List<IntegralDataBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.integral_item, null);
            holder = new ViewHolder();
            holder.itemName = (TextView) convertView.findViewById(R.id.itemName);
            holder.dateTv = (TextView) convertView.findViewById(R.id.dateTv);
            holder.inteChaValTxt = (TextView) convertView.findViewById(R.id.inteChaValTxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IntegralDataBean item = list.get(position);
        holder.itemName.setText(item.getInteDesc());
        // A new SimpleDateFormat is built for each row, and it uses the device's default time
        // zone. createTime is read as milliseconds since the epoch.
        holder.dateTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.getCreateTime())));
        // Only positive values get an added plus sign. A negative value already carries its minus,
        // and zero shows as 0. For example, 5 shows as "+5" and -3 as "-3".
        holder.inteChaValTxt.setText((item.getInteValue() > 0 ? "+" : "") + item.getInteValue());
        return convertView;
    }

    private class ViewHolder {
        private TextView itemName;
        private TextView dateTv;
        private TextView inteChaValTxt;
    }
}
