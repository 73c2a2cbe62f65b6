/*
 * Builds universal-image-loader settings: one global loader configuration and per-image display
 * options. Every one-argument options method ends in getDisplayOptions(defaultResId,
 * defaultResId). So the same image shows while loading, for an empty address and on failure.
 */
package com.melnovik.cimp.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载配置(universal-image-loader)
 */
public class ImageOptionsUtil {

	/**
	 * 图片加载器的全局配置
	 */
	public static ImageLoaderConfiguration getDefaultOptions(Context context) {
		// Limits loading to 3 threads and keeps only one size of each image in the memory cache.
		// The default display options pass resource id 0 for every placeholder.
		return new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.defaultDisplayImageOptions(getDisplayOptions(0))
				.build();
	}

	/**
	 * 加载中、地址为空、加载失败时显示同一张默认图
	 */
	public static DisplayImageOptions getDisplayOptions(int defaultResId) {
		// Uses the one id for both the loading/empty image and the failure image.
		return getDisplayOptions(defaultResId, defaultResId);
	}

	/**
	 * @param defaultResId 加载中与地址为空时的图
	 * @param failResId 加载失败时的图
	 */
	public static DisplayImageOptions getDisplayOptions(int defaultResId, int failResId) {
		// Caches each image in memory and on disk and decodes as RGB_565, two bytes per pixel with
		// no alpha, half the memory of ARGB_8888.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId)
				.showImageOnFail(failResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * This and every method below are aliases of getDisplayOptions(int) and return identical
	 * options, so a change to getDisplayOptions changes all of them.
	 */
	public static DisplayImageOptions getImageOptions(int defaultResId) {
		return getDisplayOptions(defaultResId);
	}

	public static DisplayImageOptions getOptions(int defaultResId) {
		return getDisplayOptions(defaultResId);
	}

	public static DisplayImageOptions createOptions(int defaultResId) {
		return getDisplayOptions(defaultResId);
	}

	public static DisplayImageOptions createDisplayOptions(int defaultResId) {
		return getDisplayOptions(defaultResId);
	}

	public static DisplayImageOptions getDisplayImageOptions(int defaultResId) {
		return getDisplayOptions(defaultResId);
	}

	public static DisplayImageOptions getDefaultOptions(int defaultResId) {
		return getDisplayOptions(defaultResId);
	}

	public static DisplayImageOptions createDefaultOptions(int defaultResId) {
		return getDisplayOptions(defaultResId);
	}

	public static DisplayImageOptions getAvatarOptions(int defaultResId) {
		return getDisplayOptions(defaultResId);
	}
}
