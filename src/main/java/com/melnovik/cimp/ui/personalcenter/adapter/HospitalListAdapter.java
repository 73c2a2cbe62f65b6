/*
 * Builds on SimpleAdapter, which still binds the row texts. It then colours the name in each row:
 * R.color.role_color when the row's "hospitalCid" value matches the selectedCid passed in, and
 * color_434A54 otherwise.
 */
package com.melnovik.cimp.ui.personalcenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.common.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 医院列表：行的"hospitalCid"与选中的医院相同时，名称以主题色显示
 */
public class HospitalListAdapter extends SimpleAdapter {

    private Context context;
    private List<? extends Map<String, ?>> data;
    private int[] to;
    private String selectedCid;

    public HospitalListAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
                               String[] from, int[] to, String selectedCid) {
        super(context, data, resource, from, to);
        this.context = context;
        this.data = data;
        this.to = to;
        this.selectedCid = selectedCid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // to[0] must be the id of the name TextView, since that is the view that gets recoloured.
        // SimpleAdapter has already set its text by this point.
        TextView nameView = (TextView) view.findViewById(to[0]);
        // String.valueOf turns a missing "hospitalCid" key into the text "null", and that text is
        // what gets compared with selectedCid.
        boolean selected = StringUtil.isEquals(selectedCid, String.valueOf(data.get(position).get("hospitalCid")));
        // The colour is set on every call, so a recycled row cannot keep the highlight of an
        // earlier position.
        nameView.setTextColor(context.getResources().getColor(selected ? R.color.role_color : R.color.color_434A54));
        return view;
    }
}
