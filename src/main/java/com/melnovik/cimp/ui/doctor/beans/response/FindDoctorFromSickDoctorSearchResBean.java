/*
 * Holds the filter options for a doctor search: the outer bean wraps a ResultJson whose Data
 * groups three lists of choosable items (sick kinds, fields, levels) and one area. Each list item
 * pairs an id and a display name with a selected flag that starts false and is changed by
 * setSelected, so the same objects can also carry the user's picks. All nested classes are static,
 * so each can be created on its own.
 */
package com.melnovik.cimp.ui.doctor.beans.response;

import com.melnovik.cimp.ui.BaseResponseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 医生筛选条件返回参数
 */
public class FindDoctorFromSickDoctorSearchResBean extends BaseResponseBean {
	private static final long serialVersionUID = 1L;

	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	/**
	 * Static, so new FindDoctorFromSickDoctorSearchResBean.ResultJson() works without an outer
	 * instance.
	 */
	public static class ResultJson {
		/** 消息编号 */
		private String msgCode;
		/** 消息内容 */
		private String message;
		/** 返回参数 */
		private Data data;

		public String getMsgCode() {
			return msgCode;
		}

		public void setMsgCode(String msgCode) {
			this.msgCode = msgCode;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		/**
		 * Null until set, so getData().getSickKindCon() throws NullPointerException on a bean
		 * whose data was never filled.
		 */
		public Data getData() {
			return data;
		}

		public void setData(Data data) {
			this.data = data;
		}

		/**
		 * 筛选条件
		 */
		public static class Data {
			/**
			 * Each list starts empty, so a missing group reads as no options instead of null.
			 */
			private List<SickKind> sickKindCon = new ArrayList<SickKind>();
			private List<Field> fieldCon = new ArrayList<Field>();
			private List<Level> levelCon = new ArrayList<Level>();
			/**
			 * A single area rather than a list, and null until set.
			 */
			private AreaCon areaCon;

			public List<SickKind> getSickKindCon() {
				return sickKindCon;
			}

			public void setSickKindCon(List<SickKind> sickKindCon) {
				this.sickKindCon = sickKindCon;
			}

			public List<Field> getFieldCon() {
				return fieldCon;
			}

			public void setFieldCon(List<Field> fieldCon) {
				this.fieldCon = fieldCon;
			}

			public List<Level> getLevelCon() {
				return levelCon;
			}

			public void setLevelCon(List<Level> levelCon) {
				this.levelCon = levelCon;
			}

			public AreaCon getAreaCon() {
				return areaCon;
			}

			public void setAreaCon(AreaCon areaCon) {
				this.areaCon = areaCon;
			}

			public static class SickKind {
				private String sickKindCid;
				private String sickKindName;
				/**
				 * Starts false for every item; a caller marks picks with setSelected(true) and can
				 * later collect, for example, the sickKindCid of each item whose isSelected() is
				 * true.
				 */
				private boolean isSelected;

				public String getSickKindCid() {
					return sickKindCid;
				}

				public void setSickKindCid(String sickKindCid) {
					this.sickKindCid = sickKindCid;
				}

				public String getSickKindName() {
					return sickKindName;
				}

				public void setSickKindName(String sickKindName) {
					this.sickKindName = sickKindName;
				}

				public boolean isSelected() {
					return isSelected;
				}

				/**
				 * Only changes this item; it does not clear the flag on the other items of the
				 * same list, so single choice must be kept by the caller.
				 */
				public void setSelected(boolean isSelected) {
					this.isSelected = isSelected;
				}
			}

			/**
			 * Same id, name and selected shape as SickKind.
			 */
			public static class Field {
				private String fieldCid;
				private String fieldName;
				private boolean isSelected;

				public String getFieldCid() {
					return fieldCid;
				}

				public void setFieldCid(String fieldCid) {
					this.fieldCid = fieldCid;
				}

				public String getFieldName() {
					return fieldName;
				}

				public void setFieldName(String fieldName) {
					this.fieldName = fieldName;
				}

				public boolean isSelected() {
					return isSelected;
				}

				public void setSelected(boolean isSelected) {
					this.isSelected = isSelected;
				}
			}

			/**
			 * Same shape again, with the display text held in level and its id in levelCid.
			 */
			public static class Level {
				private String levelCid;
				private String level;
				private boolean isSelected;

				public String getLevelCid() {
					return levelCid;
				}

				public void setLevelCid(String levelCid) {
					this.levelCid = levelCid;
				}

				public String getLevel() {
					return level;
				}

				public void setLevel(String level) {
					this.level = level;
				}

				public boolean isSelected() {
					return isSelected;
				}

				public void setSelected(boolean isSelected) {
					this.isSelected = isSelected;
				}
			}

			/**
			 * Holds one code and name pair with no selected flag, unlike the three list item
			 * types.
			 */
			public static class AreaCon {
				private String areaCode;
				private String areaName;

				public String getAreaCode() {
					return areaCode;
				}

				public void setAreaCode(String areaCode) {
					this.areaCode = areaCode;
				}

				public String getAreaName() {
					return areaName;
				}

				public void setAreaName(String areaName) {
					this.areaName = areaName;
				}
			}
		}
	}
}
