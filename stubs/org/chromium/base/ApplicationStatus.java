// Stand-in for the web view runtime's application status (org.chromium.base.ApplicationStatus),
// which no registry serves: it keeps the application.
package org.chromium.base;

import android.app.Application;

public class ApplicationStatus {
	private static Application application;

	public static void initialize(Application app) {
		application = app;
	}
}
