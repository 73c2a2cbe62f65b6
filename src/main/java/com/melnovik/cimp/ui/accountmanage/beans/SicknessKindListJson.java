/*
 * Wraps the list of SicknessKinds in one field named sicknessKinds. The getter returns the stored
 * list itself, and it is null until setSicknessKinds is called.
 */
package com.melnovik.cimp.ui.accountmanage.beans;

import java.util.List;

/****************************************************************************************************************************************
 * 类说明     ：病种列表
 ****************************************************************************************************************************************/

public class SicknessKindListJson {
    private List<SicknessKinds> sicknessKinds;

    public List<SicknessKinds> getSicknessKinds() {
        return sicknessKinds;
    }

    public void setSicknessKinds(List<SicknessKinds> sicknessKinds) {
        this.sicknessKinds = sicknessKinds;
    }


}
