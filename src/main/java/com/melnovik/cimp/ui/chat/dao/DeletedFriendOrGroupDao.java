/*
 * Data access for DeletedFriendOrGroup rows through an ORMLite Dao taken from the shared
 * DatabaseHelper. It can add a row, delete or find rows by hxID, and list every row. Every method
 * catches SQLException and prints it, then returns a fallback: -1 for counts and null for lists.
 */
package com.melnovik.cimp.ui.chat.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.chat.beans.DeletedFriendOrGroup;

import java.sql.SQLException;
import java.util.List;

public class DeletedFriendOrGroupDao {
	private Dao<DeletedFriendOrGroup, Integer> dao;
	private DatabaseHelper databaseHelper;

	/**
	 * If getInstance or getDao throws SQLException, the trace is printed and not rethrown, so dao
	 * remains null.
	 */
	public DeletedFriendOrGroupDao(Context context) {
		try {
			databaseHelper = DatabaseHelper.getInstance(context);
			dao = databaseHelper.getDao(DeletedFriendOrGroup.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 添加群组或好友
	 * @param deletedFriendOrGroup
	 * @return
	 */
	public int add(DeletedFriendOrGroup deletedFriendOrGroup) {
		// Holds -1 if create throws; otherwise it holds the row count returned by dao.create.
		int flag = -1;
		try {
			flag = dao.create(deletedFriendOrGroup);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 根据环信ID删除群组或好友
	 * @param hxId
	 * @return
	 */
	public int removeByHxId(String hxId) {
		// Returns -1 when the delete throws, and otherwise the number of rows deleted, which is 0
		// when no hxID matches.
		int flag = -1;
		try {
			DeleteBuilder<DeletedFriendOrGroup, Integer> deleteBuilder = dao
					.deleteBuilder();
			// Every row whose hxID equals hxId is deleted, so duplicate entries go in one call.
			deleteBuilder.where().eq("hxID", hxId);
			flag = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return flag;
	}
    
	public List<DeletedFriendOrGroup> findByHxId(String hxId) {
		// Stays null on SQLException; when no row matches, the result is the list from query()
		// rather than null.
		List<DeletedFriendOrGroup> list = null;
		try {
			QueryBuilder<DeletedFriendOrGroup, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("hxID", hxId);
			list = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**返回已删除的群组或好友列表
	 * @return
	 */
	public List<DeletedFriendOrGroup> findAll() {
		// Returns null if queryForAll throws, so callers must tell that case apart from an empty
		// table.
		List<DeletedFriendOrGroup> list = null;
		try {
			list = dao.queryForAll();
		}  catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
		
	}
	
}
