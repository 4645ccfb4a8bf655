/*
 * Keeps string, int and long values under keys in one private SharedPreferences file. Every write
 * uses commit, which writes to disk synchronously, so the value is stored when the method returns
 * but the calling thread blocks meanwhile.
 */
package com.cydetia.mobile.android.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own key/value store, kept in one SharedPreferences file per app.
 */
public class CacheAppData {
	private static final String NAME = "CacheAppData";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String read(Context context, String key) {
		// Returns null for an absent key; a key stored under another type makes SharedPreferences
		// throw ClassCastException.
		return prefs(context).getString(key, null);
	}

	public static void keep(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void keepInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static int readInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void keepLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	public static long readLong(Context context, String key, long defValue) {
		return prefs(context).getLong(key, defValue);
	}
}
