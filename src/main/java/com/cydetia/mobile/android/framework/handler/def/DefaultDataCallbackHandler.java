/*
 * Lets MAsyncTask callers write only the success path: a failed task's AppException, whose text
 * carries its code, goes to the debug log and is otherwise dropped.
 */
package com.cydetia.mobile.android.framework.handler.def;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.tools.log.Logger;

/**
 * A handler whose failure is only logged; callers supply onSuccess.
 */
public abstract class DefaultDataCallbackHandler<Params, Progress, Result> implements DataCallbackHandler<Params, Progress, Result> {
	@Override
	public void onFailure(AppException exception) {
		// String.valueOf writes "null" for a null exception instead of throwing.
		Logger.D("DataCallbackHandler", String.valueOf(exception));
	}
}
