/*
 * Stores the administrative division list as one JSON string row and reads it back parsed with
 * Gson. The save method clears the table before inserting, so the read side only looks at the
 * first row returned. queryDivisions and query are plain aliases of queryDivisionVoList.
 */
package com.melnovik.cimp.ui.accountmanage.dao;

import android.content.Context;

import com.google.gson.Gson;
import com.melnovik.cimp.ui.accountmanage.beans.DivisionVoListJson;
import com.j256.ormlite.dao.Dao;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.accountmanage.beans.DivisionVoStringBean;

import java.sql.SQLException;
import java.util.List;

/**
 * 行政区划(一行json)的存取
 */
public class DivisionQuery {

    private Dao<DivisionVoStringBean, Integer> dao;

    /**
     * A failed getDao is only printed and leaves dao null. After that, saveDivisionVoList throws
     * NullPointerException, while the query methods return null through their broader catch.
     */
    public DivisionQuery(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(DivisionVoStringBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存行政区划，替换旧的
     *
     * @return 成功返回1，失败返回-1
     */
    public int saveDivisionVoList(DivisionVoStringBean bean) {
        try {
            // Clears all rows before the insert so at most one row exists. There is no
            // transaction, so if create fails the table ends up empty and the method returns -1.
            dao.deleteBuilder().delete();
            dao.create(bean);
            return 1;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 读取行政区划
     *
     * @return 没有时返回null
     */
    public DivisionVoListJson queryDivisionVoList() {
        try {
            // Returns null on three paths: an empty table, a first row whose JSON column is null,
            // or any exception, including a Gson parse error or a null dao, because the catch
            // takes Exception.
            List<DivisionVoStringBean> list = dao.queryForAll();
            if (list.isEmpty() || list.get(0).getDivisionVoList() == null) {
                return null;
            }
            // Parses with a fresh Gson on each call; fields absent from the JSON keep their
            // default values in the result.
            return new Gson().fromJson(list.get(0).getDivisionVoList(), DivisionVoListJson.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Alias of queryDivisionVoList with the same null results.
     */
    public DivisionVoListJson queryDivisions() {
        return queryDivisionVoList();
    }

    /**
     * Second alias of queryDivisionVoList; all three names behave identically.
     */
    public DivisionVoListJson query() {
        return queryDivisionVoList();
    }
}
