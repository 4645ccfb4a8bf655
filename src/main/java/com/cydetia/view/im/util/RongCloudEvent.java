package com.cydetia.view.im.util;

import android.content.Context;

/**
 * The IM kit's event hub of the app: set up after the kit, with the application.
 */
public class RongCloudEvent {
	private static Context context;

	public static void init(Context ctx) {
		// Keeps the application context, so an Activity passed in is never held.
		context = ctx.getApplicationContext();
	}
}
