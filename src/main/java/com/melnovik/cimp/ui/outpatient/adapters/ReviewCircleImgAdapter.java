/*
 * Shows image thumbnails from a list of URL strings and opens a full pager screen when one is
 * tapped. The adapter itself is the click listener for every row. Each bind writes the row's
 * position into a keyed view tag so onClick can tell which image was tapped. Images load through
 * the Universal Image Loader singleton with a placeholder option set built once in the
 * constructor.
 */
package com.melnovik.cimp.ui.outpatient.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimp.R;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.cimp.utils.ViewPagerActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 复诊圈图片适配器
 */
@NBSInstrumented
public class ReviewCircleImgAdapter extends BaseAdapter implements View.OnClickListener{

    private Context                 context;
    private List<String>            urls;
    private LayoutInflater          inflater;
    private DisplayImageOptions                     displayOptions;

    @Override
    public Object getItem(int position) {
        return getUrl(position);
    }

    public ReviewCircleImgAdapter(Context context,List<String> urls) {
        this.context = context;
        this.urls = urls;

        inflater = LayoutInflater.from(this.context);

        // Built once and shared by every displayImage call; the drawable is the placeholder
        // resource passed to the options helper.
        displayOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.pic_liuyeyisheng);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    public String getUrl(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.review_circle_img_item, null);
            holder = new ImageViewHolder(convertView);
        } else {
            // The holder constructor stores itself as the plain tag, separate from the keyed
            // position tag set below, so both are kept on reuse.
            holder = (ImageViewHolder) convertView.getTag();
        }

        // A fixed suffix is appended to each URL before loading, so the thumbnail request differs
        // from the plain URL handed to the pager.
        ImageLoader.getInstance().displayImage(urls.get(position)+"@224h_224w_1e_1c", holder.image, displayOptions);
        convertView.setOnClickListener(this);
        // Rewritten on each bind so a recycled row reports its new position.
        convertView.setTag(R.id.image_index,position);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Reads the position stored in getView; the view must carry that keyed tag or this cast
        // fails.
        int imageIndex = (Integer) v.getTag(R.id.image_index);
        Intent intent = new Intent(context, ViewPagerActivity.class);
        // The cast requires the list given to the constructor to be an ArrayList; the whole list
        // goes to the pager so it can page through every image, starting at currentItem.
        intent.putStringArrayListExtra("photoUrls", (ArrayList<String>)urls);
        intent.putExtra("currentItem", imageIndex);
        context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

    class ImageViewHolder {

        @ViewInject(R.id.reviewCircleIv)
        ImageView image;

        ImageViewHolder(View view) {
            ViewUtils.inject(this, view);
            view.setTag(this);
        }
    }
}
