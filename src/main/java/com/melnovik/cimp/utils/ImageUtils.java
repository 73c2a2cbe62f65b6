package com.melnovik.cimp.utils;

/**
 * 图片加载配置(同ImageOptionsUtil)
 */
public class ImageUtils extends ImageOptionsUtil {
}
