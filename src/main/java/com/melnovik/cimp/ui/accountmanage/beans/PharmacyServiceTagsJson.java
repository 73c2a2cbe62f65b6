/*
 * Wraps a list of PharmacyServiceTagsBean items, a type from the office beans package, in a field
 * named pharmacyServiceTags. PharmacyServiceStringBean keeps a string under a column of the same
 * name. The list is null until it is set.
 */
package com.melnovik.cimp.ui.accountmanage.beans;

import com.melnovik.cimp.ui.office.beans.PharmacyServiceTagsBean;

import java.util.List;

/****************************************************************************************************************************************
 * 类说明     ：服务标签
 ****************************************************************************************************************************************/

public class PharmacyServiceTagsJson {
    private List<PharmacyServiceTagsBean> pharmacyServiceTags;

    public List<PharmacyServiceTagsBean> getPharmacyServiceTags() {
        return pharmacyServiceTags;
    }

    public void setPharmacyServiceTags(List<PharmacyServiceTagsBean> pharmacyServiceTags) {
        this.pharmacyServiceTags = pharmacyServiceTags;
    }
}
