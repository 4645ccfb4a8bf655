/*
 * Forwards activity lifecycle events to GlobalApplication: each created activity is added to its
 * list, each destroyed one is removed, and every stop stores the current time; the other callbacks
 * do nothing.
 */
package com.cydetia.view.other.context;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the application's list of open activities (so that exitApp can finish them) and the
 * time the last page was left.
 */
public class GlobalActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
	private final GlobalApplication application;

	public GlobalActivityLifecycleCallbacks(GlobalApplication application) {
		this.application = application;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		application.addActivity(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Every stop overwrites the stored time, so it always holds the latest stop.
		application.setPageStopTime(System.currentTimeMillis());
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Removing at destruction keeps finished activities out of the list that exitApp walks.
		application.removeActivity(activity);
	}
}
