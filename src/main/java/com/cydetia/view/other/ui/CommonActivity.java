package com.cydetia.view.other.ui;

import android.app.Activity;

/**
 * The app's generic page; isInstance marks the one that exitApp finishes through myFinish.
 */
public class CommonActivity extends Activity {
	public boolean isInstance;

	public void myFinish() {
		// The flag is cleared before finish, so the activity no longer counts as the marked
		// instance.
		isInstance = false;
		finish();
	}
}
