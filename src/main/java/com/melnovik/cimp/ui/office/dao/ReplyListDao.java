/*
 * Keeps the reply list in the local ORMLite database. saveReplyList wipes the table and inserts
 * the new items inside a transaction, and getReplyList reads every stored row back. The save,
 * clear and read methods print any SQLException and answer with -1 or null instead of throwing.
 */
package com.melnovik.cimp.ui.office.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.office.beans.ReplyListBean;

import java.sql.SQLException;
import java.util.List;

public class ReplyListDao {

    private DatabaseHelper databaseHelper;

    private Dao<ReplyListBean, Integer> replyListDao;

    public ReplyListDao(Context context) {
        try {
            this.databaseHelper = DatabaseHelper.getInstance(context);
            this.replyListDao = databaseHelper.getDao(ReplyListBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空原有数据后保存回复列表
     *
     */
    public int saveReplyList(List<ReplyListBean> replyListBeans) {
        int rst = -1;

        try {

            // Runs before beginTransaction, so the delete is not part of the transaction that
            // follows.
            clearReplyList();

            databaseHelper.getWritableDatabase().beginTransaction();
            // A null list throws NullPointerException, which propagates after the finally block
            // has ended the transaction.
            for (int i = 0; i < replyListBeans.size(); i++) {
                replyListDao.create(replyListBeans.get(i));
            }
            // Reached only if every create succeeded; without it, endTransaction in finally rolls
            // the inserts back.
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
     * 清除数据库中的回复列表
     *
     * @return 删除的条数，失败返回-1
     */
    public int clearReplyList() {
        try {
            return replyListDao.deleteBuilder().delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 查询全部回复列表
     * @return 查询失败返回null
     */
    public List<ReplyListBean> getReplyList() {
        try {
            return replyListDao.queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
