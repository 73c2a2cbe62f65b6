/*
 * Small file helpers: picking the app's storage root, creating directories, deleting and sizing a
 * directory tree recursively, and reading an asset as UTF-8 text.
 */
package com.melnovik.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 存储根目录：有SD卡时用应用的外部目录，否则用内部目录
     */
    public static String getSDPath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        // Also covers a mounted card whose external files directory is unavailable.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 创建目录（含上级），返回该路径
     */
    public static String createNewFile(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The path is returned whether or not mkdirs succeeded.
        return path;
    }

    /**
     * 删除目录及其内容
     */
    public static boolean deleteDirectory(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        // Children are deleted first because a directory can only be deleted once empty. The
        // result tells only whether the top entry was removed.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * 目录大小（字节）
     */
    public static long getFolderSize(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, so its length is used; an unreadable directory
        // also ends up here.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * 读取assets中的文本文件，读不到返回空串
     */
    public static String getFromAssets(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // All bytes are collected before decoding, so a multi-byte character split across
            // buffer reads stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
