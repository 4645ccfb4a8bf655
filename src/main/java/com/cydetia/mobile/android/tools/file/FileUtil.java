package com.cydetia.mobile.android.tools.file;

import android.os.Environment;

import com.cydetia.mobile.android.base.BaseConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class FileUtil {

	/** The app's folder for downloaded pictures on external storage, made when missing. */
	public static File getDownloadPictureFolder() {
		File dir = new File(Environment.getExternalStorageDirectory(), BaseConfiguration.getAppFolderName() + "/picture");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** Copies src over dst; false when src is missing or the copy fails. */
	public static boolean copyFile(File src, File dst) {
		if (src == null || !src.isFile() || dst == null) {
			return false;
		}
		try {
			InputStream in = new FileInputStream(src);
			try {
				OutputStream out = new FileOutputStream(dst);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** A byte count as text: B, KB, MB or GB with two decimals. */
	public static String FormetFileSize(long bytes) {
		DecimalFormat df = new DecimalFormat("#.00");
		if (bytes < 1024) {
			return bytes + "B";
		} else if (bytes < 1048576) {
			return df.format((double) bytes / 1024) + "KB";
		} else if (bytes < 1073741824) {
			return df.format((double) bytes / 1048576) + "MB";
		}
		return df.format((double) bytes / 1073741824) + "GB";
	}
}
