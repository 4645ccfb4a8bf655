package com.cydetia.android.base.exception;

/**
 * Error codes carried by AppException.
 */
public class ErrorCode {
	/** The request could not be made, or the server answered with an error status. */
	public static final String e8001 = "8001";
	/** The server's answer could not be read or decompressed. */
	public static final String e8002 = "8002";
}
