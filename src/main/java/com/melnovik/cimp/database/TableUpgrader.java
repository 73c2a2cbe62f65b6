package com.melnovik.cimp.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.misc.JavaxPersistence;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;
import com.melnovik.common.util.CMLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class TableUpgrader {
    public static final String TAG = TableUpgrader.class.getSimpleName();

    /**
     * ADD is for when the new schema has gained columns, and DELETE is for when it has lost
     * columns. The mode picks which table's column list is copied.
     */
    public enum UpgradeMode {
        ADD, DELETE
    }

    /**
     * Every exception is caught and printed rather than thrown. Callers in onUpgrade therefore
     * cannot tell whether the table was rebuilt or rolled back.
     */
    public static void upgradeTable(SQLiteDatabase db, ConnectionSource connectionSource, Class<?> clazz, UpgradeMode mode) {

        String tableName = getTableName(clazz);

        db.beginTransaction();
        try {
            List<String> indexSqlList = new ArrayList<String>();
            // ALTER TABLE <old table name> RENAME TO <new table name>
            String tempTableName = tableName + "_temp";
            // Renaming first frees the original name, so the new table can be created under it
            // while the old rows stay readable in the temp table.
            String sql = "ALTER TABLE " + tableName + " RENAME TO " + tempTableName;
            // db is declared as SQLiteDatabase, so this test is true for any non-null db. The
            // statement is then sent through NBSSQLiteInstrumentation, and the same pattern
            // repeats below.
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, sql);
            }

            // create new table
            try {
                List<String> sqlList = TableUtils.getCreateTableStatements(connectionSource, clazz);
                // The first generated statement, the CREATE TABLE, is run here. Any further
                // statements in the list are run after the temp table is dropped.
                sql = sqlList.get(0).toString();
                indexSqlList = sqlList.subList(1, sqlList.size());
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sql);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, sql);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the statements cannot be generated, the table is created directly instead.
                // indexSqlList then stays empty, so no follow-up statements run.
                TableUtils.createTable(connectionSource, clazz);
            }

            // INSERT INTO <new table> (XX,XXX,XXXX) SELECT XX,XXX,XXXX FROM <temp
            // table>;
            String columns;
            // With ADD, the old temp table has the smaller column set, and every one of its
            // columns exists in the new table. With DELETE, the new table is the smaller set. For
            // example, with ADD, old columns id and name and new columns id, name and age:
            // Arrays.toString gives "[id, name]", and stripping the brackets leaves "id, name".
            if (mode == UpgradeMode.ADD) {
                columns = Arrays.toString(getColumnNames(db, tempTableName)).replace("[", "").replace("]", "");
            } else if (mode == UpgradeMode.DELETE) {
                columns = Arrays.toString(getColumnNames(db, tableName)).replace("[", "").replace("]", "");
            } else {
                throw new IllegalArgumentException();
            }

            CMLog.e("upgradeTable", columns);

            // Only the chosen columns are copied. With ADD, the new columns take their default
            // value in every copied row. If the column list came back empty, this SQL fails and
            // the whole upgrade rolls back.
            sql = "INSERT INTO " + tableName + "(" + columns + ")" + " SELECT " + columns + " FROM " + tempTableName;
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, sql);
            }

            // drop temp table
            sql = "DROP TABLE IF EXISTS " + tempTableName;
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, sql);
            }

            // These follow-up statements run only after the temp table is dropped.
            for (String indexSql : indexSqlList) {
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(indexSql);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, indexSql);
                }
            }

            // This point is reached only when every statement succeeded. Otherwise endTransaction
            // in the finally block rolls everything back, including the rename.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }

    private static String getTableName(Class<?> clazz) {

        DatabaseTable databaseTable = clazz.getAnnotation(DatabaseTable.class);
        String tableName;
        if (databaseTable == null || databaseTable.tableName() == null || databaseTable.tableName().length() <= 0) {
            tableName = JavaxPersistence.getEntityName(clazz);
            if (tableName == null) {
                tableName = clazz.getSimpleName().toLowerCase();
            }
        } else {
            tableName = databaseTable.tableName();
        }

        return tableName;
    }

    private static String[] getColumnNames(SQLiteDatabase db, String tableName) {

        Cursor cursor = null;
        List<String> names = new ArrayList<String>();
        try {
            // PRAGMA table_info(<table_name>);
            String sql = "PRAGMA table_info(" + tableName + ")";
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sql, null);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
            }

            // moveToFirst returns false for a table with no columns or a missing table, leaving
            // the list empty.
            if (cursor.moveToFirst()) {
                do {
                    names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return names.toArray(new String[0]);

    }

}
