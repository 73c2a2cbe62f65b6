/*
 * Two static lists shared across the process: all album images and the selected ones. Each is a
 * PhotoItem that holds only a file path. Any screen can change them, and the contents stay until
 * they are cleared.
 */
package com.melnovik.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册多选：相册中的图片和已选中的图片
 */
public class PhotoConstants {

    public static List<PhotoItem> photoList = new ArrayList<PhotoItem>();
    public static List<PhotoItem> photoSelect = new ArrayList<PhotoItem>();

    /**
     * 相册中的一张图片
     */
    public static class PhotoItem {
        private String originalPath;

        public PhotoItem(String originalPath) {
            this.originalPath = originalPath;
        }

        public String getOriginalPath() {
            return originalPath;
        }
    }
}
