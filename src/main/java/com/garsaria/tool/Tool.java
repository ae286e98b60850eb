package com.garsaria.tool;

import java.io.File;

/**
 * File helpers for the picture cache folder.
 */
public class Tool {

	/**
	 * The size of the files in the folder, in whole kb; 0 when the folder is absent.
	 */
	public static long getDirSize(String path) {
		long size = 0;
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				size += file.length();
			}
		}
		return size / 1024;
	}

	/**
	 * Deletes the files in the folder; the folder itself stays.
	 */
	public static void deleteFiles(String path) {
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
