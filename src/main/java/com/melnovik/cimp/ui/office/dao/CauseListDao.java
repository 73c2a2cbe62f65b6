/*
 * Stores the cause list in the local ORMLite database, replacing whatever rows were there.
 * saveCauseList first deletes all rows through clearCauseList. It then inserts each item inside a
 * transaction on the helper's writable database.
 */
package com.melnovik.cimp.ui.office.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.office.beans.CauseList;

import java.sql.SQLException;
import java.util.List;

public class CauseListDao {

    private DatabaseHelper databaseHelper;

    private Dao<CauseList, Integer> causeListDao;

    public CauseListDao(Context context) {
        try {
            this.databaseHelper = DatabaseHelper.getInstance(context);
            // If getDao throws, the error is only printed and causeListDao stays null.
            this.causeListDao = databaseHelper.getDao(CauseList.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空原有数据后保存原因列表
     * 
     * @param causeLists 要保存的列表
     * @return 成功返回1，失败返回-1
     */
    public int saveCauseList(List<CauseList> causeLists) {
        int rst = -1;

        try {

            // The clear runs before the transaction opens, so only the inserts below are inside
            // it. An empty list leaves the table empty and still returns 1.
            clearCauseList();
            databaseHelper.getWritableDatabase().beginTransaction();

            for (int i = 0; i < causeLists.size(); i++) {
                causeListDao.create(causeLists.get(i));
            }
            databaseHelper.getWritableDatabase().setTransactionSuccessful();
            rst = 1;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            databaseHelper.getWritableDatabase().endTransaction();
        }

        return rst;
    }

    /**
     * 清除数据库中的原因列表
     * 
     * @return 删除的条数，失败返回-1
     */
    public int clearCauseList() {
        try {

            return causeListDao.deleteBuilder().delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return -1;
    }

}
