/*
 * Wraps a list of CheckIndicator trees in a single field named checkIndicator. The getter returns
 * the stored list itself, so changes made through it change this object, and the list is null
 * until it is set.
 */
package com.melnovik.cimp.ui.accountmanage.beans;

import java.util.List;

/****************************************************************************************************************************************
 * 类说明     ：报告指标列表
 ****************************************************************************************************************************************/

public class CheckIndicatorListJson {
    private List<CheckIndicator> checkIndicator;

    public List<CheckIndicator> getCheckIndicator() {
        return checkIndicator;
    }

    public void setCheckIndicator(List<CheckIndicator> checkIndicator) {
        this.checkIndicator = checkIndicator;
    }
}
