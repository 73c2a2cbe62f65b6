/*
 * Adds nothing to BaseRequestBean and is built through its no-argument constructor.
 */
package com.melnovik.cimp.ui.doctor.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

public class GetLocationReqBean extends BaseRequestBean {
}
