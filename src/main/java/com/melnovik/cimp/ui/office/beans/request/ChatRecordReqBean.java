/*
 * Request body for a paged chat record query, where the nested JsonData names the group and user
 * and gives the page number and size. The caller attaches a JsonData made from a bean instance
 * with setJsonData, and before that jsonData is null.
 */
package com.melnovik.cimp.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

public class ChatRecordReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public ChatRecordReqBean(Context context){
        super(context);
    }

    public ChatRecordReqBean(){

    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner, non-static class, so it is made with bean.new JsonData().
     */
    public class JsonData{
        private String groupCid;
        private String userCid;
        private Integer userType;
        /**
         * currentPage and pageSize are primitive ints, so if they are not set they hold 0.
         * userType is boxed and stays null.
         */
        private int currentPage;
        private int pageSize;

        public String getGroupCid() {
            return groupCid;
        }

        public void setGroupCid(String groupCid) {
            this.groupCid = groupCid;
        }

        public Integer getUserType() {
            return userType;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        public String getUserCid() {
            return userCid;
        }

        public void setUserCid(String userCid) {
            this.userCid = userCid;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
