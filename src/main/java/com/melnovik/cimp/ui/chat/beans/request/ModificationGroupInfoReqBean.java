package com.melnovik.cimp.ui.chat.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 功能: 完善资料
 *
 */
public class ModificationGroupInfoReqBean extends BaseRequestBean{

}
