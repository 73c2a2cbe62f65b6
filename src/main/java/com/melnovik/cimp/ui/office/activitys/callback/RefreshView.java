/*
 * Single callback asking the view to open its quick reply.
 */
package com.melnovik.cimp.ui.office.activitys.callback;

public interface RefreshView{

    public void openQuickReply();
}
