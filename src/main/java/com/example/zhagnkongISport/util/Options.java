/*
 * Each method builds a new Universal Image Loader option set on every call. Both sets cache in
 * memory and on disk and decode to RGB_565. Each shows one placeholder while loading, for an empty
 * address and on failure.
 */
package com.example.zhagnkongISport.util;

import android.graphics.Bitmap;

import com.example.zhagnkongISport.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Image loading options shared by the lists: pictures in rows and pagers, and avatars.
 */
public class Options {

	/**
	 * EXACTLY scales each image down to the target view's size, which keeps list bitmaps small.
	 */
	public static DisplayImageOptions getListOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_photo)
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * Avatars keep the loader's default scale type.
	 */
	public static DisplayImageOptions getHeadImgOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head)
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
