// Stand-in for the IM kit's entry point (io.rong.imkit.RongIM), which no registry serves: init is
// accepted and nothing is connected.
package io.rong.imkit;

import android.content.Context;

public class RongIM {
	public static void init(Context context) {
	}
}
