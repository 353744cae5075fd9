package com.example.zhagnkongISport.util;

/**
 * Where the app keeps its files on external storage.
 */
public class FileUtils {
	/** The image cache folder, relative to external storage. */
	public static String SDPATH = "iOrange/ImageCache/";
}
