package com.cydetia.view.other.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydetia.mobile.android.framework.DJUtil;

/**
 * The signed-in user's cache: the token, person and community of the sign-in, and key/values of
 * that user (a key other than those three is kept per person). Backed by SharedPreferences of the
 * running Application.
 */
public class DJCacheUtil {
	public static final String KEY_TOKEN = "token";
	public static final String KEY_PERSON_ID = "personID";
	public static final String KEY_COMMUNITY_ID = "communityID";

	private static final String NAME = "DJCacheUtil";

	/** What clear removes: the sign-in only, or every value of the cache. */
	public enum ClearType {
		USER, ALL
	}

	/** Loads the cache of the running Application. */
	public static void init() {
		// Each read and write looks the preferences up again, so the Application must exist before
		// any call.
		prefs();
	}

	private static SharedPreferences prefs() {
		return DJUtil.application().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String readToken() {
		return prefs().getString(KEY_TOKEN, null);
	}

	public static String readPersonID() {
		return prefs().getString(KEY_PERSON_ID, null);
	}

	public static String readCommunityID() {
		return prefs().getString(KEY_COMMUNITY_ID, null);
	}

	/**
	 * Uses the same per-person key as keep, so a value kept by one person is not seen by another.
	 */
	public static String read(String key) {
		return prefs().getString(scoped(key), null);
	}

	/** Keeps a value; the sign-in keeps the token, person and community under the KEY_ names. */
	public static void keep(String key, String value) {
		// commit writes synchronously, so a read right after this call sees the new value.
		prefs().edit().putString(scoped(key), value).commit();
	}

	public static void clear(ClearType clearType) {
		SharedPreferences.Editor editor = prefs().edit();
		if (clearType == ClearType.ALL) {
			// ALL also drops every per-person value, not just the sign-in.
			editor.clear();
		} else {
			// USER keeps the per-person values, so they return when the same person signs in
			// again.
			editor.remove(KEY_TOKEN).remove(KEY_PERSON_ID).remove(KEY_COMMUNITY_ID);
		}
		editor.commit();
	}

	private static String scoped(String key) {
		if (KEY_TOKEN.equals(key) || KEY_PERSON_ID.equals(key) || KEY_COMMUNITY_ID.equals(key)) {
			return key;
		}
		// For example, key theme for person 42 becomes 42.theme; before sign-in, the key becomes
		// null.theme.
		return readPersonID() + "." + key;
	}
}
