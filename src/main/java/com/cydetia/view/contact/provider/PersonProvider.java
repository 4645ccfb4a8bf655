package com.cydetia.view.contact.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.common.MReturnObject;

/**
 * Server calls about the signed-in person.
 */
public interface PersonProvider {
	/** Counts one opening of the app by the person in the community. */
	MReturnObject recordToServerOpenApp(String communityID, String personID) throws AppException;
}
