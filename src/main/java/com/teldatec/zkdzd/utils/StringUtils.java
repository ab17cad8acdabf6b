/*
 * Helpers that trim whitespace and treat null, blank or "[]" strings as empty.
 */
package com.teldatec.zkdzd.utils;

public class StringUtils {

	public static String trim(String str) {
		return str.replaceAll("(^\\s+)|(\\s+$)", "");
	}

	public static boolean isEmpty(String str) {
		// The null test comes first so trim never receives null.
		return str == null || str.length() == 0 || trim(str).length() == 0 || str.equals("[]") || str.equals("");
	}

}
