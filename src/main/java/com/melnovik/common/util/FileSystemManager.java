/*
 * Builds the app's cache directory paths on external storage and clears them. Every path getter
 * starts from getCacheFilePath, which picks its root from the static flag IS_OLD_TEMP_FILE_PATH: a
 * "LiuYeTempFiles" folder under the storage path when the flag is false, or the storage path
 * itself when it is true. Each getter then appends its own subfolders, passes the string to
 * FileUtil.createNewFile, and stores the result in a static field before returning it, so the path
 * is recomputed on every call. deleteCacheData flips the flag to reach the old layout, deletes
 * folders there, and then restores it and deletes the new layout.
 */
package com.melnovik.common.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 缓存路径目录文件管理类
 */
public class FileSystemManager {
    /**
     * 默认没有释放空间前，文件缓存目录
     */
    public static boolean IS_OLD_TEMP_FILE_PATH = false;// 默认是新的

    /**
     * 缓存文件路径
     */
    private static String CACHEFILEPATH = null;

    /**
     * 微信生成头像文件路径
     */
    public static String WECHAT_HEAD_PIC_PATH = null;

    /**
     * 分享图片缓存路径
     */
    public static String SHARE_PIC_IMAGEPATH = null;
    /**
     * 缓存图片文件路径
     */
    private static String CACHEIMGFILEPATH = null;

    /**
     * 图片在SDCARD上的存储路径
     */
    private static String USERHEADPATH = null;
    /**
     * 缓存webview路径
     */
    private static String CACHE_WEBVIEW_PATH;

    public static String PATINETIMGPATH = null;

    /**
     * 临时文件路径
     */
    private static String TEMPORARYPATH = null;

    /**
     * 升级路径
     */
    private static String VERSIONUPDATE = null;
    /**
     * 异常文件路径
     */
    private static String CRASHPATH = null;

    /**
     * 获取缓存文件路径
     *
     * @param context
     * @return
     */
    public static String getCacheFilePath(Context context) {
        // For example, if getSDPath returns "/sd", the true branch yields "/sd/", and the false
        // branch passes "/sd/LiuYeTempFiles/" to createNewFile. Every other getter builds on
        // whichever root is chosen here.
        if (IS_OLD_TEMP_FILE_PATH) {
            CACHEFILEPATH = FileUtil.getSDPath(context) + File.separator;
        } else {
            CACHEFILEPATH = FileUtil.createNewFile(FileUtil.getSDPath(context) + File.separator + "LiuYeTempFiles" + File.separator);
        }
        return CACHEFILEPATH;
    }

    /**
     * 缓存图片文件路径
     *
     * @param context
     * @param imageUrl
     * @return
     */
    public static String getCacheImgFilePath(Context context, String imageUrl) {

        // Asks Universal Image Loader's disk cache for the file stored under imageUrl and returns
        // that file's path.
        CACHEIMGFILEPATH = ImageLoader.getInstance().getDiskCache().get(imageUrl).getPath();

        return CACHEIMGFILEPATH;
    }

    /**
     * 医生图片路径
     *
     * @param context
     * @return
     */
    public static String getUserHeadPath(Context context) {
        // USERHEADPATH is written by this getter and five others, so the field holds only the most
        // recently computed path. Callers should rely on the returned string.
        USERHEADPATH = FileUtil.createNewFile(getCacheFilePath(context) + "LiuYeDdoctor" + File.separator + "cache" + File.separator + "doctor"
                + File.separator);
        return USERHEADPATH;
    }

    /**
     * 一键分享图片路径
     *
     * @param context
     * @return
     */
    public static String getSharePicPath(Context context) {
        // Builds the same "LiuYeDdoctor/cache/share/" path as getWechatHeadPicPath, so share
        // images and generated WeChat head images end up in one folder.
        SHARE_PIC_IMAGEPATH = FileUtil.createNewFile(getCacheFilePath(context) + "LiuYeDdoctor" + File.separator + "cache" + File.separator + "share"
                + File.separator);
        return SHARE_PIC_IMAGEPATH;
    }

    /**
     * 生成的微信头像图片路径
     *
     * @param context
     * @return
     */
    public static String getWechatHeadPicPath(Context context) {
        WECHAT_HEAD_PIC_PATH = FileUtil.createNewFile(getCacheFilePath(context) + "LiuYeDdoctor" + File.separator + "cache" + File.separator + "share"
                + File.separator);
        return WECHAT_HEAD_PIC_PATH;
    }

    /**
     * 医生微信头像图片路径(二次确认之前的临时存放目录)
     *
     * @param context
     * @return
     */
    public static String getUserHeadPathTemp(Context context) {
        // Uses a "LiuYeDoctor" folder, which is a different directory from the "LiuYeDdoctor"
        // folder used by getUserHeadPath and the share getters.
        USERHEADPATH = FileUtil.createNewFile(getCacheFilePath(context) + "LiuYeDoctor" + File.separator + "cache" + File.separator + "doctor"
                + File.separator + "wechat_head_temp" + File.separator);
        return USERHEADPATH;
    }

    /**
     * 注册 医生头像图片路径(二次确认之前的临时存放目录)
     *
     * @param context
     * @return
     */
    public static String getRegisterPathTemp(Context context) {
        USERHEADPATH = FileUtil.createNewFile(getCacheFilePath(context) + "LiuYeDoctor" + File.separator + "cache" + File.separator + "doctor"
                + File.separator + "register" + File.separator);
        return USERHEADPATH;
    }

    /**
     * 复查助手图片的临时存放目录
     *
     * @param context
     * @return
     */
    public static String getUpLoadImgPathTemp(Context context) {
        USERHEADPATH = FileUtil.createNewFile(getCacheFilePath(context) + "LiuYeYiSheng_ZhuShou" + File.separator + "cache" + File.separator + "dh"
                + File.separator + "upload" + File.separator);
        return USERHEADPATH;
    }

    /**
     * 患者图片路径
     *
     * @param context
     * @return
     */
    public static String getPatientImgPath(Context context) {
        USERHEADPATH = FileUtil.createNewFile(getCacheFilePath(context) + "LiuYePatient" + File.separator + "cache" + File.separator + "patient"
                + File.separator);
        return USERHEADPATH;
    }

    /**
     * WebView缓存目录
     *
     * @param context
     * @return
     */
    public static String getWebViewCachePath(Context context) {
        CACHE_WEBVIEW_PATH = FileUtil.createNewFile(getCacheFilePath(context) + "LiuYePatient" + File.separator + "WebViewCache" + File.separator);
        return CACHE_WEBVIEW_PATH;
    }

    /**
     * 患者微信头像图片路径(二次确认之前的临时存放目录)
     *
     * @param context
     * @return
     */
    public static String getPatientUserHeadPathTemp(Context context) {
        USERHEADPATH = FileUtil.createNewFile(getCacheFilePath(context) + "LiuYePatient" + File.separator + "cache" + File.separator + "patient"
                + File.separator + "head_temp" + File.separator);
        return USERHEADPATH;
    }

    /**
     * 患者图片(用户信息补充里头的)
     *
     * @param context
     * @return
     */
    public static String getPatientImgPathTemp(Context context) {
        PATINETIMGPATH = FileUtil.createNewFile(getCacheFilePath(context) + "LiuYePatient" + File.separator + "cache" + File.separator + "patient"
                + File.separator + "imgs" + File.separator);
        return PATINETIMGPATH;
    }

    /**
     * 获取本地存储应用临时缓存文件库
     *
     * @param context
     * @return
     */
    public static String getTemporaryPath(Context context) {
        TEMPORARYPATH = FileUtil.createNewFile(getCacheFilePath(context) + "temp" + File.separator);
        return TEMPORARYPATH;
    }

    /**
     * 获取本地存储APK升级存放文件路径
     *
     * @param context
     * @return
     */
    public static String getVersionUpdatePath(Context context) {
        VERSIONUPDATE = FileUtil.createNewFile(getCacheFilePath(context) + "versionupdate" + File.separator);
        return VERSIONUPDATE;
    }

    /**
     * 清除APP缓存文件
     *
     * @param context
     */
    public static void deleteCacheData(Context context, boolean isAllCache) {
        // When isAllCache is false, the old-layout folders are cleaned first and then the new
        // layout. When it is true, only the new layout is cleaned.
        if (!isAllCache) {
            // 切到旧的缓存目录，删除其中的文件
            IS_OLD_TEMP_FILE_PATH = true;

            // With the flag now true, each getter resolves against the bare storage path. For
            // example, getTemporaryPath builds "/sd/temp/" instead of "/sd/LiuYeTempFiles/temp/".
            FileUtil.deleteDirectory(getWebViewCachePath(context));
            FileUtil.deleteDirectory(getTemporaryPath(context));
            FileUtil.deleteDirectory(getVersionUpdatePath(context));

            // Removes the top-level app folders in the old layout. Both "LiuYeDdoctor" and
            // "LiuYeDoctor" are listed because different getters use each name.
            FileUtil.deleteDirectory(FileUtil.createNewFile(getCacheFilePath(context) + "LiuYePatient" + File.separator));
            FileUtil.deleteDirectory(FileUtil.createNewFile(getCacheFilePath(context) + "LiuYeDdoctor" + File.separator));
            FileUtil.deleteDirectory(FileUtil.createNewFile(getCacheFilePath(context) + "LiuYeDoctor" + File.separator));
            FileUtil.deleteDirectory(FileUtil.createNewFile(getCacheFilePath(context) + "LiuYeYiSheng_ZhuShou" + File.separator));
        }

        // 切回新的临时文件目录并删除
        IS_OLD_TEMP_FILE_PATH = false;

        // The flag must be false before these calls, or the final delete would target the bare
        // storage path. It also stays false afterwards, so later getters use the new layout.
        FileUtil.deleteDirectory(getWebViewCachePath(context));
        FileUtil.deleteDirectory(getCacheFilePath(context));

    }

}
