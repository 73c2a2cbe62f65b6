/*
 * List adapter that shows each medicine entry of a course record as a name line and a usage line.
 * Row views are recycled, and both texts are refilled on every getView.
 */
package com.melnovik.cimp.ui.outpatient.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.outpatient.beans.response.CourseListRespBean;

import java.util.List;

/**
 * 病程用药列表：药品名称与用法
 */
public class MedicinalListAdapter extends BaseAdapter {

    protected LayoutInflater inflater = null;
    protected List<CourseListRespBean.ResultJsonBean.DataBean.MedicinalListBean> medicinals = null;

    public MedicinalListAdapter(Context context, List<CourseListRespBean.ResultJsonBean.DataBean.MedicinalListBean> medicinals) {
        inflater = LayoutInflater.from(context);
        // Only the reference is stored, so later changes to the caller's list appear after
        // notifyDataSetChanged.
        this.medicinals = medicinals;
    }

    @Override
    public int getCount() {
        return medicinals.size();
    }

    @Override
    public Object getItem(int position) {
        return medicinals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are only as stable as the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.widget_patientmedication_item, parent, false);
        }
        CourseListRespBean.ResultJsonBean.DataBean.MedicinalListBean medicinal = medicinals.get(position);
        ((TextView) convertView.findViewById(R.id.medicinalNameTv)).setText(medicinal.getMedicinalName());
        ((TextView) convertView.findViewById(R.id.medicinalReguTv)).setText(medicinal.getMedicinalRegu());
        return convertView;
    }
}
