/*
 * Picks the message-center icon from the current user's unread count, read through MessageDao.
 */
package com.melnovik.cimp.ui.message.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.message.store.MessageDao;
import com.melnovik.cimp.utils.UserUtils;

/**
 * 消息中心图标：当前用户有未读的系统消息时显示带未读标记的图标
 */
public class UnreadMessageHelper {

    public static Drawable getUnreadDrawable(Context context, MessageDao messageDao) {
        // Any count above zero, such as 3, selects the unread icon; 0 selects the plain one.
        boolean unread = messageDao.countUnlooked(UserUtils.getUserCid(context)) > 0;
        return context.getResources().getDrawable(unread ? R.drawable.nav_s102_xiaoxi_weidu : R.drawable.nav_s102_xiaoxi);
    }
}
