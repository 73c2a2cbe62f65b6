/*
 * Keeps a local copy of CourseProfileDataBean rows. replaceAll clears the table and inserts a new
 * list, and queryAll reads the rows back. Both use the Dao fetched from the DatabaseHelper
 * singleton in the constructor.
 */
package com.melnovik.cimp.ui.outpatient.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.outpatient.beans.CourseProfileDataBean;

import java.sql.SQLException;
import java.util.List;

public class CourseProfileDao {
    private Dao<CourseProfileDataBean, Integer> dao;
    private DatabaseHelper helper;

    public CourseProfileDao(Context context) {
        try {
            helper = DatabaseHelper.getInstance(context);
            dao = helper.getDao(CourseProfileDataBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int replaceAll(List<CourseProfileDataBean> dataList) {
        int result = -1;
        try {
            // deleteAll runs before the transaction starts and handles its own errors, so its
            // result is not checked and the inserts go ahead either way.
            deleteAll();
            helper.getWritableDatabase().beginTransaction();
            // An empty list leaves the table empty with result 1; a null list throws
            // NullPointerException, which is not caught and propagates after finally ends the
            // transaction.
            for (int i = 0; i < dataList.size(); i++) {
                dao.create(dataList.get(i));
            }
            helper.getWritableDatabase().setTransactionSuccessful();
            result = 1;
        } catch (SQLException e) {
            e.printStackTrace();

        } finally {
            helper.getWritableDatabase().endTransaction();
        }
        return result;
    }

    public int deleteAll() {
        int result = -1;
        try {
            DeleteBuilder<CourseProfileDataBean, Integer> d = dao.deleteBuilder();
            result = d.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<CourseProfileDataBean> queryAll() {
        List<CourseProfileDataBean> list = null;
        try {
            // Rows in no fixed order, or null after a SQL error.
            list = dao.queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
