package com.cydetia.android.base.exception;

/**
 * The app's one failure type, unchecked: providers declare it and MAsyncTask hands it to the
 * DataCallbackHandler.
 */
public class AppException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final String code;

	public AppException(String code, Exception cause) {
		// The message reads "code: cause"; getCode returns the code alone, for matching against
		// ErrorCode.
		super(code + ": " + cause, cause);
		this.code = code;
	}

	public AppException(String code, String message) {
		super(code + ": " + message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
