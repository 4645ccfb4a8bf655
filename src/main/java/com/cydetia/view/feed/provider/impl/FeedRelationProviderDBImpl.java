/*
 * Stores feed relation rows in the local cydetia_feed_relation table through BaseDaoProvider.
 * Lookups and deletes work by example: a FeedRelation is filled with the filter values and handed
 * to the inherited find or delete. Those filters always include the person ID read from
 * DJCacheUtil and the company ID. Multi-row writes run inside one transaction, so a failed insert
 * leaves the batch unmarked as successful.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.view.feed.dto.FeedRelation;
import com.cydetia.view.feed.provider.FeedRelationProvider;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.List;

public class FeedRelationProviderDBImpl extends BaseDaoProvider<FeedRelation> implements FeedRelationProvider {

	public static final String tableName = "cydetia_feed_relation";
	/**
	 * Column used to sort findFeedByType results.
	 */
	private static final String orderBy = "seq";

	public FeedRelationProviderDBImpl(Context context) {
		super(context, tableName);
	}

	@Override
	public List<FeedRelation> findFeedByType(String companyID, String type) throws AppException {
		FeedRelation feedRelation = new FeedRelation();
		feedRelation.setType(type);
		// The DJCacheUtil person ID scopes results, so rows of another person with the same
		// company and type are not returned.
		feedRelation.setuID(DJCacheUtil.readPersonID());
		feedRelation.setcID(companyID);
		return super.find(feedRelation,orderBy);
	}

	@Override
	public void removeType(String companyID, String type) throws AppException {
		FeedRelation feedRelation = new FeedRelation();
		feedRelation.setuID(DJCacheUtil.readPersonID());
		feedRelation.setcID(companyID);
		feedRelation.setType(type);
		super.delete(feedRelation);

	}

	/**
	 * companyID is not used, and each DTO is inserted exactly as given. Callers must fill uID, cID
	 * and type for findFeedByType to match the rows later. A null list skips the transaction
	 * entirely.
	 */
	@Override
	public void insertAll(String companyID, List<FeedRelation> relations)
			throws AppException {
		if(relations != null){
			super.beginTransaction();
			try{
				for(FeedRelation dto : relations){
					super.insert(tableName, dto);
				}
				// Reached only if every insert returned normally; endTransaction in finally closes
				// the transaction either way.
				super.setTransactionSuccessful();
			}finally{
				super.endTransaction();
			}
		}
		
	}

	@Override
	public void deleteAndSave(String companyID, String type,
			List<FeedRelation> relations) throws AppException {
		try{
			beginTransaction();
			// removeType runs after beginTransaction, so its delete and the following inserts are
			// marked successful together or not at all.
			this.removeType(companyID, type);
			if(relations != null){
				for(FeedRelation dto : relations){
					super.insert(tableName, dto);
				}
			}
			
			setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			endTransaction();
		}
	}

	/**
	 * companyID and type are not used; a null relation still opens and commits an empty
	 * transaction.
	 */
	@Override
	public void SaveForOne(String companyID, String type,
			FeedRelation relation) throws AppException {
		try{
			beginTransaction();
			if(relation != null){
				super.insert(tableName, relation);
			}
			
			setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			endTransaction();
		}	
	}

	/**
	 * Deletes every row of the current person and company for this feed, whatever its type.
	 */
	@Override
	public void clearRelationByFeedID(String companyID, String feedID) throws AppException {
		FeedRelation feedRelation = new FeedRelation();
		feedRelation.setuID(DJCacheUtil.readPersonID());
		feedRelation.setcID(companyID);
		feedRelation.setFeedID(feedID);
		super.delete(feedRelation);
	}

}
