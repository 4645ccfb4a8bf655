// Stand-in for the IM kit's entry point (io.rong.imkit.RongIM), which no registry serves: it only
// keeps the application it was initialised with.
package io.rong.imkit;

import android.content.Context;

public class RongIM {
	private static RongIM instance;
	private final Context context;

	private RongIM(Context context) {
		this.context = context.getApplicationContext();
	}

	public static void init(Context context) {
		instance = new RongIM(context);
	}

	/** The kit after init, else null. */
	public static RongIM getInstance() {
		return instance;
	}
}
