/*
 * Reads the app version and device details from the PackageManager and Build.
 */
package com.cydetia.mobile.android.tools;

import android.content.Context;
import android.os.Build;

public class PhoneUtil {
	/** The app's versionName, or "" when the package can't be read. */
	public static String getAppVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getRuntimeAbi() {
		// From Lollipop on, SUPPORTED_ABIS lists the device's ABIs with the preferred one first;
		// older devices only have the deprecated CPU_ABI.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
	}

	public static String getVersion() {
		return Build.VERSION.RELEASE;
	}
}
