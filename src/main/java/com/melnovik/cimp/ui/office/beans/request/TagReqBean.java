/*
 * Request body for a tag query, whose nested JsonData carries only a tag type. jsonData is null
 * until setJsonData is called.
 */
package com.melnovik.cimp.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimp.ui.BaseRequestBean;

public class TagReqBean extends BaseRequestBean{

    private JsonData jsonData;

    public TagReqBean(Context context){
        super(context);
    }

    public TagReqBean(){

    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData{
        /**
         * Primitive int, so an unset tag type holds 0. JsonData is an inner class and is made with
         * bean.new JsonData().
         */
        private int tagType;

        public int getTagType() {
            return tagType;
        }

        public void setTagType(int tagType) {
            this.tagType = tagType;
        }
    }
}
