/*
 * Stops itself as soon as it receives a start command. It returns START_NOT_STICKY so the system
 * does not restart it after it is killed.
 */
package com.melnovik.common.util.wantu_ali;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 为上传SDK取令牌的服务（"reqJson"为请求参数）。上传走stubs里的替身，直接交给本项目的替身服务器，
 * 不需要令牌，所以启动后即结束。
 */
public class GetTokenService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }
}
