/*
 * Contract for cached feeds stored as MFeedDB rows; single-feed lookups and removals are keyed by
 * feed ID and community, and every method may throw AppException.
 */
package com.cydetia.view.feed.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.view.feed.model.MFeedDB;

import java.util.List;

/**
 * The local feed cache (cydetia_timeline).
 */
public interface FeedDBProvider {

    MFeedDB find(String feedID, String communityID) throws AppException;

    void remove(String feedID, String communityID) throws AppException;

    void insertFeed(MFeedDB feed) throws AppException;

    /**
     * Both insert methods take the community as its own argument, apart from the communityID an
     * MFeedDB already carries.
     */
    List<Long> insertFeedList(String communityID, List<MFeedDB> feeds) throws AppException;

    Long insertOneFeed(String communityID, MFeedDB feed) throws AppException;

    void updateFeed(MFeedDB feed) throws AppException;

    void deleteFeed(MFeedDB feed) throws AppException;

    void clearRelation(String communityID) throws AppException;
}
