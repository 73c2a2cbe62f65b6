/*
 * Holds one points record: a description, the point value and a creation time.
 */
package com.melnovik.cimp.ui.personalcenter.beans.response;

import java.io.Serializable;

/**
 * 积分明细
 */
public class IntegralDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String inteDesc;
    /**
     * Plain int, and its sign is not checked here.
     */
    private int inteValue;
    /**
     * A long with no unit or time zone fixed in this class.
     */
    private long createTime;

    public String getInteDesc() {
        return inteDesc;
    }

    public void setInteDesc(String inteDesc) {
        this.inteDesc = inteDesc;
    }

    public int getInteValue() {
        return inteValue;
    }

    public void setInteValue(int inteValue) {
        this.inteValue = inteValue;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
