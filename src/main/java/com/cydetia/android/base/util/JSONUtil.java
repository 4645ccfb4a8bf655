package com.cydetia.android.base.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JSONUtil {
	/**
	 * One shared Gson; a Gson instance can serve several threads at once.
	 */
	private static final Gson gson = new Gson();

	/** Parses json into the given type (a Class or a TypeToken's type); null or "" gives null. */
	public static <T> T parseJSON(String json, Type type) {
		return gson.fromJson(json, type);
	}

	public static String toJSON(Object o) {
		// null gives the text "null".
		return gson.toJson(o);
	}
}
