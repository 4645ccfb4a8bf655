/*
 * Contract for the cached feed lists: every method is scoped by a company ID, and most narrow it
 * further by list type or by feed ID.
 */
package com.cydetia.view.feed.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.view.feed.dto.FeedRelation;

import java.util.List;

/**
 * The local cache of feed lists (cydetia_feed_relation): which feeds a list type holds, in order.
 */
public interface FeedRelationProvider {

    List<FeedRelation> findFeedByType(String companyID, String type) throws AppException;

    void removeType(String companyID, String type) throws AppException;

    void insertAll(String companyID, List<FeedRelation> relations) throws AppException;

    void deleteAndSave(String companyID, String type, List<FeedRelation> relations) throws AppException;

    /**
     * SaveForOne starts with a capital letter, unlike the other methods; callers must use it as
     * spelled.
     */
    void SaveForOne(String companyID, String type, FeedRelation relation) throws AppException;

    void clearRelationByFeedID(String companyID, String feedID) throws AppException;
}
