package com.cydetia.mobile.esn.model.common;

/**
 * A server answer carrying one value: errorCode 0 is success.
 */
public class MReturnData<T> {
	private Integer errorCode;
	private String errorMessage;
	/**
	 * content has whatever type the caller's TypeToken names, and is null when the answer has
	 * none.
	 */
	private T content;

	public T getContent() {
		return content;
	}
}
