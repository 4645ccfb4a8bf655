package com.cydetia.view.other.util;

import android.os.Environment;

import com.cydetia.mobile.android.base.BaseConfiguration;

import java.io.File;

/**
 * The app's folders on external storage.
 */
public class DJFileUtil {

	/** The folder of the downloaded H5 templates (one sub-folder per person), made when missing. */
	public static String getTemplateFolder() {
		File dir = new File(Environment.getExternalStorageDirectory(), BaseConfiguration.getAppFolderName() + "/template");
		// mkdirs also makes missing parents. Its result is not checked, so the path is returned
		// even if it was not made.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
