// Stand-in for the stats SDK's settings (com.tencent.stat.StatConfig), which no registry serves:
// it keeps the install channel.
package com.tencent.stat;

public class StatConfig {
	private static String installChannel;

	public static void setInstallChannel(String channel) {
		installChannel = channel;
	}

	public static String getInstallChannel() {
		return installChannel;
	}
}
