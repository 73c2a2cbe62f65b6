/*
 * Wraps a list of SickReactionRelList entries in a field named sickReactionRelList, the same name
 * as the column in SickReactionRelStringBean. The list is null until it is set and is returned
 * without copying.
 */
package com.melnovik.cimp.ui.accountmanage.beans;

import java.util.List;

/****************************************************************************************************************************************
 * 类说明     ：就诊反应数据列表
 ****************************************************************************************************************************************/

public class SickReactionRelListJson {
    private List<SickReactionRelList> sickReactionRelList;

    public List<SickReactionRelList> getSickReactionRelList() {
        return sickReactionRelList;
    }

    public void setSickReactionRelList(List<SickReactionRelList> sickReactionRelList) {
        this.sickReactionRelList = sickReactionRelList;
    }
}
