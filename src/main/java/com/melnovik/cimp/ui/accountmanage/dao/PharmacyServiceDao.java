/*
 * Keeps the pharmacy service tags record in a single-row table, replacing the old row on each save
 * through the ORMLite Dao from DatabaseHelper.
 */
package com.melnovik.cimp.ui.accountmanage.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.accountmanage.beans.PharmacyServiceStringBean;

import java.sql.SQLException;

/**
 * 药事服务标签(一行json)的存取
 */
public class PharmacyServiceDao {

    private Dao<PharmacyServiceStringBean, Integer> dao;

    /**
     * When getDao throws, the error is only printed and dao stays null. A later
     * savePharmacyServiceTags then throws NullPointerException, because its catch covers only
     * SQLException.
     */
    public PharmacyServiceDao(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(PharmacyServiceStringBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存药事服务标签，替换旧的
     *
     * @return 成功返回1，失败返回-1
     */
    public int savePharmacyServiceTags(PharmacyServiceStringBean bean) {
        try {
            // Removes every existing row, then inserts the new one, without a transaction. If
            // create fails, the table is left empty and -1 is returned.
            dao.deleteBuilder().delete();
            dao.create(bean);
            return 1;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
