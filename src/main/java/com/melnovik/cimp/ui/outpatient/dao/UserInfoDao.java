/*
 * Manages the local user-info table through ORMLite and one raw SQL update. replace clears the
 * table and then inserts the given user, so after it succeeds the table holds just that row, which
 * findFirst can then read. Lookups return null and writes return -1 when a SQLException is caught.
 * updateIntegrate runs on the helper's writable database and binds the cid as an argument.
 */
package com.melnovik.cimp.ui.outpatient.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.sql.SQLException;

/**
 * 用户信息表 Dao
 */
@NBSInstrumented
public class UserInfoDao {

    private DatabaseHelper databaseHelper;
    private Dao<UserInfo, Integer> dao;

    public UserInfoDao(Context ctx) {
        try {
            databaseHelper = DatabaseHelper.getInstance(ctx);
            dao = databaseHelper.getDao(UserInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int update(UserInfo userInfo) {
        int result = -1;
        try {
            // Returns the number of rows ORMLite updated, or -1 if the update threw.
            result = dao.update(userInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 替换用户信息
     *
     * @param userInfo 新的用户信息
     * @return 插入的条数，失败返回-1
     */
    public int replace(UserInfo userInfo) {
        int result = -1;
        try {
            // deleteAll catches its own errors and returns -1 on failure. Its result is not
            // checked here, so create still runs even if the delete failed.
            this.deleteAll();
            // The returned count reflects only the insert.
            result = dao.create(userInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 根据cid查询用户实体
     * 
     * @param cid 用户cid
     * @return UserInfo
     */
    public UserInfo findByCid(String cid) {
        UserInfo info = null;
        try {
            // Returns the first row whose cid matches, or null when there is none.
            info = dao.queryBuilder().where().eq("cid", cid).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return info;
    }
    
    /**
     * 查询第一个用户实体
     * 
     * @return UserInfo
     */
    public UserInfo findFirst() {
        UserInfo info = null;
        try {
            // No where clause is given, so this returns whichever row the query yields first, or
            // null for an empty table.
            info = dao.queryBuilder().queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 删除所有的用户信息
     *
     * @return delete count
     */
    public int deleteAll() {
        int result = -1;
        try {
            // A delete builder with no where clause removes every row, and its count is returned.
            result = dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    public void updateIntegrate(String cid, int integrate){
        // integrate is an int, so it is appended into the SQL text directly, while the cid is
        // bound through the placeholder. For example, integrate 30 produces "update userinfo set
        // integrate = 30 where cid = ?".
        StringBuffer sqlBuffer
                = new StringBuffer("update userinfo set integrate = ").append(integrate).append(" where cid = ?");
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String sql = sqlBuffer.toString();
        Object[] bindArgs = new Object[] { cid };
        if (db instanceof SQLiteDatabase) {
            // The statement goes through NBSSQLiteInstrumentation with the same SQL and bind
            // arguments as a direct execSQL call.
            NBSSQLiteInstrumentation.execSQL(db, sql, bindArgs);
        } else {
            db.execSQL(sql, bindArgs);
        }
    }
}
