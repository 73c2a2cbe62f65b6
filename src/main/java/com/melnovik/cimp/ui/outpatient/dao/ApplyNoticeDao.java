/*
 * Stores and updates ApplyNotice rows. Lookups, counts and deletes use ORMLite builders on the Dao
 * taken from the DatabaseHelper singleton in the constructor. State changes to isProcess, isReader
 * and pubState instead run hand-built SQL on the helper's writable database. Builder-based methods
 * catch SQLException and return null, 0 or -1. Raw-SQL methods catch any Exception and return -1,
 * else 1, without reporting how many rows matched. Most reads are limited to one currentCid, and
 * several take the newest row by timestamp.
 */
package com.melnovik.cimp.ui.outpatient.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.outpatient.beans.ApplyNotice;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.sql.SQLException;
import java.util.List;

@NBSInstrumented
public class ApplyNoticeDao {

    /**
     * The helper serves both as the source of the Dao and directly for raw SQL and transactions;
     * both fields stay null if getDao throws in the constructor.
     */
    private DatabaseHelper helper = null;
    private Dao<ApplyNotice, Integer> dao = null;

    public ApplyNoticeDao(Context context) {
        try {
            helper = DatabaseHelper.getInstance(context);
            dao = helper.getDao(ApplyNotice.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // doubles single quotes so a value cannot break out of its SQL string literal
    private static String escapeSql(String value) {
        // For example a'b becomes a''b; null stays null, and the caller's format or append then
        // writes the text null between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    public int addNotice(ApplyNotice notice) {
        int result = -1;
        try {
            // ORMLite create returns the number of rows inserted, normally 1; -1 remains only when
            // the insert throws SQLException.
            result = dao.create(notice);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<ApplyNotice> queryByCurrentCid(String currentCid) {
        List<ApplyNotice> result = null;
        try {
            // Sorted by descending id; null only after a SQL error, otherwise a possibly empty
            // list.
            result = dao.queryBuilder().orderBy("id", false)
                    .where().eq("currentCid", currentCid).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public ApplyNotice getLatestUnreadNotice(String currentCid) {
        ApplyNotice notice = null;
        try {
            // isReader 0 marks unread; descending timestamp plus queryForFirst yields the most
            // recent unread notice for currentCid, or null when none exists or the query fails.
            notice = dao.queryBuilder().orderBy("timestamp", false)
                    .where().eq("isReader", 0)
                    .and().eq("currentCid", currentCid)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return notice;
    }

    public ApplyNotice getLatestNotice(String currentCid) {
        ApplyNotice notice = null;
        try {
            // Same lookup as the unread one without the isReader filter, so it returns the newest
            // notice of any read state.
            notice = dao.queryBuilder().orderBy("timestamp", false)
                    .where().eq("currentCid", currentCid)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return notice;
    }

    public long countUnreadNotices(String currentCid) {
        long count = 0;
        try {
            QueryBuilder<ApplyNotice, Integer> qb = dao.queryBuilder();
            qb.where().eq("isReader", 0)
                    .and().eq("currentCid", currentCid);
            // countOf runs a COUNT over the built where clause; a failure leaves 0, which callers
            // cannot tell apart from having no unread notices.
            count = qb.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;

    }

    public int updateProcessState(int isProcess,String cid,String applyCid) {
        StringBuilder sb = new StringBuilder();
        // String.format fills the template: isProcess 1, cid a'b and applyCid x give update
        // applynotice set isProcess = 1, updatetime = datetime('now','localtime') where cid =
        // 'a''b' and applyCid = 'x', with SQLite itself stamping local time.
        sb.append("update applynotice set isProcess = %d, updatetime = datetime('now','localtime') where ");
        sb.append("cid = '%s' and applyCid = '%s'");
        String sql = null;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            sql = String.format(sb.toString(), isProcess,escapeSql(cid),escapeSql(applyCid));
            if(db instanceof SQLiteDatabase){
                // execSQL returns no row count, so 1 comes back even when no row matched cid and
                // applyCid.
                NBSSQLiteInstrumentation.execSQL(db,sql);
            }else {
                db.execSQL(sql);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            // Any Exception, including Android's runtime SQLException from execSQL, ends up here
            // as -1.
            return -1;
        }
        return 1;
    }

    public int updateProcessStateByApplyCid(int isProcess, String applyCid) {
        StringBuilder sb = new StringBuilder();
        sb.append("update applynotice set isProcess = %d, updatetime = datetime('now','localtime') where ");
        // Matches on applyCid alone, so every notice for that applyCid is updated whatever its
        // cid.
        sb.append("applyCid = '%s'");
        String sql = null;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            sql = String.format(sb.toString(), isProcess,escapeSql(applyCid));
            if(db instanceof SQLiteDatabase){
                NBSSQLiteInstrumentation.execSQL(db,sql);
            }else {
                db.execSQL(sql);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            return -1;
        }
        return 1;
    }

    /**
     * Writes the same pubState to patient_contacts and applynotice for one cid in a single transaction,
     * so either both tables change or neither does.
     */
    public int updatePubState(int pubState, String cid) {
        StringBuilder sb1 = new StringBuilder();
        // pubState is an int written as digits; only cid is quoted and escaped.
        sb1.append("update patient_contacts set pubState = ").append(pubState).append(" where ");
        sb1.append("cid").append(" = '").append(escapeSql(cid)).append("'");

        StringBuilder sb2 = new StringBuilder();
        sb2.append("update applynotice set pubState = ").append(pubState).append(" where ");
        sb2.append("cid").append(" = '").append(escapeSql(cid)).append("'");
        try {
            // Begin, mark and end all go through getWritableDatabase, so both updates share the
            // transaction only while the helper hands back the same open database.
            helper.getWritableDatabase().beginTransaction();
            SQLiteDatabase db = helper.getWritableDatabase();
            String sql = sb1.toString();
            if(db instanceof SQLiteDatabase){
                NBSSQLiteInstrumentation.execSQL(db,sql);
            }else {
                db.execSQL(sql);
            }
            db = helper.getWritableDatabase();
            sql = sb2.toString();
            if(db instanceof SQLiteDatabase){
                NBSSQLiteInstrumentation.execSQL(db,sql);
            }else {
                db.execSQL(sql);
            }
            // Reached only after both statements ran; without this mark, endTransaction rolls both
            // back.
            helper.getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.fillInStackTrace();
            return -1;
        } finally {
            // Runs on both the success and the -1 path; it commits only when
            // setTransactionSuccessful was reached.
            helper.getWritableDatabase().endTransaction();
        }
        return 1;
    }

    public ApplyNotice getNoticeByCid(String cid) {
        ApplyNotice notice = null;
        try {
            // Not limited by currentCid and unordered, so with several matches which row comes
            // back is not fixed; null when none matches.
            notice = dao.queryBuilder().where().eq("cid", cid).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return notice;
    }

    public int deleteByCid(String cid) {
        int result = -1;
        try {
            DeleteBuilder<ApplyNotice, Integer> db = dao.deleteBuilder();
            db.where().eq("cid", cid);
            // Returns the number of rows removed, 0 when none matched.
            result = db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int deleteAll() {
        int result = -1;
        try {
            DeleteBuilder<ApplyNotice, Integer> d = dao.deleteBuilder();
            // With no where clause the builder removes every row of the table.
            result = d.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置所有消息已读
     */
    public int markAllRead() {
        StringBuffer sb = new StringBuffer();
        // No currentCid condition: unread notices of every user are marked, and the isReader = 0
        // filter keeps updatetime unchanged on rows already read.
        sb.append("update applynotice set isReader = 1, updatetime = datetime('now','localtime') where ");
        sb.append("isReader = 0 ");
        String sql = null;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            sql = sb.toString();
            if(db instanceof SQLiteDatabase){
                NBSSQLiteInstrumentation.execSQL(db,sql);
            }else {
                db.execSQL(sql);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            return -1;
        }
        return 1;
    }


    /**
     * 查询最新的一条未处理消息
     */
    public ApplyNotice getFirstUnprocessed(String currentCid) {
        ApplyNotice notice = null;
        try {
            // isProcess 0 is the unprocessed state; descending timestamp order makes the first row
            // the newest unprocessed notice for currentCid.
            notice = dao.queryBuilder().orderBy("timestamp", false).where()
                    .eq("isProcess", 0).and()
                    .eq("currentCid", currentCid).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return notice;
    }
}
