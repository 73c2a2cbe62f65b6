/*
 * Reuses the board activity's web view, JavaScript interface and getPageParams, and only swaps the
 * page address.
 */
package com.melnovik.cimp.ui.message.activitys;

import com.melnovik.common.util.CommonConstants;

/**
 * 留言详情：留言板页面打开intent中messageCid指定的一条留言及其回复
 */
public class LeaveMessageDetailsActivity extends LeaveMessageActivity {

    /**
     * 留言详情页面地址
     */
    public static final String DETAILS_PATH = "/ly/html/leaveMessage/details.html";

    @Override
    public String getWebUrl() {
        // The cid is appended as is, without encoding. If the extra is absent, string
        // concatenation writes null.
        return CommonConstants.CMS_NEWS_ADDRESS + DETAILS_PATH + "?messageCid=" + getIntent().getStringExtra("messageCid");
    }
}
