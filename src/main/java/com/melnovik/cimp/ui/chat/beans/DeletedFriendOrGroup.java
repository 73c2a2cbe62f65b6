/*
 * ORMLite-mapped record, stored in table DeletedFriendOrGroupDB, for a friend that was deleted or
 * a group that was left. It holds the hxID, display name, avatar URL, several boolean flags and an
 * account type. DeletedFriendOrGroupDao creates these rows and looks them up or deletes them by
 * the hxID column.
 */
package com.melnovik.cimp.ui.chat.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 已退出群组或者已删除的好友
 */
@DatabaseTable(tableName = "DeletedFriendOrGroupDB")
public class DeletedFriendOrGroup implements Serializable{

	/**
	 * DeletedFriendOrGroupDao matches this hxID column by string equality when finding or removing
	 * rows.
	 */
	@DatabaseField (columnName = "hxID")	
	private String hxID;
	
	@DatabaseField (columnName = "name")	
	private String name;
	
	/**
	 * Starts as false; the accessor pair drops the "is" prefix (isOwnExit/setOwnExit).
	 */
	@DatabaseField (columnName = "isOwnExit")	
	private boolean isOwnExit = false;
	
	
	/**
	 * Starts as false unless setNormal is called.
	 */
	@DatabaseField (columnName = "normal")	
	private boolean normal = false;
	
	@DatabaseField (columnName = "avatarUrl")	
	private String avatarUrl;
	
	/**是否为好友*/
	@DatabaseField (columnName = "isFriend")	
	private boolean isFriend = false;
	
	/**
	 * Stays 0 when setAccountType is never called.
	 */
	@DatabaseField (columnName = "accountType")	
	private int accountType = 0;

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public String getHxID() {
		return hxID;
	}

	public void setHxID(String hxID) {
		this.hxID = hxID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isOwnExit() {
		return isOwnExit;
	}

	public void setOwnExit(boolean isOwnExit) {
		this.isOwnExit = isOwnExit;
	}

	public boolean isNormal() {
		return normal;
	}

	public void setNormal(boolean normal) {
		this.normal = normal;
	}
	
	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	
	public boolean isFriend() {
		return isFriend;
	}

	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}
	
}
