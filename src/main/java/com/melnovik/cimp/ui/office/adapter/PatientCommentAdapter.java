/*
 * Renders patient comments on an office page. Each row shows an avatar loaded through Universal
 * Image Loader, the patient's name, a star rating and one tag view per evaluation tag in a
 * FlowLayout. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.melnovik.cimp.ui.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.office.beans.response.DetailOfficeBean;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * 办公室页面患者评价适配器类
 */
public class PatientCommentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so later changes to the list show up after notifyDataSetChanged.
     */
    private List<DetailOfficeBean.PatComment> patComments;
    private LayoutInflater inflater;
    /**
     * Built once with the default avatar drawable and shared by every row.
     */
    private com.nostra13.universalimageloader.core.DisplayImageOptions headImageOptions;

    /**
     * 视图持有者
     */
    class ViewHolder {

        @ViewInject(R.id.civ_photo)
        CircleImageView headImage;

        @ViewInject(R.id.tv_patient_name)
        TextView nameText;

        @ViewInject(R.id.rb_doctor_evaluate_current)
        RatingBar ratingBar;

        @ViewInject(R.id.flow_container)
        FlowLayout tagContainer;

        /**
         * Injects the annotated fields from the row view and attaches itself as the tag, which
         * getView reads back when the row is reused.
         */
        ViewHolder(View view) {
            ViewUtils.inject(this, view);
            view.setTag(this);
        }
    }

    public PatientCommentAdapter(Context context, List<DetailOfficeBean.PatComment> patComments) {
        this.context = context;
        this.patComments = patComments;

        inflater = LayoutInflater.from(this.context);
        headImageOptions = ImageOptionsUtil.getImageOptions(R.drawable.ico_morentouxiang);
    }

    @Override
    public int getCount() {
        return patComments.size();
    }

    @Override
    public Object getItem(int position) {
        return patComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the inflater applies no parent layout params to the
            // row root.
            convertView = inflater.inflate(R.layout.reservation_office_item, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(patComments.get(position).getHeadUrl(), viewHolder.headImage, headImageOptions);
        viewHolder.nameText.setText(patComments.get(position).getPatName());
        // A recycled row still holds the previous comment's tags, so clearing first stops tags
        // from piling up.
        viewHolder.tagContainer.removeAllViews();
        addEvalTags(patComments.get(position).getEvalTagList(), viewHolder.tagContainer);
        // The grade is halved to fit the bar; e.g. patGrade 9 shows 4.5 stars.
        viewHolder.ratingBar.setRating(patComments.get(position).getPatGrade() / 2.0F);
        return convertView;
    }

    /**
     * 添加评价标签
     *
     * @param evalTags
     * @param tagContainer
     */
    private void addEvalTags(List<String> evalTags, FlowLayout tagContainer) {
        // A null tag list adds nothing and leaves the cleared container empty.
        if (evalTags != null) {
            for (String item : evalTags) {
                TextView textView = (TextView) inflater.inflate(R.layout.include_tag_textview, null);
                textView.setText(item);
                tagContainer.addView(textView);
            }
        }
    }
}
