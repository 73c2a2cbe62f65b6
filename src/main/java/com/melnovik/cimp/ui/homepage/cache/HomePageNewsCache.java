/*
 * Keeps home page news items in a database table through an ORMLite Dao from the shared
 * DatabaseHelper. Each row carries a JSON copy of its bean, written on insert, and queryPage
 * rebuilds every returned bean from that JSON instead of from the row's columns. Each SQL error is
 * printed and turned into a default result: -1, an empty list or 0.
 */
package com.melnovik.cimp.ui.homepage.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.homepage.beans.response.HomePageNewsBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HomePageNewsCache {

    private DatabaseHelper databaseHelper = null;
    private Dao<HomePageNewsBean, Integer> dao = null;
    private Gson gson = new Gson();

    public HomePageNewsCache(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            dao = databaseHelper.getDao(HomePageNewsBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int insert(HomePageNewsBean bean) {
        int result = -1;
        try {
            // The JSON is built before setJsonStr runs, so it holds the bean's previous jsonStr
            // value, which Gson leaves out when it is null.
            bean.setJsonStr(gson.toJson(bean));
            result = dao.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }


    public List<HomePageNewsBean> queryPage(long pageSize, long offset) {
        List<HomePageNewsBean> result = new ArrayList<>();
        try {
            // Rows come newest first by id; with pageSize 10 and offset 20 the query returns the
            // 21st to 30th newest rows.
            List<HomePageNewsBean> list = dao.queryBuilder().limit(pageSize).offset(offset).orderBy("id", false).query();
            for (HomePageNewsBean bean : list) {
                String json = bean.getJsonStr();
                //通过json 转换为实体
                HomePageNewsBean entity = gson.fromJson(json, HomePageNewsBean.class);
                result.add(entity);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    public int deleteFirst() {
        int result = -1;
        try {
            // The query has no ordering, so the first row is whichever one the database returns
            // first.
            HomePageNewsBean bean = dao.queryForFirst(dao.queryBuilder().prepare());
            result = dao.delete(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public long count() {
        long result = 0;
        try {
            result = dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
