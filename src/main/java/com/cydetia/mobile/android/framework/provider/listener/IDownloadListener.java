/*
 * Told by requestFile of a download's start, its byte progress and its successful end.
 */
package com.cydetia.mobile.android.framework.provider.listener;

public interface IDownloadListener {
	void downloadStart();

	void downloadProgress(int current, int total);

	void downloadEnd();
}
