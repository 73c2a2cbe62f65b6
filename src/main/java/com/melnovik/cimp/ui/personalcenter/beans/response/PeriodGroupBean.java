/*
 * Groups period options under one description string.
 */
package com.melnovik.cimp.ui.personalcenter.beans.response;

import java.io.Serializable;
import java.util.List;

/**
 * 分期组
 */
public class PeriodGroupBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String periodCodeDesc;
    /**
     * Null until setPeriodList is called; the group's options are kept in the order given.
     */
    private List<PeriodBean> periodList;

    public String getPeriodCodeDesc() {
        return periodCodeDesc;
    }

    public void setPeriodCodeDesc(String periodCodeDesc) {
        this.periodCodeDesc = periodCodeDesc;
    }

    public List<PeriodBean> getPeriodList() {
        return periodList;
    }

    public void setPeriodList(List<PeriodBean> periodList) {
        this.periodList = periodList;
    }
}
