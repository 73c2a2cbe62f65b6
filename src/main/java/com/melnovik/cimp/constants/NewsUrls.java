/*
 * Builds the base URL for news requests by appending a fixed path to
 * CommonConstants.CMS_NEWS_ADDRESS.
 */
package com.melnovik.cimp.constants;

import com.melnovik.common.util.CommonConstants;

public class NewsUrls {

    /*******************资讯模块网络访问路径*************************/
    public final static String newsBaseUrl = CommonConstants.CMS_NEWS_ADDRESS + "/ly/json/hzd/sy/";

}
