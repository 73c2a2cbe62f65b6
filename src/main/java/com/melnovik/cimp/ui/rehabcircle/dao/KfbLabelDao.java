package com.melnovik.cimp.ui.rehabcircle.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.rehabcircle.beans.response.LabelBean;

import java.sql.SQLException;
import java.util.List;

/**
 * 康复圈标签的本地存储
 */
public class KfbLabelDao {

	private DatabaseHelper databaseHelper = null;

	private Dao<LabelBean, Integer> labelDao = null;

	public KfbLabelDao(Context context) {
		try {
			databaseHelper = DatabaseHelper.getInstance(context);
			labelDao = databaseHelper.getDao(LabelBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 替换全部标签
	 *
	 * @return 成功返回1，失败返回-1
	 */
	public int saveKfbLabels(List<LabelBean> labels) {
		try {
			databaseHelper.getWritableDatabase().beginTransaction();
			labelDao.deleteBuilder().delete();
			for (LabelBean label : labels) {
				labelDao.create(label);
			}
			databaseHelper.getWritableDatabase().setTransactionSuccessful();
			return 1;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			databaseHelper.getWritableDatabase().endTransaction();
		}
		return -1;
	}

	/**
	 * 按类型读取标签（3：帖子标签，4：举报原因）
	 *
	 * @return 查询失败返回null
	 */
	public List<LabelBean> queryLabelsByType(int labelType) {
		try {
			return labelDao.queryBuilder().orderBy("id", true).where().eq("labelType", labelType).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
