/*
 * Extends BaseRequestBean with seven strings that describe two accounts: the current user, and the
 * account whose board is being viewed. Each string has a getter and setter that store the value
 * unchanged, with no validation.
 */
package com.melnovik.cimp.ui.message.beans;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * Inherits whatever BaseRequestBean supplies. This class adds only the two groups of fields and
 * never derives one group from the other.
 */
public class LeaveMessageJsParam extends BaseRequestBean {
    private String currentUserCid;//当前用户的cid
    private String currentUserName;//当前用户名称
    private String currentUserType;//当前用户类型，例如：医生，护士等
    private String currentUserArea;//医生所在区域
    /**
     * The look fields describe a second account that is independent of the current user. Nothing
     * links the two groups, so both may hold the same cid, and either may be null.
     */
    private String lookAccountCid;//看留言板                      （目标账号的cid）
    private String lookAccountName;//   （目标账户名称）
    private String lookAccountType;//    （目标账户type）

    public String getCurrentUserCid() {
        return currentUserCid;
    }

    public void setCurrentUserCid(String currentUserCid) {
        this.currentUserCid = currentUserCid;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }

    public String getCurrentUserType() {
        return currentUserType;
    }

    public void setCurrentUserType(String currentUserType) {
        this.currentUserType = currentUserType;
    }

    public String getCurrentUserArea() {
        return currentUserArea;
    }

    public void setCurrentUserArea(String currentUserArea) {
        this.currentUserArea = currentUserArea;
    }

    public String getLookAccountCid() {
        return lookAccountCid;
    }

    public void setLookAccountCid(String lookAccountCid) {
        this.lookAccountCid = lookAccountCid;
    }

    public String getLookAccountName() {
        return lookAccountName;
    }

    public void setLookAccountName(String lookAccountName) {
        this.lookAccountName = lookAccountName;
    }

    public String getLookAccountType() {
        return lookAccountType;
    }

    public void setLookAccountType(String lookAccountType) {
        this.lookAccountType = lookAccountType;
    }


}
