package com.cydetia.view.other.util;

import android.content.Context;

import java.io.File;

/**
 * The community's cached logo and QR code images (files/avatar and files/qrcode, one file per community).
 */
public class AvatarUtil {

	public static void deleteCommunityAvatar(Context context, String communityID) {
		// The result of delete is ignored, so a missing file is not an error.
		new File(context.getFilesDir(), "avatar/" + communityID).delete();
	}

	public static void deleteCommunityQrCode(Context context, String communityID) {
		// Same layout as the avatar: one file per community ID under the folder.
		new File(context.getFilesDir(), "qrcode/" + communityID).delete();
	}
}
