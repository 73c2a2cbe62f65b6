/*
 * Response for a group-member query. The outer bean wraps ResultJson, which wraps Data. Data holds
 * the group head image, the group uuid, separate doctor and patient lists of WorkContacts, and a
 * total member count. Every level is built eagerly, so a freshly constructed bean returns a
 * non-null ResultJson, Data and empty lists until setters replace them.
 */
package com.melnovik.cimp.ui.chat.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 获取群成员响应
 *
 */
public class GetChatGroupMemberResBean extends BaseResponseBean implements Serializable {

	/**
	 * Created at construction, so getResultJson().getData() does not return null unless a setter
	 * stores null.
	 */
	ResultJson resultJson = new  ResultJson();

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}
	
	public class ResultJson implements Serializable{
		/**临时群聊天成员集合*/
		Data data = new Data();

		public Data getData() {
			return data;
		}

		public void setData(Data data) {
			this.data = data;
		}
		
		/**
		 * Both lists start as empty ArrayLists; the setters replace them outright rather than
		 * copying elements in.
		 */
		public class Data implements Serializable{
			/** 群头像 */
			String groupHead;
			/** 群号 */
			String groupUuid;
			/** 医生用户标识集合 */
			List<WorkContacts> doclist = new ArrayList<WorkContacts>();
			/** 患者用户标识集合 */
			List<WorkContacts> patlist = new ArrayList<WorkContacts>();
			/** 群组成员总数 */
			int groupMemberSize;
			
			
			public String getGroupHead() {
				return groupHead;
			}
			public void setGroupHead(String groupHead) {
				this.groupHead = groupHead;
			}
			
			public List<WorkContacts> getDoclist() {
				return doclist;
			}
			public void setDoclist(List<WorkContacts> doclist) {
				this.doclist = doclist;
			}
			public List<WorkContacts> getPatlist() {
				return patlist;
			}
			public void setPatlist(List<WorkContacts> patlist) {
				this.patlist = patlist;
			}
			
			public String getGroupUuid() {
				return groupUuid;
			}
			public void setGroupUuid(String groupUuid) {
				this.groupUuid = groupUuid;
			}
			/**
			 * Stored separately and not derived from the lists. For example, with three doctors
			 * and five patients, this field still returns whatever value was set, and 0 if none
			 * was.
			 */
			public int getGroupMemberSize() {
				return groupMemberSize;
			}
			public void setGroupMemberSize(int groupMemberSize) {
				this.groupMemberSize = groupMemberSize;
			}
			
		}
	}
	
	
	
	
}
