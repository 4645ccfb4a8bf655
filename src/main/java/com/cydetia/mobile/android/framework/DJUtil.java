package com.cydetia.mobile.android.framework;

import android.app.Application;

/**
 * Holds the running Application for code that has no Context of its own.
 */
public class DJUtil {
	private static Application application;

	public static void init(Application app) {
		// A later call replaces the held Application.
		application = app;
	}

	public static Application application() {
		// null until init has run.
		return application;
	}
}
