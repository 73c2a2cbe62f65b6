/*
 * Lists hospitals by name, one hospital_item row per HospitalBean, with a tick image shown on the
 * rows whose bean reports isImgSelected. A null list counts as empty. Rows are recycled through a
 * ViewHolder kept in the view tag, so the two findViewById lookups run only for newly inflated
 * rows.
 */
package com.melnovik.cimp.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.doctor.beans.HospitalBean;

import java.util.List;

/**
 * 医院列表，选中的医院显示勾
 */
public class HospitalAdapter extends BaseAdapter {

    private Context context;
    private List<HospitalBean> list;

    public HospitalAdapter(Context context, List<HospitalBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.hospital_item, null);
            holder = new ViewHolder();
            holder.hospitalName = (TextView) convertView.findViewById(R.id.hospitalName);
            holder.checkedImageView = (ImageView) convertView.findViewById(R.id.checkedImageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The selection is read from the bean itself. To move the tick, change isImgSelected on
        // the beans and call notifyDataSetChanged.
        HospitalBean item = list.get(position);
        holder.hospitalName.setText(item.getHospital());
        // INVISIBLE rather than GONE keeps the tick's space, so the names stay aligned whether a
        // row is selected or not. Visibility is set on every call, so a recycled row never keeps a
        // tick from an earlier position.
        holder.checkedImageView.setVisibility(item.isImgSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private class ViewHolder {
        private TextView hospitalName;
        private ImageView checkedImageView;
    }
}
