package com.cydetia.view.other.util;

import android.content.Context;

public class ResourceUtils {

	/** The ID of the app's resource of that name and type ("drawable", ...), 0 when there is none. */
	public static int getResourceID(Context context, String name, String defType) {
		// The lookup is by name at run time, so a renamed resource gives 0 instead of a build
		// error.
		return context.getResources().getIdentifier(name, defType, context.getPackageName());
	}
}
