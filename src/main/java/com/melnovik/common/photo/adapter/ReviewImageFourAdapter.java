/*
 * Feeds a read-only grid of ImageSelectBean items: each cell is inflated from
 * review_result_four_image or reused, and the static showImage of ReviewImageFiveAdapter draws the
 * item into its reviewImg view with the given display options. The list is kept by reference, so
 * changes the caller makes to it show after notifyDataSetChanged.
 */
package com.melnovik.common.photo.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melnovik.cimp.R;
import com.melnovik.common.photo.bean.ImageSelectBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 复查结果的图片网格（只看不改），服务器图片按 imageOptions 显示
 */
public class ReviewImageFourAdapter extends BaseAdapter {

    private Context context;
    private List<ImageSelectBean> images;
    private DisplayImageOptions imageOptions;

    public ReviewImageFourAdapter(Context context, List<ImageSelectBean> images, Handler handler, DisplayImageOptions imageOptions) {
        this.context = context;
        this.images = images;
        this.imageOptions = imageOptions;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of failing.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows come back recycled, so only a fresh row is inflated, and each call redraws the cell
        // for its position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.review_result_four_image, parent, false);
        }
        ReviewImageFiveAdapter.showImage((ImageView) convertView.findViewById(R.id.reviewImg), images.get(position), imageOptions);
        return convertView;
    }
}
