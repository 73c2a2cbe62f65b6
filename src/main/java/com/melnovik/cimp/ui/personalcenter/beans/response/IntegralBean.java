/*
 * Holds a user's points total together with the list of individual point records.
 */
package com.melnovik.cimp.ui.personalcenter.beans.response;

import java.io.Serializable;
import java.util.List;

/**
 * 积分总数与明细
 */
public class IntegralBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int inteTotal;
    /**
     * Null until setInteRecordList is called; nothing here fills it or checks it against
     * inteTotal.
     */
    private List<IntegralDataBean> inteRecordList;

    public int getInteTotal() {
        return inteTotal;
    }

    public void setInteTotal(int inteTotal) {
        this.inteTotal = inteTotal;
    }

    public List<IntegralDataBean> getInteRecordList() {
        return inteRecordList;
    }

    public void setInteRecordList(List<IntegralDataBean> inteRecordList) {
        this.inteRecordList = inteRecordList;
    }
}
