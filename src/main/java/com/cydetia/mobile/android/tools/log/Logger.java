/*
 * Writes debug log lines through Android's Log; a null message is logged as the text "null",
 * because String.valueOf turns null into that text.
 */
package com.cydetia.mobile.android.tools.log;

import android.util.Log;

public class Logger {
	public static void D(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
