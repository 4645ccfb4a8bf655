package com.cydetia.mobile.esn.model.common;

/**
 * A server answer without data: errorCode 0 is success; content holds the new or asked value (for example a created ID).
 */
public class MReturnObject {
	/**
	 * errorCode is boxed, so check for null before comparing it with 0.
	 */
	private Integer errorCode;
	private String errorMessage;
	private String content;

	public Integer getErrorCode() {
		return errorCode;
	}

	public String getContent() {
		return content;
	}
}
