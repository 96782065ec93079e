package com.evratia.balloon.utility;

/**
 * Path and string cutting.
 */
public class StringUtil {

	/**
	 * str from the from-th occurrence of delim (counted from 1, the delimiter kept) up to the to-th
	 * (not included), or to the end when to is -1. For example, ("/srv/rpt/out/X1", "/", 2, -1)
	 * gives "/rpt/out/X1". Gives "" when str has fewer occurrences.
	 */
	public static String substring(String str, String delim, int from, int to) {
		int begin = indexOf(str, delim, from);
		int end = to == -1 ? str.length() : indexOf(str, delim, to);
		if (begin < 0 || end < begin) {
			return "";
		}
		return str.substring(begin, end);
	}

	private static int indexOf(String str, String delim, int occurrence) {
		int index = -1;
		for (int i = 0; i < occurrence; i++) {
			index = str.indexOf(delim, index + 1);
			if (index < 0) {
				return -1;
			}
		}
		return index;
	}

	/**
	 * Up to and including the last "/": "/rpt/out/X1" gives "/rpt/out/".
	 */
	public static String getDirName(String path) {
		return path.substring(0, path.lastIndexOf("/") + 1);
	}

	/**
	 * After the last "/": "/rpt/out/X1" gives "X1".
	 */
	public static String getFilename(String path) {
		return path.substring(path.lastIndexOf("/") + 1);
	}

	/**
	 * The last n characters, or all of str when it is shorter.
	 */
	public static String substringBack(String str, int n) {
		return str.length() <= n ? str : str.substring(str.length() - n);
	}
}
