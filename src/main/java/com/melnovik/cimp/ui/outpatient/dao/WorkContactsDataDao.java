/*
 * Manages WorkContactsData groups: ordered listing, lookups by groupId, name and groupType, batch
 * inserts, deletion and reordering. updateOrderNums works as an upsert inside one transaction. It
 * creates groups that are not yet stored and rewrites orderNum on existing ones with hand-built
 * SQL on patient_contactsgroup. Listing methods sort ascending by orderNum, and caught errors
 * surface as null or -1.
 */
package com.melnovik.cimp.ui.outpatient.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class WorkContactsDataDao {
    /**
     * Both stay null if getDao throws in the constructor.
     */
    private DatabaseHelper helper;
    private Dao<WorkContactsData, Integer> dao;

    public WorkContactsDataDao(Context context) {
        try {
            helper = DatabaseHelper.getInstance(context);
            dao = helper.getDao(WorkContactsData.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // doubles single quotes so a value cannot break out of its SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public ArrayList<WorkContactsData> queryAllGroups() {
        ArrayList<WorkContactsData> list = null;
        try {
            // All groups ascending by orderNum; null after a SQL error.
            list = (ArrayList) dao.queryBuilder().orderBy("orderNum", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public WorkContactsData getGroupById(String groupId) {
        WorkContactsData group = null;
        try {
            // First group with this groupId, or null when none matches or the query fails.
            group = dao.queryBuilder().where().eq("groupId", groupId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();

        }
        return group;
    }

    public int deleteAll() {
        int result = -1;
        try {
            DeleteBuilder<WorkContactsData, Integer> d = dao.deleteBuilder();
            // Removes every group row and returns how many were deleted.
            result = d.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int updateGroup(WorkContactsData g) {
        int reult = -1;
        try {
            // Matches on the entity's id field; returns rows changed, -1 on SQL error.
            reult = dao.update(g);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return reult;
    }

    public int updateOrderNums(List<WorkContactsData> list) {
        StringBuilder sb = new StringBuilder();
        // Filled once per existing group: orderNum 3 and groupId g1 give update
        // patient_contactsgroup set orderNum = 3 where exists (select 1 from patient_contactsgroup
        // where groupId = 'g1' ) and groupId = 'g1'. The escaped groupId goes in twice, once for
        // the exists check and once for the row filter.
        sb.append("update patient_contactsgroup set ").append("orderNum")
                .append(" = %d where exists ");
        sb.append("(select 1 from patient_contactsgroup where ")
                .append("groupId").append(" = '%s' ")
                .append(") ");
        sb.append(" and ").append("groupId").append(" = '%s' ");
        try {
            helper.getWritableDatabase().beginTransaction();

            WorkContactsData obj = null;
            for (Iterator<WorkContactsData> iterator = list.iterator(); iterator.hasNext(); ) {
                obj = iterator.next();
                //如果不存在，则新增，否则更新
                if (dao.queryBuilder().where().eq("groupId", obj.getGroupId()).countOf() <= 0) {
                    dao.create(obj);
                } else {
                    SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                    String sql = String.format(sb.toString(), obj.getOrderNum(), escapeSql(obj.getGroupId()),
                            escapeSql(obj.getGroupId()));
                    if (writableDatabase instanceof SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL(writableDatabase, sql);
                        continue;
                    } else {
                        writableDatabase.execSQL(sql);
                        continue;
                    }
                }
            }

            helper.getWritableDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        } finally {
            helper.getWritableDatabase().endTransaction();
        }
        return 1;
    }

    public int insertGroups(List<WorkContactsData> list) {
        int result = -1;
        try {
            helper.getWritableDatabase().beginTransaction();

            // All creates share one transaction; result becomes 1 only once every group was
            // inserted, and a failing create rolls back the earlier ones and leaves -1.
            for (int i = 0; i < list.size(); i++) {
                dao.create(list.get(i));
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

    public int deleteByGroupId(String groupId) {
        int result = -1;
        try {
            DeleteBuilder<WorkContactsData, Integer> db = dao.deleteBuilder();
            db.where().eq("groupId", groupId);
            // Returns the number of groups removed with this groupId.
            result = db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int addGroups(List<WorkContactsData> list) {
        int result = -1;
        try {
            helper.getWritableDatabase().beginTransaction();

            // Same all-or-nothing batch insert as insertGroups.
            for (WorkContactsData group : list) {
                dao.create(group);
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
     * 查询groupType为2且deleteFlag不为0的分组
     */
    public List<WorkContactsData> queryNormalGroups() {
        List<WorkContactsData> list = null;
        try {
            // Null after a SQL error, otherwise a possibly empty list in orderNum order.
            list = dao.queryBuilder().orderBy("orderNum", true)
                    .where().eq("groupType", 2).and()
                    .ne("deleteFlag", 0)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 查询groupType不为1的所有分组
     */
    public List<WorkContactsData> queryNonSystemGroups() {
        List<WorkContactsData> list = null;
        try {
            list = dao.queryBuilder().orderBy("orderNum", true)
                    .where().ne("groupType", 1)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 依据组名获取组信息
     */
    public WorkContactsData getGroupByName(String groupName) {
        WorkContactsData group = null;
        try {
            // With no ordering, if several groups share the name, which one comes back is not
            // fixed; null when none matches.
            group = dao.queryBuilder().where().eq("groupName", groupName).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return group;
    }


    /**
     * 查询groupType为3的第一个分组
     */
    public WorkContactsData getSpecialGroup() {
        WorkContactsData group = null;
        try {
            // The groupType 3 group with the lowest orderNum, or null if there is none or the
            // query fails.
            group = dao.queryBuilder().orderBy("orderNum", true)
                    .where().eq("groupType", 3)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return group;
    }
}
