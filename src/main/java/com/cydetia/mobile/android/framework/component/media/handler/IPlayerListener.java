package com.cydetia.mobile.android.framework.component.media.handler;

/**
 * Hears DJPlayer's playback: the duration once prepared, start, each second's progress, stop.
 */
public interface IPlayerListener {
	/**
	 * seconds is the whole length, given once.
	 */
	void onDurationGaint(int seconds);

	void onPlayStart();

	void onPlayStop();

	/**
	 * seconds is the position played so far.
	 */
	void onProgress(int seconds);
}
