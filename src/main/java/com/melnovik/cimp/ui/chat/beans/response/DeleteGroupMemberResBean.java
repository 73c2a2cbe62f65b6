/*
 * Response bean for deleting group members; it wraps a ResultJson whose class declares no fields.
 */
package com.melnovik.cimp.ui.chat.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;

/**
 * 功能: 删除群成员响应
 *
 */
public class DeleteGroupMemberResBean  extends BaseResponseBean{

	ResultJson resultJson;
	
	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	class ResultJson{
		
	}
}
