/*
 * Wraps an ORMLite Dao for MessageBean rows, which the constructor fetches once from
 * DatabaseHelper. It offers per-user list, clear, mark-all-looked and unread-count operations,
 * plus insert, update and lookup by push message id. Every operation catches SQLException, logs it
 * and returns a neutral value (null or 0) instead of throwing, so a caller cannot tell a failure
 * from an empty result. All methods depend on the constructor having obtained the Dao.
 */
package com.melnovik.cimp.ui.message.store;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.message.beans.MessageBean;
import com.melnovik.common.util.CMLog;

import java.sql.SQLException;
import java.util.List;

public class MessageDao {
    private static final String logTag = MessageDao.class.getSimpleName();

    private DatabaseHelper databaseHelper;
    private Dao<MessageBean, Integer> messageDao;

    /**
     * Fetches the Dao once for this instance. On SQLException only the message is logged, and
     * messageDao keeps its null default.
     */
    public MessageDao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            messageDao = databaseHelper.getDao(MessageBean.class);
        } catch (SQLException e) {
            CMLog.e(logTag, e.getMessage());
        }
    }

    /**
     * 获取消息列表
     *
     * @param loginCid 当前用户信息
     * @return List 消息列表
     */
    public List<MessageBean> queryMessages(String loginCid) {
        List<MessageBean> msgList = null;
        try {
            // Returns null, not an empty list, when the query fails. Rows come newest msgTime
            // first, and equal msgTime falls back to higher id first; for example (msgTime 5, id
            // 2), (5, 1), (3, 7).
            msgList = messageDao.queryBuilder().orderByRaw("msgTime DESC, id DESC").where().eq("loginCid", loginCid).query();
        } catch (SQLException e) {
            CMLog.e(logTag, e.getLocalizedMessage());
        }
        return msgList;
    }

    /**
     * 插入消息
     *
     * @param messageBean 消息实体
     * @return int
     */
    public int insertMessage(MessageBean messageBean) {
        int ret = 0;
        try {
            // create returns the number of rows inserted, so 1 means success.
            ret = messageDao.create(messageBean);
        } catch (SQLException e) {
            CMLog.e(logTag, e.getMessage());
        }
        return ret;
    }

    /**
     * 修改消息字段
     *
     * @param messageBean 消息实体
     * @return int
     */
    public int updateMessage(MessageBean messageBean) {
        int ret = 0;
        try {
            // Matches the row by id and rewrites every mapped column from the bean, so fields left
            // unset overwrite stored values. Returns the number of rows changed, which is 0 when
            // no row has that id.
            ret = messageDao.update(messageBean);
        } catch (SQLException e) {
            CMLog.e(logTag, e.getMessage());
        }
        return ret;
    }

    /**
     * 清空消息列表
     *
     * @param loginCid 当前用户信息
     * @return int 已清空的消息条数
     */
    public int deleteMessages(String loginCid) {
        int ret = 0;
        try {
            DeleteBuilder<MessageBean, Integer> deleteBuilder = messageDao.deleteBuilder();
            deleteBuilder.where().eq("loginCid", loginCid);
            // Returns how many rows the statement removed, 0 when the user had none.
            ret = deleteBuilder.delete();
        } catch (SQLException e) {
            CMLog.e(logTag, e.getMessage());
        }
        return ret;
    }

    /**
     * 所有消息均置为已查看状态
     *
     * @param loginCid 登录用户信息
     */
    public int markMessagesLooked(String loginCid) {
        int ret = 0;
        // The builder is created outside the try. The time is read once, so every row marked by
        // one call gets the same lookTime.
        UpdateBuilder<MessageBean, Integer> updateBuilder = messageDao.updateBuilder();
        try {
            updateBuilder.updateColumnValue("lookTime", System.currentTimeMillis());
            updateBuilder.updateColumnValue("lookOver", true);
            // The lookOver=false filter leaves rows that are already read, and their earlier
            // lookTime, untouched. It also makes the return value the count of newly read
            // messages.
            updateBuilder.where().eq("loginCid", loginCid).and().eq("lookOver", false);
            ret = updateBuilder.update();
        } catch (SQLException e) {
            CMLog.e(logTag, e.getMessage());
        }
        return ret;
    }

    /**
     * 获取未读取消息条数
     *
     * @param loginCid 登录用户信息
     * @return 未读取消息条数
     */
    public long countUnlooked(String loginCid) {
        long ret = 0;
        try {
            // countOf issues a COUNT query instead of loading rows. It yields 0 both when nothing
            // is unread and when the query fails.
            ret = messageDao.queryBuilder().where().eq("loginCid", loginCid).and().eq("lookOver", false).countOf();
        } catch (SQLException e) {
            CMLog.e(logTag, e.getMessage());
        }
        return ret;
    }

    /**
     * 按推送消息id获取最新的一条消息
     */
    public MessageBean queryByPushMsgId(String pushMsgId) {
        MessageBean ret = null;
        try {
            QueryBuilder<MessageBean, Integer> qb = messageDao.queryBuilder();
            // Filters on pushMsgId alone, with no loginCid, so a row of any user can match. The
            // ordering plus queryForFirst returns the newest row among duplicates. The result is
            // null when nothing matches or the query fails.
            Where<MessageBean, Integer> wh = qb.orderByRaw("msgTime DESC, id DESC").where().eq("pushMsgId", pushMsgId);
            ret = wh.queryForFirst();
        } catch (SQLException e) {
            CMLog.e(logTag, e.getLocalizedMessage());
        }
        return ret;
    }
}
