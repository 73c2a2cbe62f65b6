/*
 * Shows the list of people who encouraged a post, one row per entry with an avatar and a name.
 * getView reuses rows through a ComeOnViewHolder stored as the row tag and loads the avatar with
 * Universal Image Loader. It also attaches a click handler that opens a doctor's profile. The list
 * passed to the constructor is held by reference and read by position each time a row is drawn.
 */
package com.melnovik.cimp.ui.rehabcircle.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.doctor.activitys.PersonalInformationToDoctorActivity;
import com.melnovik.cimp.ui.rehabcircle.beans.response.ComeOnListResBean;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 加油（鼓励）人列表adapter
 */
public class ComeOnListAdapter extends BaseAdapter {

    private Context context;
    private List<ComeOnListResBean.ResultJsonBean.DataBean> encouragers;
    private com.nostra13.universalimageloader.core.DisplayImageOptions options;

    public ComeOnListAdapter(Context context, List<ComeOnListResBean.ResultJsonBean.DataBean> encouragers) {
        this.context = context;
        this.encouragers = encouragers;
    }

    @Override
    public int getCount() {
        return encouragers.size();
    }

    @Override
    public Object getItem(int position) {
        return encouragers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ComeOnViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_come_on, null);
            holder = new ComeOnViewHolder();
            holder.photo = (CircleImageView) convertView.findViewById(R.id.img_photo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ComeOnViewHolder) convertView.getTag();
        }
        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        holder.name.setText(encouragers.get(position).getEncouragerName() + "");

        // The same placeholder drawable is shown while loading, for an empty URL and on failure,
        // and each load waits 1000 ms before it starts.
        options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ico_morentouxiang)
                .showImageForEmptyUri(R.drawable.ico_morentouxiang)
                .showImageOnFail(R.drawable.ico_morentouxiang)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(1000)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The avatar is loaded only when the name is non-empty. Otherwise any pending load for
        // this recycled image view is cancelled first, so a late image from an earlier row cannot
        // overwrite the placeholder.
        if (!StringUtil.isEmpty(encouragers.get(position).getEncouragerName())) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(encouragers.get(position).getEncouragerHeadUrl(), holder.photo, options);
        } else {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(holder.photo);
            holder.photo.setImageResource(R.drawable.ico_morentouxiang);
        }
        // Rows missing a name or a cid get a null listener, which clears any handler left on a
        // recycled row.
        if (!StringUtil.isEmpty(encouragers.get(position).getEncouragerName()) && !StringUtil.isEmpty(encouragers.get(position).getEncouragerCid())) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit trace calls bracket the whole handler body.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Only type 1 opens a profile, passing the cid as "doctorCid"; other types do
                    // nothing on click.
                    if (encouragers.get(position).getEncouragerType() == 1) {  //医生
                        Intent intent = new Intent(context, PersonalInformationToDoctorActivity.class);
                        intent.putExtra("doctorCid", encouragers.get(position).getEncouragerCid());
                        context.startActivity(intent);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    class ComeOnViewHolder {
        private CircleImageView photo; //头像
        private TextView name;
    }
}
