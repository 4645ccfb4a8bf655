package com.cydetia.view.im.util;

import android.content.Context;

/**
 * The app's IM context: the application the IM pages use.
 */
public class DjIMContext {
	private static Context context;

	public static void init(Context ctx) {
		// Keeps the application context, so an Activity passed in is never held.
		context = ctx.getApplicationContext();
	}
}
