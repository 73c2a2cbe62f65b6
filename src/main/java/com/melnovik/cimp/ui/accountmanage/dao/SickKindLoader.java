/*
 * Stores the sickness kind list as one JSON string row and parses it back with Gson. Saving
 * empties the table first, so reading uses only the first row that queryForAll returns.
 */
package com.melnovik.cimp.ui.accountmanage.dao;

import android.content.Context;

import com.google.gson.Gson;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKindListJson;
import com.j256.ormlite.dao.Dao;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKindsStringBean;

import java.sql.SQLException;
import java.util.List;

/**
 * 病种列表(一行json)的存取
 */
public class SickKindLoader {

    private Dao<SicknessKindsStringBean, Integer> dao;

    /**
     * A failed getDao is only printed and leaves dao null. Saves then throw NullPointerException,
     * while getSicknessKindList catches it and returns null.
     */
    public SickKindLoader(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(SicknessKindsStringBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存病种列表，替换旧的
     *
     * @return 成功返回1，失败返回-1
     */
    public int saveSicknessKindList(SicknessKindsStringBean bean) {
        try {
            // Deletes all rows, then inserts. This is not atomic: a failure in create leaves no
            // stored list and the method returns -1.
            dao.deleteBuilder().delete();
            dao.create(bean);
            return 1;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 读取病种列表
     *
     * @return 没有时返回null
     */
    public SicknessKindListJson getSicknessKindList() {
        try {
            // Yields null when the table is empty, when the first row's JSON column is null, or on
            // any exception such as malformed JSON, since the catch takes Exception.
            List<SicknessKindsStringBean> list = dao.queryForAll();
            if (list.isEmpty() || list.get(0).getSicknessKindList() == null) {
                return null;
            }
            // Builds a new Gson per call; JSON keys that match no field are ignored, and missing
            // keys leave fields at their defaults.
            return new Gson().fromJson(list.get(0).getSicknessKindList(), SicknessKindListJson.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
