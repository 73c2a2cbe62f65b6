/*
 * Lists disease kinds by name, one sick_kind_item row per SickKindBean, with a tick image shown on
 * the rows whose bean reports isImgSelected. A null list counts as empty. Recycled rows reuse the
 * name and tick views from a ViewHolder kept in the view tag.
 */
package com.melnovik.cimp.ui.personalcenter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.personalcenter.beans.response.SickKindBean;

import java.util.List;

/**
 * 疾病种类列表，选中的病种显示勾
 */
public class SickKindAdapter extends BaseAdapter {

    private Context context;
    private List<SickKindBean> list;

    public SickKindAdapter(Context context, List<SickKindBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.sick_kind_item, null);
            holder = new ViewHolder();
            holder.itemName = (TextView) convertView.findViewById(R.id.itemName);
            holder.checkedImageView = (ImageView) convertView.findViewById(R.id.checkedImageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The selection lives on each bean. Callers toggle isImgSelected and then call
        // notifyDataSetChanged to redraw.
        SickKindBean item = list.get(position);
        holder.itemName.setText(item.getSickKindName());
        // INVISIBLE keeps the tick's space so names stay aligned. Visibility is set on every call,
        // so a reused row does not keep an old tick.
        holder.checkedImageView.setVisibility(item.isImgSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private class ViewHolder {
        private TextView itemName;
        private ImageView checkedImageView;
    }
}
