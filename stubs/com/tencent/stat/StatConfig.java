// Stand-in for the stats SDK's settings (com.tencent.stat.StatConfig), which no registry serves:
// the install channel is accepted and nothing is sent.
package com.tencent.stat;

public class StatConfig {
	public static void setInstallChannel(String channel) {
	}
}
