package com.cydetia.view.other.context;

import android.util.Log;

/**
 * The process's default uncaught-exception handler: code that hands a Throwable to
 * Thread.getDefaultUncaughtExceptionHandler() (the IPC message dispatch does) gets it logged
 * instead of finding no handler.
 */
public class CrashGuard implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashGuard";
	private static CrashGuard instance;

	/**
	 * Synchronized lazy creation, so every caller gets the same handler instance.
	 */
	public static synchronized CrashGuard getInstance() {
		if (instance == null) {
			instance = new CrashGuard();
		}
		return instance;
	}

	public void init() {
		// This replaces the default handler set before it, and the earlier one is not kept.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		// The exception is only logged here and is not rethrown.
		Log.e(TAG, "uncaught in thread " + thread.getName(), e);
	}
}
