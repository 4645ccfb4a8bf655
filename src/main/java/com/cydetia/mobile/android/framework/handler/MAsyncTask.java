package com.cydetia.mobile.android.framework.handler;

import com.cydetia.android.base.exception.AppException;

/**
 * Runs doBackground off the main thread and hands its result, or the AppException it threw, to
 * the handler on the main thread.
 */
public abstract class MAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Object> {
	private final DataCallbackHandler<Params, Progress, Result> handler;

	public MAsyncTask(DataCallbackHandler<Params, Progress, Result> handler) {
		this.handler = handler;
	}

	protected abstract Result doBackground(Params... params);

	@Override
	protected Object doInBackground(Params... params) {
		try {
			// Only AppException becomes a result. Any other exception escapes doInBackground.
			return doBackground(params);
		} catch (AppException e) {
			return e;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		// Without a handler the outcome is dropped.
		if (handler == null) {
			return;
		}
		if (result instanceof AppException) {
			handler.onFailure((AppException) result);
		} else {
			// Anything not an AppException, null included, counts as success.
			handler.onSuccess((Result) result);
		}
	}
}
