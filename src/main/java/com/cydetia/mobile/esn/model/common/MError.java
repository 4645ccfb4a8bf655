package com.cydetia.mobile.esn.model.common;

/**
 * A server answer that only reports success (errorCode 0) or an error.
 */
public class MError {
	/**
	 * errorCode is boxed. A missing code is null, not 0, so check for null before comparing it
	 * with 0.
	 */
	private Integer errorCode;
	private String errorMessage;

	public Integer getErrorCode() {
		return errorCode;
	}
}
