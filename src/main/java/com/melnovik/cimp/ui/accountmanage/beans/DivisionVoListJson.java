/*
 * Wraps a list of DivisionVoList items in one field. The getter hands back the stored list, which
 * stays null until it is set.
 */
package com.melnovik.cimp.ui.accountmanage.beans;

import java.util.List;

public class DivisionVoListJson {
    private List<DivisionVoList> divisionVoList;

    public List<DivisionVoList> getDivisionVoList() {
        return divisionVoList;
    }

    public void setDivisionVoList(List<DivisionVoList> divisionVoList) {
        this.divisionVoList = divisionVoList;
    }


}
