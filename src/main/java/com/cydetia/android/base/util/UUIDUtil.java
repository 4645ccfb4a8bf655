package com.cydetia.android.base.util;

import java.util.UUID;

public class UUIDUtil {
	/** A random UUID as 32 hex digits, without dashes. */
	public static String LongUUID() {
		// The letters come out lowercase, as UUID.toString writes them.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
