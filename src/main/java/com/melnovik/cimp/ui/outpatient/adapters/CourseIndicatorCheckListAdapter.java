/*
 * List adapter with one row per check item, showing its option name and its result. Rows are
 * recycled, and their text views are looked up with findViewById on every call, without a view
 * holder.
 */
package com.melnovik.cimp.ui.outpatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.beans.response.IndicatorCheckListBean;

import java.util.List;

/**
 * 病程检查项列表：检查项名称与结果
 */
public class CourseIndicatorCheckListAdapter extends BaseAdapter {

    protected LayoutInflater inflater = null;
    protected List<IndicatorCheckListBean> items = null;

    public CourseIndicatorCheckListAdapter(Context context, List<IndicatorCheckListBean> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with false applies the row's layout parameters without attaching
            // it; the list attaches the row itself.
            convertView = inflater.inflate(R.layout.item_indicatorchecklist, parent, false);
        }
        IndicatorCheckListBean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.checkOptionNameTv)).setText(item.getCheckOptionName());
        ((TextView) convertView.findViewById(R.id.checkResultTv)).setText(item.getCheckResult());
        return convertView;
    }
}
