package com.melnovik.cimp.ui.chat.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 功能:完善资料响应
 *
 */
public class ModificationGroupInfoResBean extends BaseResponseBean{

}
