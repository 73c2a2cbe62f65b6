/*
 * Holds one period option: a display name, a value string and a selection flag.
 */
package com.melnovik.cimp.ui.personalcenter.beans.response;

import java.io.Serializable;

/**
 * 分期选项
 */
public class PeriodBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String value;
    /**
     * The field is named isSelected, so its accessors are getIsSelected and setIsSelected; it
     * starts false.
     */
    private boolean isSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
