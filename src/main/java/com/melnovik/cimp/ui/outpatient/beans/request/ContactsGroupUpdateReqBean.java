/*
 * Holds the body for changing group names and order in one request. JsonData carries a userCid, a
 * userType and a list of DataList rows, and each row pairs a groupCid with a groupName and a
 * seqVal. Several groups can be sent at once, one DataList each.
 */
package com.melnovik.cimp.ui.outpatient.beans.request;

import android.content.Context;
import com.melnovik.cimp.ui.BaseRequestBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改通讯录分组（名称、顺序）请求
 */
public class ContactsGroupUpdateReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public ContactsGroupUpdateReqBean() {
    }

    public ContactsGroupUpdateReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData {

        private String userCid;
        private int userType;
        /**
         * Starts as an empty ArrayList, so callers can add to getDataList() straight away.
         * setDataList replaces the list, and passing null makes it null.
         */
        private List<DataList> dataList = new ArrayList<DataList>();

        public String getUserCid() {
            return userCid;
        }

        public void setUserCid(String userCid) {
            this.userCid = userCid;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public List<DataList> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataList> dataList) {
            this.dataList = dataList;
        }
    }

    /**
     * Also an inner, non-static class, so rows are created with request.new DataList() even though
     * they are stored in JsonData's list.
     */
    public class DataList {

        private String groupCid;
        private String groupName;
        /**
         * An int, so an unset position is 0. Nothing checks that positions are unique or in
         * sequence; for example, two rows both left at 0 are sent as given.
         */
        private int seqVal;

        public String getGroupCid() {
            return groupCid;
        }

        public void setGroupCid(String groupCid) {
            this.groupCid = groupCid;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getSeqVal() {
            return seqVal;
        }

        public void setSeqVal(int seqVal) {
            this.seqVal = seqVal;
        }
    }
}
