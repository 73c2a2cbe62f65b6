/*
 * Shows a post's images as square grid cells, each a third of the available width. The constructor
 * computes that width once from the screen width minus the caller's padding. getView applies it as
 * layout params on every cell, recycled or new. ImageViewHolder loads each path with Universal
 * Image Loader, using options built from the pic_moren drawable.
 */
package com.melnovik.cimp.ui.rehabcircle.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.utils.ImageOptionsUtil;

import java.util.List;

@SuppressLint("InflateParams")
public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private List<String> imagePaths;
    private com.nostra13.universalimageloader.core.DisplayImageOptions options;

    private int columnWidth = 0;

    public ImageGridAdapter(Context context, List<String> imagePaths, int padding) {
        this.context = context;
        this.imagePaths = imagePaths;
        options = ImageOptionsUtil.getOptions(R.drawable.pic_moren);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a 1080 px wide screen with padding 60 gives 1020, so each cell is 1020 / 3
        // = 340 px square; integer division drops any remainder.
        columnWidth = dm.widthPixels - padding;
    }

    /**
     * 获取对应position的View对象
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.consult_details_img_item, null);
            holder = new ImageViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.postCircleImg);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        int width = columnWidth / 3;
        // Setting the params on every call keeps a recycled cell at the same square size.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(width, width);
        convertView.setLayoutParams(param);
        holder.setImage(imagePaths.get(position));
        return convertView;
    }

    @Override
    public int getCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths == null ? null : imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return imagePaths == null ? 0 : position;
    }

    class ImageViewHolder {

        private ImageView image;

        /**
         * 根据ImagePath设置Image对象
         */
        public void setImage(String path) {
            // A fixed suffix is appended to every path before it is requested, so the loaded URL
            // is never the raw path.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path + "@200h_200w_1e_1c", image, options);
        }

    }
}
