package com.cydetia.view.other.component.skin;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Resolves the colours of the app's skin (its colour resources).
 */
public class SkinManager {

	private static SkinManager instance;

	private final Context context;

	private SkinManager(Context context) {
		// Only the application context is kept, because the single instance outlives whatever
		// context first asked for it.
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized so two first callers cannot each build an instance; contexts passed later are
	 * ignored.
	 */
	public static synchronized SkinManager getInstance(Context context) {
		if (instance == null) {
			instance = new SkinManager(context);
		}
		return instance;
	}

	/** The colour value (ARGB) of a colour resource. */
	public int getColorValue(int colorResId) {
		return ContextCompat.getColor(context, colorResId);
	}
}
