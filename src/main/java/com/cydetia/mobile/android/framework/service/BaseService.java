/*
 * Base for services that keep a Context for their subclasses.
 */
package com.cydetia.mobile.android.framework.service;

import android.content.Context;

public class BaseService {
	protected Context mContext;

	public BaseService(Context context) {
		this.mContext = context;
	}
}
