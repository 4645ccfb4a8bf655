/*
 * Sends one open-app record: the community and person IDs go as the POST parameters communityID
 * and personID to the URL from Configuration.getRecordOpenApp, and the JSON reply is parsed into
 * an MReturnObject.
 */
package com.cydetia.view.contact.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.view.contact.provider.PersonProvider;
import com.cydetia.view.main.util.Configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP implementation of PersonProvider.
 */
public class PersonProviderHttpImpl extends BaseHttpProvider implements PersonProvider {

	public PersonProviderHttpImpl(Context context) {
		super(context);
	}

	@Override
	public MReturnObject recordToServerOpenApp(String communityID, String personID) throws AppException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("communityID", communityID);
		params.put("personID", personID);
		// The URL is looked up again on every call instead of being kept in a field.
		String json = requestPost(Configuration.getRecordOpenApp(mContext), params);
		return JSONUtil.parseJSON(json, MReturnObject.class);
	}
}
