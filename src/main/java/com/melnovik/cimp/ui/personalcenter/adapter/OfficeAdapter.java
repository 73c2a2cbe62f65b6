/*
 * Lists departments by name, one office_choose_item row per OfficeChooseBean, with a tick image
 * shown on the rows whose bean reports isImgSelected. A null list counts as empty. Recycled rows
 * get their name and tick views back from a ViewHolder stored in the view tag.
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
import com.melnovik.cimp.ui.personalcenter.beans.response.OfficeChooseBean;

import java.util.List;

/**
 * 科室列表，选中的科室显示勾
 */
public class OfficeAdapter extends BaseAdapter {

    private Context context;
    private List<OfficeChooseBean> list;

    public OfficeAdapter(Context context, List<OfficeChooseBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.office_choose_item, null);
            holder = new ViewHolder();
            holder.officeNameTv = (TextView) convertView.findViewById(R.id.officeNameTv);
            holder.checkedImageView = (ImageView) convertView.findViewById(R.id.checkedImageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The tick comes only from each bean's own flag. To change the selection, update the beans
        // and then call notifyDataSetChanged.
        OfficeChooseBean item = list.get(position);
        holder.officeNameTv.setText(item.getOffice());
        // INVISIBLE keeps the tick's space, so the names stay aligned. Visibility is set on every
        // call, so a reused row never shows a stale tick.
        holder.checkedImageView.setVisibility(item.isImgSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private class ViewHolder {
        private TextView officeNameTv;
        private ImageView checkedImageView;
    }
}
