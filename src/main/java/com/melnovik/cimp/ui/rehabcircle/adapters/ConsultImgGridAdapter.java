/*
 * Image grid for consultation details that passes its arguments straight to ImageGridAdapter and
 * changes nothing.
 */
package com.melnovik.cimp.ui.rehabcircle.adapters;

import android.content.Context;

import java.util.List;

/**
 * 图文咨询详情的图片（同咨询图片表格）
 */
public class ConsultImgGridAdapter extends ImageGridAdapter {

    public ConsultImgGridAdapter(Context context, List<String> imagePaths, int padding) {
        super(context, imagePaths, padding);
    }
}
