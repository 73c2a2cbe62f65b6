/*
 * Adapter for report reasons. It shows each label's text and a check mark on entries whose
 * isSelect is true. It reads the caller's list directly, so selection is changed on the LabelBean
 * objects and appears once the caller notifies the adapter.
 */
package com.melnovik.cimp.ui.rehabcircle.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.rehabcircle.beans.response.LabelBean;

import java.util.List;

/**
 * 举报原因列表，选中的一项打勾
 */
public class ReportLabelAdapter extends BaseAdapter {

    private Context context;
    private List<LabelBean> labels;

    public ReportLabelAdapter(Context context, List<LabelBean> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.report_label_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.reportLabelTxt)).setText(labels.get(position).getLabelContent());
        ((ImageView) convertView.findViewById(R.id.reportLabelCheck)).setVisibility(
                labels.get(position).isSelect() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
