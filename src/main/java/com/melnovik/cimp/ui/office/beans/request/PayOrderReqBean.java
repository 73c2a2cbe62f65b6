/*
 * Request body for a pay order call, with clinic, patient and doctor fields, a pay channel, an
 * order type and an amount in the nested JsonData. Only a Context constructor exists, so each
 * instance goes through BaseRequestBean(Context). The caller fills a JsonData made with bean.new
 * JsonData() and attaches it with setJsonData, and jsonData is null before that.
 */
package com.melnovik.cimp.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

/**
 * 支付单签名
 */
public class PayOrderReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public PayOrderReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData{
        private String clinicCid;
        private String patCid;
        private String patName;
        private String docCid;
        /**
         * payChannel and orderType are boxed Integers and stay null when not set.
         */
        private Integer payChannel;
        private Integer orderType;
        /**
         * Primitive long, so an unset amount holds 0. The code applies no unit or range check to
         * it.
         */
        private long payAmount;

        public String getClinicCid() {
            return clinicCid;
        }

        public void setClinicCid(String clinicCid) {
            this.clinicCid = clinicCid;
        }

        public String getPatCid() {
            return patCid;
        }

        public void setPatCid(String patCid) {
            this.patCid = patCid;
        }

        public String getPatName() {
            return patName;
        }

        public void setPatName(String patName) {
            this.patName = patName;
        }

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }

        public Integer getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(Integer payChannel) {
            this.payChannel = payChannel;
        }

        public Integer getOrderType() {
            return orderType;
        }

        public void setOrderType(Integer orderType) {
            this.orderType = orderType;
        }

        public long getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(long payAmount) {
            this.payAmount = payAmount;
        }
    }
}
