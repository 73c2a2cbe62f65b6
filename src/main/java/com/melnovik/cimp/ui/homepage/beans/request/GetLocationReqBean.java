package com.melnovik.cimp.ui.homepage.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 定位请求参数类，按请求来源定位
 */
public class GetLocationReqBean extends BaseRequestBean {
}
