package com.cydetia.mobile.android.framework.model.update;

/**
 * The update check's answer: its error code and the notice window of the new version.
 */
public class UpdateBean {
	public int errorCode;
	public Content content;

	public static class Content {
		/**
		 * Both times stay strings as sent; nothing here parses them.
		 */
		public String noticeStartTime;
		public String noticeEndTime;
	}
}
