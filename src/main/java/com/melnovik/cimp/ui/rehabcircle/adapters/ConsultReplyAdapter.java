/*
 * Reply list for consultation details. It only passes the context and replies to
 * CommentListAdapter and keeps all its behavior.
 */
package com.melnovik.cimp.ui.rehabcircle.adapters;

import android.content.Context;

import com.melnovik.cimp.ui.rehabcircle.beans.response.ConsultDetailsReplylist;

import java.util.List;

/**
 * 图文咨询详情的回复列表（同咨询回复列表）
 */
public class ConsultReplyAdapter extends CommentListAdapter {

    public ConsultReplyAdapter(Context context, List<ConsultDetailsReplylist> replylists) {
        super(context, replylists);
    }
}
