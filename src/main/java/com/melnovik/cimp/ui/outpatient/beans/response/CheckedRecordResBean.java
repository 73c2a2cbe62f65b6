/*
 * Adds no fields, so only this subclass type marks a checked-record save response.
 */
package com.melnovik.cimp.ui.outpatient.beans.response;

/**
 * 更新检查记录的返回
 */
public class CheckedRecordResBean extends CaseRecordResBean {

    private static final long serialVersionUID = 1L;
}
