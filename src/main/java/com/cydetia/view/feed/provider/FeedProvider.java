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

/**
 * Remote feed operations; every method except those without a throws clause may fail with
 * AppException.
 */
public interface FeedProvider {
    MFeed find(String feedID, String communityID) throws AppException;

    /**
     * Paged listing; the string filters narrow the result by feed type, source, anchor feed, key
     * type and topic.
     */
    List<MFeed> list(Integer page, Integer count, String orderField, String communityID, String feedType, String sourceID, String feedID, String keyType, String topicID) throws AppException;

    MFeed listByID(List<String> feedIDList, String communityID) throws AppException;

    MReturnObject create(MFeedUpload feedUpload, String communityID) throws AppException;

    void remove(String feedID, String communityID) throws AppException;

    void insertPraise(String personID, String feedID) throws AppException;

    void deletePraise(String personID, String feedID) throws AppException;

    MPageObject<MActionPerson> getPraisePerson(String feedID, String communityID, String page, String count) throws AppException;

    MPageObject<MFeed> findTimelineFeed(String communityID, Integer page, Integer count, String sourceID, String sourceType, String feedID, String keyword, String startTime, String endTime) throws AppException;

    MPageObject<MFeed> getGroupFeed(String feedID, String communityID, String groupID, String page, String count, String sourceType) throws AppException;

    /**
     * Posts a new feed; wechat asks for a WeChat copy and the person, group and category maps give
     * the audience and classification.
     */
    MReturnObject insertFeed(String communityID, boolean wechat, MFeed feed,
                             String nosyPersonIDs, HashMap<String, String> atPersons,
                             HashMap<String, String> persons, HashMap<String, String> groups, HashMap<String, String> categories,
                             String topicPresetID, Map<String, String> presetFieldAndValues, Integer sendNotice) throws AppException;

    MPageObject<MFeed> getTopicFeed(Integer page, Integer count, String communityID,
                                    String topicID, String orderType, String orderField, String keyword, String personID) throws AppException;

    /**
     * 查看用户时间轴Feed
     *
     * @param sourceID
     * @return
     * @throws AppException
     */
    MPageObject<MFeed> getUserFeed(String feedID, String communityID, Integer page,
                                   Integer count, String sourceID, String sourceType) throws AppException;

    String getMeetingPersonMeetingID(String commentID, String communityID, String personID) throws AppException;

    MReturnData<Integer> getSmsCount(String communityID) throws AppException;

    MReturnData<Boolean> checkTheWechat(String communityID) throws AppException;

    MError deleteFeed(String communityID, String feedID) throws AppException;

    /**
     * Takes the selected person and group IDs as single strings, not as lists.
     */
    String getMyFeedSendRangeFeedID(String selectPersonIDs,
                                    String selectGroupIDs, String feedID, String commentID) throws AppException;

    MPageObject<MFeedSms> getTheSMS(String communityID, String sendType) throws AppException;

    MPageObject<MFeed> getSearchFeed(Integer page, Integer count, String communityID, String keyword) throws AppException;

    MPageObject<MFeed> listByGroup(Integer page, Integer count, String orderField, String communityID, String sourceType, String sourceID) throws AppException;

    /**
     * sourceType is a primitive int here while most other methods use boxed or string types, so it
     * cannot be null.
     */
    String getSharePage(String feedID, String communityID,
                        int sourceType) throws AppException;

    MPageObject<MSearchFeed> search(String feedID, String communityID, Integer page, Integer count, String keyword) throws AppException;

    MPageObject<MFeed> listByPerson(Integer page, Integer count, String orderField, String sourceID, String sourceType, String communityID) throws AppException;

    /**
     * Paged topic listing with an extra search key and sort order.
     */
    MPageObject<MFeed> listByTopic(Integer page, Integer count, String orderField, String sourceID, String sourceType, String communityID, String searchkey, String sortType) throws AppException;
}
