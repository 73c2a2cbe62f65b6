/*
 * Keeps one JSON string per tag in the CachePageData table, so a screen can save its last response
 * and show it again before a network load. saveDataByTag updates the row for a tag when
 * getDataByTag finds a non-empty value and inserts a new row otherwise. All errors are logged and
 * not rethrown.
 */
package com.melnovik.cimp.ui.homepage.cache;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.homepage.beans.CachePageData;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;

import java.sql.SQLException;

public class PageDataCache {

    private static final String TAG = PageDataCache.class.getSimpleName();

    private DatabaseHelper databaseHelper;
    private Dao<CachePageData, Integer> dao;

    public PageDataCache(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            dao = databaseHelper.getDao(CachePageData.class);
        } catch (SQLException e) {
            // If the Dao cannot be created, the error is only logged and dao stays null.
            CMLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 查询数据
     *
     * @param tag 数据tag 用于标识不同的数据
     */
    public String getDataByTag(String tag) {
        try {
            // A missing row and an SQL error both come back as an empty string, so callers cannot
            // tell them apart.
            CachePageData data = dao.queryBuilder().where().eq("tag", tag).queryForFirst();
            if (null != data) {
                return data.getDataJson();
            }
        } catch (SQLException e) {
            CMLog.e(TAG, e.getLocalizedMessage());
        }
        return "";
    }


    /**
     * 缓存数据
     */
    public void saveDataByTag(String tag, String data) {
        String json = getDataByTag(tag);
        if (StringUtil.isEmpty(json)) {
            CachePageData newData = new CachePageData();
            newData.setDataJson(data);
            newData.setTag(tag);
            try {
                dao.create(newData);
            } catch (SQLException e) {
                CMLog.e(TAG, e.getLocalizedMessage());
            }
        } else {
            UpdateBuilder<CachePageData, Integer> ub = dao.updateBuilder();
            try {
                // Rewrites dataJson on every row with this tag.
                ub.updateColumnValue("dataJson", data).where().eq("tag", tag);
                ub.update();
            } catch (SQLException e) {
                CMLog.e(TAG, e.getLocalizedMessage());
            }
        }
    }
}
