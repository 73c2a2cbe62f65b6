/*
 * Backs a grid over the page's own list, drawing each cell and starting an upload when a new image
 * is first drawn. The adapter never changes the list: a delete is a message carrying the position,
 * and upload results are written into the ImageSelectBean objects before the page is told through
 * its handler to refresh. showImage chooses between a local path, a server address and the
 * placeholder.
 */
package com.melnovik.common.photo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.melnovik.cimp.R;
import com.melnovik.common.photo.bean.ImageLoader;
import com.melnovik.common.photo.bean.ImageSelectBean;
import com.melnovik.common.util.wantu_ali.FileUploadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.List;

/**
 * 待上传图片网格：每格宽高为 width，tag 为 "btn" 的一项是添加按钮；
 * 点图片右上角的删除时向 handler 发消息 20，arg1 为该图片的位置。
 * 新加入的图片（状态0）在显示时上传：上传中为1，完成为2（serverUrl 为服务器地址），失败为3，
 * 每次结果都向 handler 发消息 1。
 */
public class ReviewImageFiveAdapter extends BaseAdapter {

    /** 删除消息 */
    public static final int MSG_DELETE = 20;

    /** 上传结果消息 */
    public static final int MSG_UPLOADED = 1;

    /** 页面删除图片后置为 true */
    public static boolean isDelete = false;

    protected Context context;
    protected List<ImageSelectBean> images;
    protected Handler handler;
    protected int width;

    public ReviewImageFiveAdapter(Context context, List<ImageSelectBean> images, Handler handler, int width) {
        this.context = context;
        this.images = images;
        this.handler = handler;
        this.width = width;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so getItem and getView are never asked for it.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.review_result_five_image, parent, false);
            // The size is applied only to freshly inflated cells; a width of 0 or less keeps the
            // layout's own size.
            if (width > 0) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
            }
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.reviewImg);
        View deleteView = convertView.findViewById(R.id.reviewImgDelete);
        ImageSelectBean bean = images.get(position);
        // The constant comes first, so a null tag falls to the image branch.
        if ("btn".equals(bean.getTag())) {
            imageView.setTag(null);
            imageView.setImageResource(R.drawable.btn_tianjiazhaopian);
            deleteView.setVisibility(View.GONE);
        } else {
            showImage(imageView, bean, null);
            upload(bean);
            deleteView.setVisibility(View.VISIBLE);
            // The listener is rebuilt on each bind, so a recycled cell reports its current
            // position.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = handler.obtainMessage(MSG_DELETE);
                    // The position is fixed at bind time; the page must refresh the adapter after
                    // removing an item or later deletes name the wrong index.
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }
            });
        }
        return convertView;
    }

    /**
     * 上传状态为0的本地图片
     */
    void upload(final ImageSelectBean bean) {
        // State is a char; only '0' with a non-empty local url uploads, so a bean in state '2' or
        // holding only serverUrl is left alone.
        if (bean.getState() != '0' || bean.getUrl() == null || bean.getUrl().length() == 0) {
            return;
        }
        // Marked '1' before the upload starts, so redraws during the upload do not start it again.
        bean.setState('1');
        File file = new File(bean.getUrl().startsWith("file://") ? bean.getUrl().substring(7) : bean.getUrl());
        // The directory and the file name are passed separately.
        FileUploadUtils.uploadImage(file.getParent(), false, new UploadListener() {
            @Override
            public void onUploadComplete(UploadTask task) {
                // The local url is kept, so showImage keeps drawing the local file after upload.
                bean.setServerUrl(task.getResult().url);
                bean.setPercent(100);
                bean.setState('2');
                // The message carries no position, so the page must inspect the beans; sending
                // through the handler moves the result to its thread, whichever thread the upload
                // calls back on.
                handler.sendEmptyMessage(MSG_UPLOADED);
            }

            @Override
            public void onUploadFailed(UploadTask task, FailReason reason) {
                // A failed image stays at '3', and upload only starts from '0', so it is not
                // retried here.
                bean.setState('3');
                handler.sendEmptyMessage(MSG_UPLOADED);
            }

            @Override
            public void onUploading(UploadTask task) {
            }

            @Override
            public void onUploadCancelled(UploadTask task) {
                // A cancelled upload is reported the same way as a failure.
                bean.setState('3');
                handler.sendEmptyMessage(MSG_UPLOADED);
            }
        }, 0, 0, 0, file.getName(), context);
    }

    /**
     * 本地图片（url，可带 file://）按路径加载，否则加载服务器地址 serverUrl
     */
    static void showImage(ImageView imageView, ImageSelectBean bean, DisplayImageOptions options) {
        String url = bean.getUrl();
        // A local url wins over serverUrl, even after a successful upload.
        if (url != null && url.length() > 0) {
            imageView.setImageResource(R.drawable.pic_moren);
            ImageLoader.getInstance().loadImage(url.startsWith("file://") ? url.substring(7) : url, imageView);
        } else if (bean.getServerUrl() != null && com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            imageView.setTag(null);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(bean.getServerUrl(), imageView, options);
        } else {
            // Reached with no local url and either no serverUrl or an uninitialized loader.
            imageView.setTag(null);
            imageView.setImageResource(R.drawable.pic_moren);
        }
    }
}
