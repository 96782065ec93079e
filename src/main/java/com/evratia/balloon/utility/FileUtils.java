package com.evratia.balloon.utility;

import com.evratia.balloon.exception.CheckUtilsException;
import com.evratia.balloon.vo.ComUpldFileVO;

import java.io.File;

/**
 * File names and deletes.
 */
public class FileUtils {

	/**
	 * True only when a file was deleted.
	 */
	public static boolean delete(String path) {
		File file = new File(path);
		return file.isFile() && file.delete();
	}

	/**
	 * The last path element: "/rpt/out/a.pdf" gives "a.pdf".
	 */
	public static String filename(String path) {
		return new File(path).getName();
	}

	/**
	 * The text after the last ".", case kept; "" when there is none.
	 */
	public static String extension(String name) {
		String filename = filename(name);
		int dot = filename.lastIndexOf(".");
		return dot < 0 ? "" : filename.substring(dot + 1);
	}

	/**
	 * The file name less its extension: "Report.pdf" gives "Report".
	 */
	public static String basename(String name) {
		String filename = filename(name);
		int dot = filename.lastIndexOf(".");
		return dot < 0 ? filename : filename.substring(0, dot);
	}

	public static String getFileFullPath(ComUpldFileVO comUpldFileVO) throws CheckUtilsException {
		return CommonUtilities.getFileFullPath(comUpldFileVO);
	}
}
