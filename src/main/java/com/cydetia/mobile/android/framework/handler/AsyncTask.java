package com.cydetia.mobile.android.framework.handler;

/**
 * The app's background task: the platform AsyncTask (doInBackground off the main thread, the
 * result delivered on it).
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
