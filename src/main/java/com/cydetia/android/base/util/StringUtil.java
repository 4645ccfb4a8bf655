/*
 * Null-tolerant emptiness checks for strings and collections, where null always counts as empty.
 */
package com.cydetia.android.base.util;

import java.util.Collection;

public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** True for null, "" and a string of white space only. */
	public static boolean isBlank(String s) {
		// trim strips every character at or below a space, so "\t\n" is blank while "" and null
		// are caught before it.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	/** null becomes "". */
	public static String filterNull(String s) {
		return s == null ? "" : s;
	}
}
