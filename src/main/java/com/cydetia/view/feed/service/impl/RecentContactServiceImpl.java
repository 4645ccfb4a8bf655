/*
 * Records and reads back groups of recently used contacts through the recent-contact database
 * provider. insertRecentContact turns a list of people into one sorted, comma-joined ID key and
 * either refreshes the last-use time of the matching stored row or inserts a new one.
 * queryContactList reads up to ten stored rows, passes the last row's last-use time to a provider
 * delete once ten are present, and resolves each row's IDs back to person objects through
 * AddressDao.
 */
package com.cydetia.view.feed.service.impl;

import android.content.Context;

import com.cydetia.android.base.util.DateUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.contact.provider.impl.AddressDao;
import com.cydetia.view.feed.dto.RecentContact;
import com.cydetia.view.feed.provider.RecentContactProvider;
import com.cydetia.view.feed.service.RecentContactService;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecentContactServiceImpl extends BaseService implements RecentContactService{

	public RecentContactServiceImpl(Context mContext) {
		super(mContext);
	}

	@Override
	public void insertRecentContact(List<MContactPerson> personList) {
		// A null or empty list does nothing.
		if(personList != null && personList.size() > 0){
			List<String> pIDs = new ArrayList<String>();
			for(MContactPerson mContactPerson : personList){
				pIDs.add(mContactPerson.getpID());
			}
			// Sorting makes the key independent of selection order: picks b, a, c and a, c, b both
			// give "a,b,c", so checkExist finds the same row. Duplicate IDs are kept, so a, a
			// gives "a,a".
			Collections.sort(pIDs);
			StringBuilder sb = new StringBuilder();
			for(String pID : pIDs){
				// A comma goes before every ID except the first, because the builder is empty only
				// on the first pass.
				if(StringUtil.isNotEmpty(sb.toString())){sb.append(",");}
				sb.append(pID);
			}
			
			RecentContactProvider recentContactProvider = ProviderFactory.getRecentContactDBProvider(mContext);
			RecentContact recentContact = recentContactProvider.checkExist(sb.toString());
			
			String currentTime = DateUtil.currentTimestampToString();
			// An existing group only has its last-use time refreshed; its create time stays
			// unchanged.
			if(recentContact != null){
				recentContact.setLastUseTime(currentTime);
				recentContactProvider.updateRecentContact(recentContact);
			}else{
				recentContact = new RecentContact();
				// The new row is tagged with the community and person read from DJCacheUtil at the
				// time of the call.
				recentContact.setcID(DJCacheUtil.readCommunityID());
				recentContact.setuID(DJCacheUtil.readPersonID());
				recentContact.setpIDs(sb.toString());
				recentContact.setCreateTime(currentTime);
				recentContact.setLastUseTime(currentTime);
				recentContactProvider.insertRecentContact(recentContact);
			}
		}
	}

	@Override
	public List<List<MContactPerson>> queryContactList() {
		// Stays null when no stored rows come back, so callers must check for null, not only for
		// an empty list.
		List<List<MContactPerson>> recentContactPersonList = null;
		RecentContactProvider recentContactProvider = ProviderFactory.getRecentContactDBProvider(mContext);
		List<RecentContact> queryRecentContactList = recentContactProvider.queryRecentContactList(10);
		if(queryRecentContactList != null && queryRecentContactList.size() > 0){
			// When the query returns ten rows, the last row's last-use time is passed to
			// deleteRecentContactByLastUseTime.
			if(queryRecentContactList.size() >= 10){
				recentContactProvider.deleteRecentContactByLastUseTime(queryRecentContactList.get(queryRecentContactList.size() - 1).getLastUseTime());
			}
			recentContactPersonList = new ArrayList<List<MContactPerson>>();
			for(RecentContact recentContact : queryRecentContactList){
				List<MContactPerson> contactList = null;
				// The stored key is split back into IDs; "a,b,c" becomes three lookups.
				String[] pIDs = recentContact.getpIDs().split(",");
				AddressDao addressDao = new AddressDao(mContext);
				for(String pID : pIDs){
					// Each lookup is scoped to the cached current person and community.
					MContactPerson contactPerson = addressDao.findOnePersonByUid(DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID(), pID);
					// IDs that find no person are skipped, so "a,b,c" with b missing yields [a,
					// c].
					if(contactPerson != null){
						if(contactList == null){
							contactList = new ArrayList<MContactPerson>();
						}
						contactList.add(contactPerson);
					}
				}
				// A group none of whose IDs resolve is left out, so the returned list can be
				// shorter than the rows read.
				if(contactList != null){
					recentContactPersonList.add(contactList);
				}
			}
		}
		return recentContactPersonList;
	}
}
