/*
 * Stores WorkContacts rows: bulk and single inserts, lookups by cid, imUserName, groupId or
 * accountType, deletions by the same keys, and a keyword search over doctor accounts. Most calls
 * use ORMLite builders on the Dao from the DatabaseHelper singleton. updateGroupId instead runs
 * hand-built SQL against patient_contacts inside a transaction. Errors are caught (SQLException in
 * most methods, any Exception in updateGroupId) and surface as null or -1 instead of being thrown.
 */
package com.melnovik.cimp.ui.outpatient.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.melnovik.cimp.constants.CimpConstants;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class WorkContactsDao {

    /**
     * Both stay null if getDao throws in the constructor.
     */
    private DatabaseHelper helper;
    private Dao<WorkContacts, Integer> dao;

    public WorkContactsDao(Context context) {
        try {
            helper = DatabaseHelper.getInstance(context);
            dao = helper.getDao(WorkContacts.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // doubles single quotes so a value cannot break out of its SQL string literal
    private static String escapeSql(String value) {
        // For example a'b becomes a''b; null stays null and is then appended as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 批量插入联系人
     */
    public int insertContacts(List<WorkContacts> workContactList) {
        int result = -1;
        try {
            helper.getWritableDatabase().beginTransaction();
            // All creates share one transaction, so a SQLException on any row rolls back the rows
            // already inserted and leaves -1; 1 means every row went in.
            for (int i = 0; i < workContactList.size(); i++) {
                WorkContacts WorkContacts = workContactList.get(i);
                dao.create(WorkContacts);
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

    /**
     * 插入联系人
     */
    public int insertContact(WorkContacts WorkContacts) {
        int result = -1;
        try {
            result = dao.create(WorkContacts);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 返回联系人列表
     */
    public List<WorkContacts> queryAll() {
        List<WorkContacts> list = null;
        try {
            // Ascending by euserName; null after a SQL error.
            list = (ArrayList) dao.queryBuilder().orderBy("euserName", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 依据cid获取联系人信息
     */
    public WorkContacts getContactByCid(String cid) {
        WorkContacts contact = null;
        try {
            // First contact with this cid, or null when none matches or the query fails.
            contact = dao.queryBuilder().where().eq("cid", cid).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return contact;
    }

    /**
     * 依据imUserName获得联系人信息
     */
    public WorkContacts getContactByImUserName(String imUserName) {
        WorkContacts contact = null;
        try {
            contact = dao.queryBuilder().where().eq("imUserName", imUserName).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return contact;
    }

    public WorkContacts findContactByImUserName(String imUserName) {
        WorkContacts contact = null;
        try {
            // Runs exactly the same query as getContactByImUserName and returns the same row.
            contact = dao.queryBuilder().where().eq("imUserName", imUserName).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return contact;
    }

    /**
     * 依据groupId查相应的联系人
     */
    public ArrayList<WorkContacts> queryByGroupId(String groupId) {
        ArrayList<WorkContacts> list = null;
        try {
            // A null or empty groupId skips the query and returns null, as does a SQL error;
            // otherwise the result is a new ArrayList holding the matching contacts.
            if (groupId != null && !"".equals(groupId)) {
                ArrayList<WorkContacts> groupList = new ArrayList<WorkContacts>();
                if (dao.queryBuilder().where().eq("groupId", groupId).query() != null) {
                    groupList.addAll(dao.queryBuilder().where().eq("groupId", groupId).query());
                    list = groupList;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 更新联系人
     */
    public int updateContact(WorkContacts workContacts) {
        int result = -1;
        try {
            // update matches on the entity's id field and returns the number of rows changed.
            result = dao.update(workContacts);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 更新联系人关注状态
     */
    public int updateFriendState(String friendState, String cid) {
        int result = -1;
        try {
            UpdateBuilder<WorkContacts, Integer> ub = dao.updateBuilder();
            // Only isFriend changes, on every row with this cid; the return value is the number of
            // rows updated.
            ub.updateColumnValue("isFriend", friendState);
            ub.where().eq("cid", cid);
            result = ub.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 更新联系人的分组
     */
    public int updateGroupId(String oldGroupId, String newGroupId) {
        StringBuilder sb = new StringBuilder();
        // Old g1 and new g'2 give update patient_contacts set groupId = 'g''2' where groupId =
        // 'g1', moving every contact of g1 into the new group.
        sb.append("update patient_contacts set ");
        sb.append("groupId").append(" = '").append(escapeSql(newGroupId)).append("' ");
        sb.append("where ").append("groupId").append(" = '").append(escapeSql(oldGroupId)).append("'");
        String sql = null;
        try {
            // setTransactionSuccessful is reached only if execSQL returned, and endTransaction in
            // finally then commits or rolls back; 1 does not say how many rows moved.
            helper.getWritableDatabase().beginTransaction();
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            sql = sb.toString();
            if(writableDatabase instanceof SQLiteDatabase){
                NBSSQLiteInstrumentation.execSQL(writableDatabase,sql);
            }else {
                writableDatabase.execSQL(sql);
            }
            helper.getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.fillInStackTrace();
            return -1;
        } finally {
            helper.getWritableDatabase().endTransaction();
        }
        return 1;
    }


    public List<WorkContacts> queryByAccountType(int type) {
        List<WorkContacts> list = null;
        try {
            // Null after a SQL error, otherwise every contact of that accountType.
            list = (ArrayList) dao.queryBuilder().where().eq("accountType", type).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public int deleteAll() {
        int result = -1;
        try {
            DeleteBuilder<WorkContacts, Integer> db = dao.deleteBuilder();
            // No where clause, so every contact row is removed; returns the count deleted.
            result = db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int deleteByCid(String cid) {
        int result = -1;
        try {
            DeleteBuilder<WorkContacts, Integer> db = dao.deleteBuilder();
            db.where().eq("cid", cid);
            // Like the other delete methods, returns the number of rows removed, 0 when none
            // matched and -1 on SQL error.
            result = db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int deleteByImUserName(String imUserName) {
        int result = -1;
        try {
            DeleteBuilder<WorkContacts, Integer> db = dao.deleteBuilder();
            db.where().eq("imUserName", imUserName);
            result = db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int deleteByAccountType(int accountType) {
        int result = -1;
        try {
            DeleteBuilder<WorkContacts, Integer> db = dao.deleteBuilder();
            db.where().eq("accountType", accountType);
            result = db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }


    public List<WorkContacts> searchContacts(String[] kws) {
        List<WorkContacts> list = null;
        try {
            // The where stack starts with accountType equal to DOCTOR_ACCOUNT_TYPE. For each
            // keyword, the four like calls push four clauses, or pops them into one OR clause, and
            // and(2) joins that with the clause below it. For keywords a and b this gives ((doctor
            // AND any of userName, hospital, level, office contains a) AND any contains b), so
            // every keyword must match at least one column.
            Where<WorkContacts, Integer> where = dao.queryBuilder().where();
            where.eq("accountType"
                    , CimpConstants.DOCTOR_ACCOUNT_TYPE);
            // An empty array leaves only the doctor filter; a null array throws
            // NullPointerException, which is not caught.
            for (String kw : kws) {
                where.or(
                        where.like("userName", "%" + kw + "%")
                        , where.like("hospital", "%" + kw + "%")
                        , where.like("level", "%" + kw + "%")
                        , where.like("office", "%" + kw + "%"));
                where = where.and(2);
            }
            // Null after a SQL error.
            list = where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

}
