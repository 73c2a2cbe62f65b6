/*
 * Plain serializable holder for one picked image or video: its local path, the address after
 * upload, upload state and progress, a selection flag, and the index and position callers assign.
 * The getters and setters only read and write these fields.
 */
package com.melnovik.common.photo.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 选择的图片：本地地址、上传后的地址、上传状态（'0'待上传 '1'上传中 '2'完成）和进度；
 * tag为"btn"时是列表末尾的添加按钮
 */
public class ImageSelectBean implements Serializable {
    private String url;
    private String serverUrl;
    private String tag;
    /**
     * Starts as '0', so a new bean counts as waiting for upload until a caller changes it.
     */
    private char state = '0';
    private long percent;
    /**
     * Transient, so it is not written when the bean is serialized and reads back as null after
     * deserialization.
     */
    private transient Bitmap img;
    private boolean selected;
    private boolean video;
    private int index;
    private int position;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public char getState() {
        return state;
    }

    public void setState(char state) {
        this.state = state;
    }

    public long getPercent() {
        return percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public Bitmap getImg() {
        return img;
    }

    public void setImg(Bitmap img) {
        this.img = img;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
