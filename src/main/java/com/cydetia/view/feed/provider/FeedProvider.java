/*
 * Declares feed operations scoped by a community ID: single and batch lookups, several paged
 * timelines (timeline, group, topic, person, user and search), posting and deleting feeds, praise,
 * SMS templates, a WeChat check and share pages. Paged calls return MPageObject, while list
 * returns a plain List without page data. Page and count are Integer in most methods but String in
 * getGroupFeed and getPraisePerson. Every method declares AppException.
 */
package com.cydetia.view.feed.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.common.MError;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedSms;
import com.cydetia.mobile.esn.model.feed.MFeedUpload;
import com.cydetia.mobile.esn.model.feed.MSearchFeed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface FeedProvider {
    /**
     * Returns one feed identified by its ID within the community.
     */
    MFeed find(String feedID, String communityID) throws AppException;

    /**
     * Returns a plain List, so callers get no paging metadata back.
     */
    List<MFeed> list(Integer page, Integer count, String orderField, String communityID, String feedType, String sourceID, String feedID, String keyType, String topicID) throws AppException;

    MFeed listByID(List<String> feedIDList, String communityID) throws AppException;

    MReturnObject create(MFeedUpload feedUpload, String communityID) throws AppException;

    /**
     * Returns nothing, while deleteFeed reports its outcome as an MError.
     */
    void remove(String feedID, String communityID) throws AppException;

    /**
     * Adds the current user's praise to a feed; deletePraise is its counterpart.
     */
    void insertPraise(String feedID, String communityID) throws AppException;

    void deletePraise(String feedID, String communityID) throws AppException;

    /**
     * Page and count are strings here.
     */
    MPageObject<MActionPerson> getPraisePerson(String feedID, String communityID, String page, String count) throws AppException;

    /**
     * The only timeline query that takes sinceTime as well as maxTime, along with group, attention
     * category and tag filters.
     */
    MPageObject<MFeed> findTimelineFeed(String communityID, Integer page, Integer count, String sinceTime, String maxTime, String groupID, String attentionCategoryID, String tagID, String tagName) throws AppException;

    /**
     * Takes page, count and type as strings, unlike the Integer paging of findTimelineFeed.
     */
    MPageObject<MFeed> getGroupFeed(String communityID, String page, String count, String type, String maxTime, String groupID) throws AppException;

    /**
     * Posts a new feed; sendWeixin asks for a WeChat copy and the person, group and category maps
     * give the audience and classification.
     */
    MReturnObject insertFeed(String smsID, boolean sendWeixin, MFeed feed,
                             String communityID, HashMap<String, String> atPersons,
                             HashMap<String, String> persons, HashMap<String, String> groups, HashMap<String, String> categories,
                             String topicPresetID, Map<String, String> pics, Integer sendNotice) throws AppException;

    /**
     * Filters by group, topic ID or topic name and type, paged by maxTime.
     */
    MPageObject<MFeed> getTopicFeed(Integer page, Integer count, String groupID,
                                    String topicID, String topicName, String type, String communityID, String maxTime) throws AppException;

    /**
     * 查看用户时间轴Feed
     *
     * @param personID
     * @return
     * @throws AppException
     */
    MPageObject<MFeed> getUserFeed(String personID, String communityID, Integer page,
                                   Integer count, String type, String maxTime) throws AppException;

    /**
     * Returns a bare String ID rather than a model object.
     */
    String getMeetingPersonMeetingID(String companyID, String meetingID, String personID) throws AppException;

    /**
     * The count is wrapped in MReturnData instead of being returned as a raw int.
     */
    MReturnData<Integer> getSmsCount(String communityID) throws AppException;

    /**
     * Returns a Boolean wrapped in MReturnData.
     */
    MReturnData<Boolean> checkTheWechat(String communityID) throws AppException;

    /**
     * Unlike remove, this reports its outcome as an MError.
     */
    MError deleteFeed(String feedID, String communityID) throws AppException;

    /**
     * Returns a bare String feed ID chosen by company, feed, person and publish range type.
     */
    String getMyFeedSendRangeFeedID(String companyID,
                                    String feedID, String personID, String publishRangeType) throws AppException;

    /**
     * Takes no page or count arguments, only a tag ID and community.
     */
    MPageObject<MFeedSms> getTheSMS(String tagID, String communityID) throws AppException;

    /**
     * Returns plain MFeed results, while search returns MSearchFeed items and also filters by tag
     * name.
     */
    MPageObject<MFeed> getSearchFeed(Integer page, Integer count, String communityID, String content) throws AppException;

    /**
     * Filters by source type and source ID, ordered by orderField.
     */
    MPageObject<MFeed> listByGroup(Integer page, Integer count, String orderField, String communityID, String sourceType, String sourceID) throws AppException;

    /**
     * requestType is a primitive int here while most other methods use boxed or string types, so it
     * cannot be null.
     */
    String getSharePage(String communityID, String infoId,
                        int requestType) throws AppException;

    MPageObject<MSearchFeed> search(String communityID, String content, Integer page, Integer count, String tagName) throws AppException;

    /**
     * Same paging and ordering pattern as listByGroup, keyed by a person source.
     */
    MPageObject<MFeed> listByPerson(Integer page, Integer count, String orderField, String sourceID, String sourceType, String communityID) throws AppException;

    /**
     * Adds a search key and a sort type to the listByPerson pattern.
     */
    MPageObject<MFeed> listByTopic(Integer page, Integer count, String orderField, String sourceID, String sourceType, String communityID, String searchkey, String sortType) throws AppException;
}
