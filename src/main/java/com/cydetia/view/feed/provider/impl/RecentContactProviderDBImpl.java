/*
 * DAO for cydetia_recent_contact whose lookups and deletes are limited to the person and community
 * DJCacheUtil holds at call time, so results follow whoever is signed in then. checkExist goes
 * through a filter bean built by current(); listing and deleting run SQL with the same two IDs as
 * bind arguments; update and insert pass the bean straight to the base class.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.view.feed.dto.RecentContact;
import com.cydetia.view.feed.provider.RecentContactProvider;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.List;

/**
 * Recent contact sets in cydetia_recent_contact, scoped by the cached person and community IDs.
 */
public class RecentContactProviderDBImpl extends BaseDaoProvider<RecentContact> implements RecentContactProvider {

	public static final String tableName = "cydetia_recent_contact";

	public RecentContactProviderDBImpl(Context context) {
		super(context, tableName);
	}

	@Override
	public RecentContact checkExist(String pIDs) {
		RecentContact filter = current();
		filter.setpIDs(pIDs);
		List<RecentContact> list = find(filter);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public boolean updateRecentContact(RecentContact recentContact) {
		return update(recentContact);
	}

	@Override
	public boolean insertRecentContact(RecentContact recentContact) {
		return save(recentContact);
	}

	@Override
	public List<RecentContact> queryRecentContactList(int limit) {
		// lastUseTime is a String, so this ordering and the < test below compare text; they follow
		// time order only if stored times sort as text. limit goes in as a bound string.
		return queryBean(RecentContact.class, "SELECT * FROM " + tableName + " WHERE uID = ? AND cID = ? ORDER BY lastUseTime DESC LIMIT ?",
				new String[]{DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID(), String.valueOf(limit)}, null);
	}

	@Override
	public void deleteRecentContactByLastUseTime(String lastUseTime) {
		execust("DELETE FROM " + tableName + " WHERE uID = ? AND cID = ? AND lastUseTime < ?",
				new String[]{DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID(), lastUseTime});
	}

	private static RecentContact current() {
		RecentContact filter = new RecentContact();
		filter.setuID(DJCacheUtil.readPersonID());
		filter.setcID(DJCacheUtil.readCommunityID());
		return filter;
	}
}
