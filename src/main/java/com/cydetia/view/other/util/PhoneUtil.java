/*
 * Converts dp to px, rounding to nearest by adding 0.5 before the cast.
 */
package com.cydetia.view.other.util;

import android.content.Context;

public class PhoneUtil {

	/** Density-independent pixels to pixels, rounded. */
	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// For example, 11 dp at density 1.5 gives 16.5 + 0.5 = 17.
		return (int) (dp * density + 0.5f);
	}
}
