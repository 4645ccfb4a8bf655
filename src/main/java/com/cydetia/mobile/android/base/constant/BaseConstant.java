package com.cydetia.mobile.android.base.constant;

public class BaseConstant {
	/** Group chat in IM: on or off, as the server's basic settings give it. */
	public static final Integer MOBILE_IM_GROUPCHATENABLE_ON = 1;
	public static final Integer MOBILE_IM_GROUPCHATENABLE_OFF = 0;
	/** Validation when opening the app: on or off. */
	public static final Integer MOBILE_OPEN_VALIDATION_ON = 1;
	public static final Integer MOBILE_OPEN_VALIDATION_OFF = 0;
}
