/*
 * Response type for the change request; it declares no fields beyond BaseResponseBean.
 */
package com.melnovik.cimp.ui.seek_help.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

public class ChangeHelperResBean extends BaseResponseBean{

}
