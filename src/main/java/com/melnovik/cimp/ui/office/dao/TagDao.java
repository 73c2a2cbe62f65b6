/*
 * Persists tags in the local ORMLite database, either per tag type or as a whole set.
 * saveTagsByType deletes only rows whose tagType column equals the given type and inserts the new
 * tags in one transaction. replaceTags does the same for the entire table through clearTags.
 * getTagsByType reads rows back by the same tagType column.
 */
package com.melnovik.cimp.ui.office.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.office.beans.Tag;

import java.sql.SQLException;
import java.util.List;

public class TagDao {
	
	private DatabaseHelper databaseHelper = null;
	
	private Dao<Tag, Integer> tagDao = null;
	
	public TagDao(Context context){
		try {
			databaseHelper = DatabaseHelper.getInstance(context);
			tagDao = databaseHelper.getDao(Tag.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 按类型保存标签，先删除该类型的旧标签
	 * 
	 * @return 成功返回1，失败返回-1
	 */
	public int saveTagsByType(List<Tag> tags,int tagType){
		 try {

	            databaseHelper.getWritableDatabase().beginTransaction();
	            DeleteBuilder<Tag, Integer> deleteBuilder = tagDao.deleteBuilder();
	            // The delete and the inserts share one transaction, so a failed insert also undoes
	            // this delete.
	            deleteBuilder.where().eq("tagType", tagType);
	            deleteBuilder.delete();
	            for(Tag tag: tags) {
	            	tagDao.create(tag);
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
	 * 根据类型读取标签
	 * 
	 * @return 查询失败返回null
	 */
	public List<Tag> getTagsByType(int tagType){
		try {
			// Filters on the tagType column, the same one saveTagsByType deletes by.
			return tagDao.queryBuilder().where().eq("tagType", tagType).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 替换所有标签
	 * @return 成功返回1，失败返回-1
	 */
	public int replaceTags(List<Tag> data) {

		 try {

			 // clearTags runs inside this transaction, so it is undone if an insert below fails.
			 databaseHelper.getWritableDatabase().beginTransaction();

			 // Returning here skips setTransactionSuccessful, so endTransaction in finally rolls
			 // the transaction back.
			 if (clearTags() < 0) {
				 return -1;
			 }

			 for(int i=0;i<data.size();i++){
				 tagDao.create(data.get(i));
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
	 * 清除所有标签
	 * 
	 * @return 删除的条数，失败返回-1
	 */
	public int clearTags() {
		try {
			return tagDao.deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}
}
