package com.cydetia.mobile.android.tools.file;

import android.content.Context;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.framework.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;

public class FileUtil {

	/** The app's folder for downloaded pictures on external storage, made when missing. */
	public static File getDownloadPictureFolder() {
		// The folder is the app folder name plus "/picture" under the root of external storage,
		// not under the app's private files.
		File dir = new File(Environment.getExternalStorageDirectory(), BaseConfiguration.getAppFolderName() + "/picture");
		if (!dir.exists()) {
			// mkdirs also makes any missing parent, such as the app folder itself.
			dir.mkdirs();
		}
		return dir;
	}

	/** Copies src over dst; false when src is missing or the copy fails. */
	public static boolean copyFile(File src, File dst) {
		// A missing file or a directory is refused before any stream opens, so dst is never
		// created or emptied in that case.
		if (src == null || !src.isFile() || dst == null) {
			return false;
		}
		try {
			InputStream in = new FileInputStream(src);
			try {
				// Opening dst empties an existing file before the first byte is copied.
				OutputStream out = new FileOutputStream(dst);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					// out closes before in, and in is still closed when dst cannot be opened.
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
		// Example: 1536 bytes gives 1536 / 1024 = 1.5, shown as "1.50KB". Anything below 1024
		// bytes, negatives included, stays a whole number of B.
		DecimalFormat df = new DecimalFormat("#.00");
		if (bytes < 1024) {
			return bytes + "B";
		} else if (bytes < 1048576) {
			return df.format((double) bytes / 1024) + "KB";
		} else if (bytes < 1073741824) {
			return df.format((double) bytes / 1048576) + "MB";
		}
		// GB is the largest unit, so 2 TB shows as "2048.00GB".
		return df.format((double) bytes / 1073741824) + "GB";
	}

	/**
	 * Shows the icon of a file type (by suffix, any case) in the view, size dp square when the
	 * size is a number.
	 */
	public static void fileView(Context context, ImageView view, String suffix, String size) {
		// Locale.US keeps lower-casing the same in every device language. A null suffix gets the
		// "other" icon.
		String s = suffix == null ? "" : suffix.toLowerCase(Locale.US);
		int icon;
		if (s.equals("doc") || s.equals("docx") || s.equals("wps")) {
			icon = R.drawable.file_icon_doc;
		} else if (s.equals("xls") || s.equals("xlsx") || s.equals("csv")) {
			icon = R.drawable.file_icon_xls;
		} else if (s.equals("ppt") || s.equals("pptx")) {
			icon = R.drawable.file_icon_ppt;
		} else if (s.equals("pdf")) {
			icon = R.drawable.file_icon_pdf;
		} else if (s.equals("jpg") || s.equals("jpeg") || s.equals("png") || s.equals("gif") || s.equals("bmp")) {
			icon = R.drawable.file_icon_img;
		} else if (s.equals("zip") || s.equals("rar") || s.equals("7z")) {
			icon = R.drawable.file_icon_zip;
		} else if (s.equals("txt")) {
			icon = R.drawable.file_icon_txt;
		} else {
			icon = R.drawable.file_icon_other;
		}
		view.setImageResource(icon);
		if (size == null) {
			return;
		}
		try {
			float density = context.getResources().getDisplayMetrics().density;
			// This converts dp to px, rounding to nearest. Example: "10" at density 2.75 gives
			// 27.5 + 0.5, which becomes 28.
			int px = (int) (Float.parseFloat(size) * density + 0.5f);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// A view that is not yet attached has no layout params, so new ones are made.
			if (params == null) {
				params = new ViewGroup.LayoutParams(px, px);
			}
			params.width = px;
			params.height = px;
			view.setLayoutParams(params);
		} catch (NumberFormatException e) {
			// not a number: the view keeps its own size
		}
	}
}
