package com.melnovik.cimp.ui.outpatient.beans.response;

import java.io.Serializable;
import java.util.List;

/**
 * 病程中的一项指标检查
 */
public class IndicatorCheckListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String checkOptionCid;
    private String checkOptionName;
    private String checkResult;

    public String getCheckOptionCid() {
        return checkOptionCid;
    }

    public void setCheckOptionCid(String checkOptionCid) {
        this.checkOptionCid = checkOptionCid;
    }

    public String getCheckOptionName() {
        return checkOptionName;
    }

    public void setCheckOptionName(String checkOptionName) {
        this.checkOptionName = checkOptionName;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }
}
