/*
 * Fixed pair of a drawable resource id and a display name for one entry in the add-course dialog
 * grid.
 */
package com.melnovik.common.util.view.dialog;

/**
 * 添加病程弹框的一项：图标和名称
 */
public class CourseGridItemBean {

    private int picId;
    private String name;

    public CourseGridItemBean(int picId, String name) {
        this.picId = picId;
        this.name = name;
    }

    public int getPicId() {
        return picId;
    }

    public String getName() {
        return name;
    }
}
