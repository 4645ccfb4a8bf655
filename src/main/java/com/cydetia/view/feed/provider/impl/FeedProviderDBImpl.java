/*
 * Caches feeds for the signed-in user in the local database table cydetia_timeline through
 * BaseDaoProvider. find and remove build a filter from the current person ID (read from
 * DJCacheUtil), the community ID and the feed ID, so each user only touches their own rows. The
 * insert methods store the MFeedDB objects as given without setting uid themselves. clearRelation
 * prunes cached rows that no longer have a matching entry in cydetia_feed_relation.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.ContentValues;
import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.mobile.android.tools.log.Logger;
import com.cydetia.view.feed.model.MFeedDB;
import com.cydetia.view.feed.provider.FeedDBProvider;
import com.cydetia.view.other.cache.DJCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: Feed表DB实现类
 */
public class FeedProviderDBImpl extends BaseDaoProvider<MFeedDB> implements
        FeedDBProvider {

    public static final String table = "cydetia_timeline";

    public FeedProviderDBImpl(Context context) {
        super(context, table);
    }

    @Override
    public MFeedDB find(String feedID, String communityID) throws AppException {
        // Query by example: the fields set on the filter are used to select matching rows.
        MFeedDB filter = new MFeedDB();
        filter.setUid(DJCacheUtil.readPersonID());
        filter.setCommunityID(communityID);
        filter.setFeedID(feedID);
        List<MFeedDB> feedList = find(filter);
        // Returns the first match when several rows match, or null when none do.
        return feedList != null && !feedList.isEmpty() ? feedList.get(0) : null;
    }

    @Override
    public void remove(String feedID, String communityID) throws AppException {
        MFeedDB filter = new MFeedDB();
        filter.setUid(DJCacheUtil.readPersonID());
        filter.setCommunityID(communityID);
        filter.setFeedID(feedID);
        deleteFeed(filter);
    }

    @Override
    public void insertFeed(MFeedDB feed) throws AppException {
        insert(table, feed);
    }

    @Override
    public List<Long> insertFeedList(String communityID, List<MFeedDB> feeds) throws AppException {
        // Wraps every insert in one transaction so the batch commits together; the returned list
        // holds one insert ID per feed, in input order.
        beginTransaction();
        List<Long> status = new ArrayList<Long>();
        for (MFeedDB feed : feeds) {
            long insertId = insert(table, feed);
            Logger.D("DB", "" + insertId);
            status.add(insertId);
        }
        // Marking the transaction successful before ending it is what makes endTransaction commit
        // instead of roll back.
        setTransactionSuccessful();
        endTransaction();
        return status;
    }

    @Override
    public Long insertOneFeed(String communityID, MFeedDB feed) throws AppException {
        // Runs a single insert inside its own transaction and returns its ID.
        beginTransaction();
        long insertId = insert(table, feed);
        setTransactionSuccessful();
        endTransaction();
        return insertId;
    }

    @Override
    public void updateFeed(MFeedDB feed) throws AppException {
        // Rewrites only feedJson on the row matched by uid, communityID and feedID, then also
        // passes the whole object to the base update(feed).
        if (feed != null) {
            ContentValues values = new ContentValues();
            values.put("feedJson", feed.getFeedJson());
            update(table, values, "uid = ? and communityID = ? and feedID = ?", new String[]{feed.getUid(), feed.getCommunityID(), feed.getFeedID()});
        }
        update(feed);
    }

    @Override
    public void deleteFeed(MFeedDB feed) throws AppException {
        delete(feed);
    }

    /**
     * Deletes this user's cached feeds in the community that have no row in cydetia_feed_relation,
     * keeping only feeds still referenced there.
     */
    @Override
    public void clearRelation(String communityID) throws AppException {
        // The GROUP BY in the subquery only yields distinct feed IDs. For example, with relation
        // rows f1 and f2 and cached rows f1 and f3 for this user and community, only f3 is
        // deleted.
        try {
            execust("DELETE FROM cydetia_timeline WHERE uid = ? and " +
                            "communityID = ? and feedID NOT IN " +
                            "(SELECT relation.feedID FROM " +
                            "cydetia_feed_relation AS relation GROUP BY relation.feedID)",
                    new String[]{DJCacheUtil.readPersonID(), communityID});
        } catch (Exception e) {
            // Failures are printed and swallowed, so the cache stays unchanged and the caller gets
            // no AppException.
            e.printStackTrace();
        }
    }
}
