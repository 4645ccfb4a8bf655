package com.cydetia.view.im.util;

import android.content.Context;

/**
 * The customer service (QiYu) set-up, run at start only when QiYu_switch is on.
 */
public class SyQiYuManager {
	public static void init(Context ctx) {
	}
}
