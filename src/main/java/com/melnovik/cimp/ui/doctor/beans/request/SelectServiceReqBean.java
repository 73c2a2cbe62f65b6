package com.melnovik.cimp.ui.doctor.beans.request;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 筛选服务列表请求参数，无业务参数
 */
public class SelectServiceReqBean extends BaseRequestBean {
}
