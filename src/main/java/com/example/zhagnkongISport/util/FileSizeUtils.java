package com.example.zhagnkongISport.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size of a file or folder as text with a unit.
 */
public class FileSizeUtils {

	/** The size of the file or, for a folder, of everything in it: "0B", "512B", "1.2KB", "3.45MB". */
	public static String getAutoFileOrFilesSize(String path) {
		return formatSize(getSize(new File(path)));
	}

	private static long getSize(File file) {
		if (!file.isDirectory()) {
			// A path that does not exist has length 0, so "0B".
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		// listFiles gives null for an unreadable folder, which then counts 0.
		if (files != null) {
			for (File f : files) {
				size += getSize(f);
			}
		}
		return size;
	}

	private static String formatSize(long size) {
		// At most two decimals, with trailing zeros dropped: 1536 gives "1.5KB".
		DecimalFormat df = new DecimalFormat("#.##");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1048576) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1073741824) {
			return df.format(size / 1048576.0) + "MB";
		}
		return df.format(size / 1073741824.0) + "GB";
	}
}
