/*
 * Empties the ContactsGroupBean table inside a transaction, using the Dao from the DatabaseHelper
 * singleton.
 */
package com.melnovik.cimp.ui.outpatient.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.outpatient.beans.ContactsGroupBean;

import java.sql.SQLException;

public class ContactsGroupDao {
    private Dao<ContactsGroupBean, Integer> dao = null;
    private DatabaseHelper helper = null;

    public ContactsGroupDao(Context context) {
        try {
            helper = DatabaseHelper.getInstance(context);
            dao = helper.getDao(ContactsGroupBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int clearAll() {
        int result = -1;
        try {
            helper.getWritableDatabase().beginTransaction();
            // Returns 1 rather than the deleted count; a SQLException leaves -1 and the finally
            // block's endTransaction rolls the delete back.
            dao.deleteBuilder().delete();//删除表中的所有数据
            helper.getWritableDatabase().setTransactionSuccessful();
            result = 1;
        } catch (SQLException e) {
            e.printStackTrace();

        } finally {
            helper.getWritableDatabase().endTransaction();
        }
        return result;
    }
}
