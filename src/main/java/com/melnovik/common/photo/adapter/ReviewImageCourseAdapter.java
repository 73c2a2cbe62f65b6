/*
 * Adds nothing to ReviewImageFiveAdapter; it only forwards its four constructor arguments, so
 * layout, upload and delete behave the same.
 */
package com.melnovik.common.photo.adapter;

import android.content.Context;
import android.os.Handler;

import com.melnovik.common.photo.bean.ImageSelectBean;

import java.util.List;

/**
 * 病程资料的图片网格，与 ReviewImageFiveAdapter 相同：添加按钮、删除发消息 20
 */
public class ReviewImageCourseAdapter extends ReviewImageFiveAdapter {

    public ReviewImageCourseAdapter(Context context, List<ImageSelectBean> images, Handler handler, int width) {
        super(context, images, handler, width);
    }
}
