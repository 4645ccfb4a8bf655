package com.cydetia.mobile.android.framework.handler;

import com.cydetia.android.base.exception.AppException;

/**
 * Receives the outcome of an MAsyncTask on the main thread: its result, or the AppException
 * that ended it.
 */
public interface DataCallbackHandler<Params, Progress, Result> {
	void onSuccess(Result result);

	/**
	 * For one task, called instead of onSuccess, never both.
	 */
	void onFailure(AppException exception);
}
