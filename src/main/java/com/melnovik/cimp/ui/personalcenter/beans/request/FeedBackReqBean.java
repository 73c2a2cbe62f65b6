/*
 * Request parameters for submitting feedback. The nested JsonData holds the contact phone, the
 * feedback text, the app version and the account cid, and the outer bean is built with a Context
 * passed on to BaseRequestBean.
 */
package com.melnovik.cimp.ui.personalcenter.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 意见反馈请求参数
 */
public class FeedBackReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public FeedBackReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class, so it must be created through an enclosing bean, for example req.new
     * JsonData(). Every field stays null until its setter is called.
     */
    public class JsonData {
        /** 联系电话 */
        private String phone;
        /** 反馈内容 */
        private String content;
        /** 版本号 */
        private String appVersion;
        /** 用户cid */
        private String accountCid;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getAccountCid() {
            return accountCid;
        }

        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }
    }
}
