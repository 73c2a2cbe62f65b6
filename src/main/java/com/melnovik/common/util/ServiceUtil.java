/*
 * Wraps ActivityManager and PackageManager queries. It reports whether a service is running, stops
 * that service if so, classifies an app as foreground, background or not running, and checks that
 * an activity class resolves. All methods are static and keep no state, and stopService relies on
 * isServiceRunning.
 */
package com.melnovik.common.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ServiceUtil {

    /**
     * 判断服务是否开启
     *
     * @param className 判断的服务名字 <br>
     *                  "com.xxx.xx..XXXService"
     * @return true 在运行 false 不在运行
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Requests up to Integer.MAX_VALUE entries so no running service is cut off. It then
        // compares className exactly against each service's class name and stops at the first
        // match.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 服务是否启动，是就停止服务
     *
     * @param mContext
     * @param className      判断的服务名字 "com.xxx.xx..XXXService"
     */
    public static void stopService(Context mContext, String className, Class serviceClass) {
        // The check uses className while the stop Intent uses serviceClass, so both must refer to
        // the same service.
        if (isServiceRunning(mContext, className)) {
            mContext.stopService(new Intent(mContext, serviceClass));
        }
    }

    /**
     * @param context
     * @param packageName
     * @return return
     *         1的话证明应用在前台运行，2的话应用推到后台了，但是依然运行没有被杀死，3进程被杀死
     */
    public static int getAppSatus(Context context, String packageName) {
        // Examines at most 20 tasks, with the top task first. It returns 1 if the top task's top
        // activity belongs to packageName, 2 if a later task's does, and 3 if none does or the
        // list is null or empty.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // 获得当前运行的task
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(20);
        if (taskList == null || taskList.isEmpty()) {
            return 3;
        }
        // 最前面的task属于该应用，说明在前台
        if (taskList.get(0).topActivity.getPackageName().equals(packageName)) {
            return 1;
        }

        for (ActivityManager.RunningTaskInfo rti : taskList) {
            if (rti.topActivity.getPackageName().equals(packageName)) {
                return 2;
            }
        }
        return 3;
    }

    /**
     * 判断应用主入口Activity是否存在
     *
     * @param context
     * @param homeClass
     * @return
     */
    public static boolean isExsitMianActivity(Context context, Class<?> homeClass) {
        Intent intent = new Intent(context, homeClass);
        // resolveActivity returns null when no activity matches the explicit Intent, which yields
        // false here. The result is logged through CMLog.e either way.
        ComponentName cn = intent.resolveActivity(context.getPackageManager());
        boolean isExsit = false;
        if (cn != null) {
            isExsit = true;
        }
        CMLog.e("isExsitMianActivity", "isExsitMianActivity and flag is:" + isExsit);
        return isExsit;
    }
}
