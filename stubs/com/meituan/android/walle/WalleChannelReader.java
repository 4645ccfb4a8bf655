// Stand-in for the channel reader (com.meituan.android.walle.WalleChannelReader), which no
// registry serves. A channel block is written into a package by release tooling that this build
// does not have, so no package built here carries one, and the reader answers null, as it does for
// any package without a channel block.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

	public static String getChannel(Context context) {
		return null;
	}
}
