/*
 * Reads and writes ShieldingFriendBean rows through ORMLite, matching rows on both cid and
 * imUserName. The constructor takes the shared DatabaseHelper and its Dao, which every method then
 * uses. Each method catches SQLException, prints it, and returns -1 or null in place of a result.
 */
package com.melnovik.cimp.ui.outpatient.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.outpatient.beans.ShieldingFriendBean;

import java.sql.SQLException;

/**
 * 屏蔽好友数据层
 */
public class ShieldingFriendDao {

    private DatabaseHelper databaseHelper = null;

    private Dao<ShieldingFriendBean, Integer> dao = null;

    public ShieldingFriendDao(Context ctx) {
        try {
            databaseHelper = DatabaseHelper.getInstance(ctx);
            dao = databaseHelper.getDao(ShieldingFriendBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 插入屏蔽好友
     * 
     * @param shieldingBean 屏蔽对象bean
     * @return 插入成功返回1
     */
    public int insert(ShieldingFriendBean shieldingBean) {
        // Stays -1 if create throws. Otherwise it is the row count returned by create.
        int result = -1;
        try {
            result = dao.create(shieldingBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }
    
    /**
     * 通过cid和主帐号id查询
     * @param imUserName 医生群成员id
     * @return 屏蔽对象bean
     */
    public ShieldingFriendBean findByCidAndUserName(String cid, String imUserName) {
        ShieldingFriendBean shieldingBean = null;
        try {
            // Both cid and imUserName must match. queryForFirst returns the first such row, or
            // null when none exists.
            shieldingBean = dao.queryBuilder().where().eq("cid", cid).and().eq("imUserName", imUserName).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return shieldingBean;
    }
    
    /**
     * 通过cid和主帐号id删除
     * @param imUserName 主帐号id
     */
    public int deleteByCidAndUserName(String cid, String imUserName) {
        int result = -1;
        try {
            DeleteBuilder<ShieldingFriendBean, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("cid", cid).and().eq("imUserName", imUserName);
            // The result is the number of rows deleted: 0 when nothing matched, and -1 only when a
            // SQLException was caught.
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }
}
