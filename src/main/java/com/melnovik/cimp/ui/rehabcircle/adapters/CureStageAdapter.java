/*
 * Displays the treatment-stage choices as labelled cells and marks the selected stages. Each cell
 * holds one TextView through a StageViewHolder kept in the row tag. getView styles that TextView
 * from the bean's isImgSelected flag before setting the stage text. Because the style is read from
 * the beans on every getView, changing a bean's flag takes effect the next time the cell is drawn.
 */
package com.melnovik.cimp.ui.rehabcircle.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.personalcenter.beans.response.CureStageBean;

import java.util.List;

public class CureStageAdapter extends BaseAdapter {

    private Context context;
    private List<CureStageBean> stages;

    public CureStageAdapter(Context context, List<CureStageBean> stages) {
        this.context = context;
        this.stages = stages;
    }

    @Override
    public int getCount() {
        return stages.size();
    }

    @Override
    public Object getItem(int position) {
        return stages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StageViewHolder holder = null;
        if (convertView == null) {
            holder = new StageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.guide_stage_gvitem, null);
            holder.stageLabel = (TextView) convertView.findViewById(R.id.stageKindBtn);
            convertView.setTag(holder);
        } else {
            holder = (StageViewHolder) convertView.getTag();
        }
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // style of the stage it showed before.
        if (stages.get(position).isImgSelected()) {
            holder.stageLabel.setBackgroundResource(R.drawable.btn_s012_xuanzhong_s);
            holder.stageLabel.setTextColor(context.getResources().getColor(R.color.role_color));
        } else {
            holder.stageLabel.setBackgroundResource(R.drawable.btn_weidingyue);
            holder.stageLabel.setTextColor(context.getResources().getColor(R.color.color_434A54));
        }
        holder.stageLabel.setText(stages.get(position).getStage());
        return convertView;
    }

    private class StageViewHolder {
        private TextView stageLabel;
    }
}
