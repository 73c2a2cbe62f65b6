/*
 * Keeps the sickness adverse reaction record in a table that each save reduces to one row, using
 * the ORMLite Dao from DatabaseHelper.
 */
package com.melnovik.cimp.ui.accountmanage.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.accountmanage.beans.SickReactionRelStringBean;

import java.sql.SQLException;

/**
 * 病种不良反应(一行json)的存取
 */
public class SickReactionRelDao {

    private Dao<SickReactionRelStringBean, Integer> dao;

    /**
     * If getDao throws, the exception is printed and dao stays null. Any later
     * saveSickReactionRelList then throws NullPointerException past its SQLException catch.
     */
    public SickReactionRelDao(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(SickReactionRelStringBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存病种不良反应，替换旧的
     *
     * @return 成功返回1，失败返回-1
     */
    public int saveSickReactionRelList(SickReactionRelStringBean bean) {
        try {
            // Deletes every row with no filter, then creates the new one, outside a transaction.
            // If create fails, nothing is stored and -1 is returned.
            dao.deleteBuilder().delete();
            dao.create(bean);
            return 1;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
