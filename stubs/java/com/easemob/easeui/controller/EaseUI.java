package com.easemob.easeui.controller;

import android.content.Context;

/**
 * Stand-in for the instant-messaging SDK's chat kit (EaseUI): set up once by the application.
 */
public class EaseUI {

    private static final EaseUI instance = new EaseUI();

    private Context appContext;

    public static EaseUI getInstance() {
        return instance;
    }

    /** Keeps the application context; true when this is the first call. */
    public synchronized boolean init(Context context) {
        if (appContext != null) {
            return false;
        }
        appContext = context.getApplicationContext();
        return true;
    }
}
