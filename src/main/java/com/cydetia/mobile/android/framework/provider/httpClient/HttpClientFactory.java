package com.cydetia.mobile.android.framework.provider.httpClient;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Hands out the app's one OkHttp client (one connection pool for every host).
 */
public class HttpClientFactory {
	private static OkHttpClient client;

	/**
	 * context and url play no part; every caller gets the same client. Connect timeout is 15 s,
	 * read timeout 30 s.
	 */
	public static synchronized OkHttpClient getInstance(Context context, String url) {
		if (client == null) {
			client = new OkHttpClient.Builder()
					.connectTimeout(15, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS)
					.build();
		}
		return client;
	}
}
