package com.melnovik.cimp.ui.homepage.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 单病种列表请求参数类
 */
public class SingleChoiceDiseasesReqBean extends BaseRequestBean {
    public SingleChoiceDiseasesReqBean(Context context) {
        super(context);
    }
    
    public SingleChoiceDiseasesReqBean() {
    }
    
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData {
        private String accountCid;
        private int accountType;

        public String getAccountCid() {
            return accountCid;
        }

        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }
    }
}
