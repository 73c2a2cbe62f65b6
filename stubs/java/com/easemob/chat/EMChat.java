package com.easemob.chat;

/**
 * Stand-in for the instant-messaging SDK: the SDK's entry point, whether a user is signed in.
 */
public class EMChat {

    private static final EMChat instance = new EMChat();

    private boolean appInited;

    public static EMChat getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    /** Marks that the app is ready for chat events. */
    public void setAppInited() {
        appInited = true;
    }
}
