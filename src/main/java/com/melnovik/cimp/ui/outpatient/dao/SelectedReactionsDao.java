/*
 * Caches SelectedReactions rows. replaceAll clears the table and then inserts a list inside a
 * transaction, and queryByReactionType reads back the rows of one type. All calls use the Dao from
 * the DatabaseHelper singleton.
 */
package com.melnovik.cimp.ui.outpatient.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.outpatient.beans.SelectedReactions;

import java.sql.SQLException;
import java.util.List;

public class SelectedReactionsDao {
    private Dao<SelectedReactions, Integer> dao;
    private DatabaseHelper helper;

    public SelectedReactionsDao(Context context){
        try {
            helper = DatabaseHelper.getInstance(context);
            dao = helper.getDao(SelectedReactions.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int replaceAll(List<SelectedReactions> dataList) {
        int result = -1;
        try {
            // The clearing delete is committed on its own before the transaction begins, so if an
            // insert later fails the inserts roll back but the table stays empty.
            deleteAll();
            helper.getWritableDatabase().beginTransaction();
            for (int i = 0; i < dataList.size(); i++) {
                dao.create(dataList.get(i));
            }
            // Result becomes 1 only after every create succeeded; a SQLException leaves -1 and
            // endTransaction discards the rows inserted so far.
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
            DeleteBuilder<SelectedReactions, Integer> d = dao.deleteBuilder();
            result = d.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<SelectedReactions> queryByReactionType(int reactionType) {
        List<SelectedReactions> list = null;
        try {
            // Null after a SQL error, otherwise the possibly empty list of rows whose reactionType
            // equals the argument.
            list =  dao.queryBuilder().where().eq("reactionType",reactionType).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
