/*
 * Inherits every field and accessor of MARReqBean unchanged and only re-declares its two
 * constructors.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;

/**
 * 新增或修改用药评估（handleType 1新增，2修改）：字段与查询用药评估相同
 */
public class AddMARReqBean extends MARReqBean {

    public AddMARReqBean() {
    }

    public AddMARReqBean(Context context) {
        super(context);
    }
}
