/*
 * Formats and parses date-time text in one fixed pattern, using the default locale and time zone.
 * A new SimpleDateFormat is built on every call because instances are not thread-safe.
 */
package com.cydetia.android.base.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the server writes them: "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {
	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static Timestamp currentTimestamp() {
		return new Timestamp(System.currentTimeMillis());
	}

	public static String timeStampToString(Timestamp timestamp) {
		return new SimpleDateFormat(PATTERN).format(timestamp);
	}

	public static String currentTimestampToString() {
		return timeStampToString(currentTimestamp());
	}

	public static Date parse(String date) throws ParseException {
		// Throws ParseException when the start of the text does not match the pattern; any
		// trailing text after a match is ignored.
		return new SimpleDateFormat(PATTERN).parse(date);
	}
}
