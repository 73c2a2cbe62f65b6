/*
 * Keeps the report indicator record in a table that saveCheckIndicator reduces to a single row,
 * using the ORMLite Dao obtained from DatabaseHelper.
 */
package com.melnovik.cimp.ui.accountmanage.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.accountmanage.beans.CheckIndicatorStringBean;

import java.sql.SQLException;

/**
 * 报告指标(一行json)的存取
 */
public class CheckIndicatorDao {

    private Dao<CheckIndicatorStringBean, Integer> dao;

    /**
     * If getDao throws, the exception is only printed and dao stays null. A later save then throws
     * NullPointerException, which its SQLException catch does not handle.
     */
    public CheckIndicatorDao(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(CheckIndicatorStringBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存报告指标，替换旧的
     *
     * @return 成功返回1，失败返回-1
     */
    public int saveCheckIndicator(CheckIndicatorStringBean bean) {
        try {
            // Deletes every row first, with no where clause, and then inserts. The two steps run
            // without a transaction, so a failed create leaves the table empty and returns -1.
            dao.deleteBuilder().delete();
            dao.create(bean);
            return 1;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
