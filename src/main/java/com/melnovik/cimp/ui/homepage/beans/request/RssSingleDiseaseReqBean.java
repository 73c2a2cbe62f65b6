package com.melnovik.cimp.ui.homepage.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 关注单病种请求参数类
 */
public class RssSingleDiseaseReqBean extends BaseRequestBean {
    public RssSingleDiseaseReqBean(Context context) {
        super(context);
    }
    
    public RssSingleDiseaseReqBean() {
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
        private String sickKindCid;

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

        public String getSickKindCid() {
            return sickKindCid;
        }

        public void setSickKindCid(String sickKindCid) {
            this.sickKindCid = sickKindCid;
        }
    }
}
