package com.cydetia.view.contact.provider.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;

import java.util.List;

/**
 * The local address book (cydetia_address_book): the persons a user sees in a community.
 */
public class AddressDao extends BaseDaoProvider<MContactPerson> {

	public static final String tableName = "cydetia_address_book";

	public AddressDao(Context context) {
		super(context, tableName);
	}

	/** The person pID in the address book of user uid in the community, or null. */
	public MContactPerson findOnePersonByUid(String uid, String communityID, String pID) {
		// Reads only six columns, so any other field of the returned person is not filled by this
		// query.
		List<MContactPerson> list = queryBean(MContactPerson.class,
				"SELECT pID, pName, py, jm, dep, pos FROM " + tableName + " WHERE uid = ? AND communityID = ? AND pID = ?",
				new String[]{uid, communityID, pID}, null);
		// If several rows match, only the first is used; no match gives null.
		return list.isEmpty() ? null : list.get(0);
	}
}
