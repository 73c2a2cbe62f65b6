/*
 * Opens the app's single ORMLite SQLite database, creates every entity table on a fresh install,
 * and migrates older databases step by step when the stored version is lower than
 * DATABASE_VERSION. Callers get the one shared helper through getInstance and then fetch DAOs
 * through getDao, which keeps one DAO per entity class in a map for the helper's lifetime.
 * onCreate and onUpgrade are called by the Android open-helper machinery, not by app code.
 * Column-level migrations are handed to TableUpgrader, while new tables are created directly with
 * TableUtils.
 */
package com.melnovik.cimp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.sdk.android.media.core.MediaContext;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.ui.accountmanage.dao.DivisionQuery;
import com.melnovik.cimp.ui.accountmanage.beans.CheckIndicatorStringBean;
import com.melnovik.cimp.ui.accountmanage.beans.DivisionVoStringBean;
import com.melnovik.cimp.ui.accountmanage.beans.PharmacyServiceStringBean;
import com.melnovik.cimp.ui.accountmanage.beans.SickReactionRelStringBean;
import com.melnovik.cimp.ui.accountmanage.beans.SicknessKindsStringBean;
import com.melnovik.cimp.ui.chat.beans.DeletedFriendOrGroup;
import com.melnovik.cimp.ui.homepage.beans.CachePageData;
import com.melnovik.cimp.ui.homepage.beans.response.HomePageNewsBean;
import com.melnovik.cimp.ui.message.beans.MessageBean;
import com.melnovik.cimp.ui.office.beans.CauseList;
import com.melnovik.cimp.ui.office.beans.ReplyListBean;
import com.melnovik.cimp.ui.office.beans.Tag;
import com.melnovik.cimp.ui.outpatient.beans.ApplyNotice;
import com.melnovik.cimp.ui.outpatient.beans.ContactsGroupBean;
import com.melnovik.cimp.ui.outpatient.beans.CourseProfileDataBean;
import com.melnovik.cimp.ui.outpatient.beans.SelectedReactions;
import com.melnovik.cimp.ui.outpatient.beans.ShieldingFriendBean;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContacts;
import com.melnovik.cimp.ui.outpatient.beans.response.WorkContactsData;
import com.melnovik.cimp.ui.doctor.beans.HospitalBean;
import com.melnovik.cimp.ui.rehabcircle.beans.response.LabelBean;
import com.melnovik.common.util.CMLog;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库操作类
 */
public final class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Raising this number makes Android call onUpgrade with the stored old version. The steps for
	 * the new version need their own case, placed above case 6 or merged with it, so that the
	 * fall-through chain still reaches the break.
	 */
	private static final int DATABASE_VERSION = 7;//数据库版本号

    /**
     * Cache of DAOs keyed by the entity class's simple name. It is filled lazily by getDao and
     * guarded by that method's lock.
     */
    private Map<String, Dao> tableDaos = new HashMap<String, Dao>();
    /**
     * Lazily created shared helper returned by getInstance.
     */
    private static DatabaseHelper instance;

    /**
     * The file name and version passed here identify the on-disk database. Changing the name would
     * open a new, empty database instead of upgrading the existing one.
     */
    public DatabaseHelper(Context context) {
        super(context, "LiuYePatient.db", null, DATABASE_VERSION);
    }

    /**
     * Runs only when no database file exists yet and builds all 22 tables. They share one try
     * block, so an SQLException on any table is printed and skips every table listed after it.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, WorkContacts.class);
            TableUtils.createTable(connectionSource, WorkContactsData.class);
            TableUtils.createTable(connectionSource, ApplyNotice.class);
            TableUtils.createTable(connectionSource, ContactsGroupBean.class);
            TableUtils.createTable(connectionSource, ShieldingFriendBean.class);
            TableUtils.createTable(connectionSource, DeletedFriendOrGroup.class);
            TableUtils.createTable(connectionSource, Tag.class);
            TableUtils.createTable(connectionSource, ReplyListBean.class);
            TableUtils.createTable(connectionSource, SelectedReactions.class);
            TableUtils.createTable(connectionSource, CauseList.class);
            TableUtils.createTable(connectionSource, CourseProfileDataBean.class);
            TableUtils.createTable(connectionSource, LabelBean.class);
            TableUtils.createTable(connectionSource, HospitalBean.class);
            TableUtils.createTable(connectionSource, UserInfo.class);
            TableUtils.createTable(connectionSource, HomePageNewsBean.class);
            TableUtils.createTable(connectionSource, MessageBean.class);
            TableUtils.createTable(connectionSource, CachePageData.class);
            TableUtils.createTable(connectionSource, SicknessKindsStringBean.class);
            TableUtils.createTable(connectionSource, DivisionVoStringBean.class);

            TableUtils.createTable(connectionSource, CheckIndicatorStringBean.class);
            TableUtils.createTable(connectionSource, SickReactionRelStringBean.class);
            TableUtils.createTable(connectionSource, PharmacyServiceStringBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cases deliberately have no break, so an upgrade starts at the case for oldVersion and
     * runs every later step through case 6. For example, oldVersion 4 runs the case 4, 5 and 6
     * steps in that order. An old version with no case, such as 7, goes to default and changes
     * nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        CMLog.e("onUpgrade", "oldVersion=" + oldVersion + "  newVersion=" + newVersion);
        // 各版本的升级步骤依次贯穿执行
        switch (oldVersion) {
            case 1:
                TableUpgrader.upgradeTable(sqLiteDatabase, connectionSource, MessageBean.class, TableUpgrader.UpgradeMode.ADD);
            // Each try block only prints a failure, so a failed step in one case does not stop the
            // later cases from running.
            case 2:
                try {
                    TableUtils.createTable(connectionSource, SicknessKindsStringBean.class);
                    TableUtils.createTable(connectionSource, DivisionVoStringBean.class);
                    TableUtils.createTable(connectionSource, CheckIndicatorStringBean.class);
                    TableUpgrader.upgradeTable(sqLiteDatabase, connectionSource, UserInfo.class, TableUpgrader.UpgradeMode.ADD);
                    TableUtils.createTable(connectionSource, SickReactionRelStringBean.class);
                    TableUpgrader.upgradeTable(sqLiteDatabase, connectionSource, MessageBean.class, TableUpgrader.UpgradeMode.ADD);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            case 3:
                try {
                    // Unlike the plain createTable calls in cases 2 and 4, this variant does
                    // nothing when the table already exists.
                    TableUtils.createTableIfNotExists(connectionSource, SickReactionRelStringBean.class);
                    TableUpgrader.upgradeTable(sqLiteDatabase, connectionSource, UserInfo.class, TableUpgrader.UpgradeMode.ADD);
                    TableUpgrader.upgradeTable(sqLiteDatabase, connectionSource, MessageBean.class, TableUpgrader.UpgradeMode.ADD);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            case 4:
                try {
                    TableUtils.createTable(connectionSource, SickReactionRelStringBean.class);
                    TableUpgrader.upgradeTable(sqLiteDatabase, connectionSource, MessageBean.class, TableUpgrader.UpgradeMode.ADD);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            case 5:
                TableUpgrader.upgradeTable(sqLiteDatabase, connectionSource, MessageBean.class, TableUpgrader.UpgradeMode.ADD);
                try {
					TableUtils.createTable(connectionSource, PharmacyServiceStringBean.class);
				} catch (SQLException e) {
					e.printStackTrace();
				}//添加相关药学服务表
            // This is the last step of the chain, so every upgrade from versions 1 to 6 ends by
            // running this query.
            case 6:
            	/**
            	 * 加载病片疾病分类
            	 */
            	new DivisionQuery(MediaContext.context).query();
            	// This break ends the fall-through. Without it, the upgrade would run on into
            	// default.
            	break;
            default:
            	break;
        }
        CMLog.e("onUpgrade", "oldVersion=" + oldVersion + "  END");
    }

    /**
     * The context argument is not used, and the helper is always built on the application
     * instance. The outer synchronized keyword already serialises calls, so the first caller
     * creates the helper and every later caller gets the same object.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(CttqApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * The first request for a class gets its DAO from the base helper and stores it under the
     * class's simple name. Later requests return the stored DAO. The method is synchronized, so
     * two threads asking for the same class at the same time do not both create and store one.
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        if (tableDaos.containsKey(className))
            dao = tableDaos.get(className);
        if (dao == null) {
            dao = super.getDao(clazz);
            tableDaos.put(className, dao);
        }
        return dao;
    }

    /**
     * Closes the underlying connection through the base helper.
     */
    @Override
    public void close() {
        super.close();
        for (String key : tableDaos.keySet()) {
            Dao dao = tableDaos.get(key);
        }
    }
}
