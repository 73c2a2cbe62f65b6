/*
 * Static helpers for the user's online office. They check whether a chat group or a description
 * belongs to the signed-in user, and they read or clear the online office that UserPrefs keeps as
 * JSON. clearCurrentOffice also releases the live service, and it needs no Context because it uses
 * the application instance.
 */
package com.melnovik.cimp.ui.office.filter;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.melnovik.cimp.CttqApplication;
import com.melnovik.cimp.service.beans.response.QueryOfficeBean;
import com.melnovik.cimp.service.live.LiveServiceManager;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;

public final class OfficeUtil {

    /**
     * Returns true when the group's description or name contains the user id, or when the
     * conversation's extension field is exactly "@" followed by the id. A group that is not known
     * locally can still match through its conversation.
     */
    public static boolean isUserGroup(String groupId, Context context) {
        EMGroup imGroup = EMGroupManager.getInstance().getGroup(groupId);
        return (imGroup != null
                && !TextUtils.isEmpty(imGroup.getDescription())
                && imGroup.getDescription().contains(UserUtils.getUserCid(context)))
                || (imGroup != null
                && !TextUtils.isEmpty(imGroup.getGroupName())
                && imGroup.getGroupName().contains(UserUtils.getUserCid(context)))
                || (EMChatManager.getInstance().getConversation(groupId) != null
                && TextUtils.equals(EMChatManager.getInstance().getConversation(groupId).getExtField(), String.format("@%s", UserUtils.getUserCid(context))));
    }

    public static boolean isUserDescription(String description, Context context) {
        // A null or empty description counts as belonging to the user.
        return TextUtils.isEmpty(description) || description.contains(UserUtils.getUserCid(context));
    }

    public static boolean isEqual(String arg0, String arg1) {
        // Null-safe: two nulls count as equal.
        return TextUtils.equals(arg0, arg1);
    }

    public static QueryOfficeBean.PatientBean getOnlinePatient(Context context) {
        QueryOfficeBean.PatientBean patientBean = null;
        // Any parse error is logged and swallowed, so callers must handle a null result when the
        // stored JSON is bad.
        try {
            patientBean = GsonHelp.jsonStringToObject(new UserPrefs(context).getOnlineOffice(), QueryOfficeBean.PatientBean.class,
                    context);
        } catch (Exception e) {
            e.printStackTrace();
            CMLog.e("serializationOnline", e.getMessage());
        }
        return patientBean;
    }

    public static void clearOnlineOffice(Context context) {
        new UserPrefs(context).setOnlineOffice("");
    }

    public static void clearCurrentOffice() {
        LiveServiceManager.getInstance().release();
        clearOnlineOffice(CttqApplication.getInstance());
    }
}
