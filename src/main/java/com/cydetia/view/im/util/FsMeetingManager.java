/*
 * Reads the meeting key, secret and domain from configuration and hands them with the context to
 * the meeting SDK singleton's initSDK. The outcome arrives later through the listener and is only
 * logged; nothing here records whether start-up succeeded.
 */
package com.cydetia.view.im.util;

import android.content.Context;
import android.util.Log;

import com.cydetia.mobile.android.base.BaseConfiguration;
import com.fenratia.zhumu.ZHUMUSdk;
import com.fenratia.zhumu.ZHUMUSdkInitializeListener;

/**
 * Starts the meeting SDK with the app's meeting key, secret and domain (meeting.app.key,
 * meeting.app.secret and meeting.domain in configfile.properties).
 */
public class FsMeetingManager {
	private static final String TAG = "FsMeetingManager";

	public static void initFsMeeting(Context context) {
		String key = BaseConfiguration.getProperty(context, "meeting.app.key");
		String secret = BaseConfiguration.getProperty(context, "meeting.app.secret");
		String domain = BaseConfiguration.getProperty(context, "meeting.domain");
		ZHUMUSdk.getInstance().initSDK(context, key, secret, domain, new ZHUMUSdkInitializeListener() {
			@Override
			public void onZHUMUSdkInitializeResult(int errorCode, int internalErrorCode) {
				// Both codes are logged as plain numbers; no meaning is given to them here.
				Log.i(TAG, "meeting SDK initialised: errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);
			}
		});
	}
}
