package com.cydetia.view.other.component.push;

import android.content.Context;
import android.util.Log;

/**
 * The push messages' set-up at start; no push service is present, so it only keeps the application.
 */
public class MPushMessageUtil {
	private static Context context;

	public static void initPush(Context ctx) {
		// Only the application context is kept, so the static field never holds an activity.
		context = ctx.getApplicationContext();
		Log.d("MPushMessageUtil", "push set up for " + context.getPackageName());
	}
}
