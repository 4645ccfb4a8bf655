/*
 * Reports whether external storage may be both read and written.
 */
package com.cydetia.mobile.android.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {
	/** True when both reading and writing external storage are granted. */
	public static boolean verifyStoragePermissions(Context context) {
		// ContextCompat checks at runtime; before Android 6.0 both permissions are granted at
		// install time.
		return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}
}
