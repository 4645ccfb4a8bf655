/*
 * Declares the feed operations the views call: creating and fetching feeds, praise, short
 * messages, searching and search history, topic and group feeds, and a locally stored message
 * list. Most methods return void and deliver their result to a DataCallbackHandler whose third
 * type parameter is the result type. removeFeed, updateFeedCommentCount, updateFeed and find take
 * no listener; find is the only one that returns its value directly.
 */
package com.cydetia.view.feed.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MError;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedSms;
import com.cydetia.mobile.esn.model.feed.MSearchFeed;
import com.cydetia.view.feed.model.FeedSearchModel;
import com.cydetia.view.feed.model.UploadFeedBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The feed identifiers are passed mostly as Strings, while getTopicFeed takes an Integer cache ID,
 * so callers must convert to match each signature.
 */
public interface FeedService {

	/**
	 * 新建Feed接口
	 * 
	 * @param cacheID
	 * @param listener
	 */
	public void insertFeed(String cacheID, boolean isShareFile, MFeed feedBean, String tempShareID, HashMap<String, String> shareUidMap, HashMap<String, String> shareDIdMap,
			HashMap<String, String> shareWifiMap, HashMap<String, String> shareNameMap, String shareOwnerID, Map<String, String> uploadPicMap, Integer uploadShareVideoCount, DataCallbackHandler<Void, Void, MReturnObject> listener);

	/**
	 * Feed获取
	 * 
	 * @param cacheID
	 * @param listener
	 */
	public void findTimelineFeed(String cacheID, Integer pageIndex, Integer pageSize, String minsID, String maxsID, String type, String isSingle, String orderStatus, String pID, DataCallbackHandler<Void, Void, MPageObject<MFeed>> listener);

	/**
	 * 获取单个Feed信息
	 * 
	 * @param cacheID
	 * @param feedID
	 * @param listener
	 */
	public void getFeed(String cacheID, String feedID, DefaultDataCallbackHandler<Void, Void, MFeed> listener);

	/**
	 * 对feed点赞操作
	 * 
	 * @param cacheID
	 * @param feedID
	 * @param listener
	 */
	public void insertPraise(String cacheID, String feedID, DataCallbackHandler<Void, Void, Void> listener);

	/**
	 * 删除赞
	 * 
	 * @param cacheID
	 * @param feedID
	 * @param listener
	 */
	public void deletePraise(String cacheID, String feedID, DataCallbackHandler<Void, Void, Void> listener);

	/**
	 * 检查微信
	 * 
	 * @param isWeaixnUser
	 * @param listener
	 */
	public void checkTheWechat(String isWeaixnUser, DataCallbackHandler<Void, Void, MReturnData<Boolean>> listener);

	/**
	 * 获取短消息数量
	 * 
	 * @param isDetail
	 * @param listener
	 */
	public void getSmsCount(String isDetail, DataCallbackHandler<Void, Void, MReturnData<Integer>> listener);
	
	/**
	 * 获取短信
	 * 
	 * @param readstamp
	 * @param isDetail
	 * @param listener
	 */
	public void getTheSMS(String readstamp, String isDetail, DataCallbackHandler<Void, Void, MPageObject<MFeedSms>> listener);

	/**
	 * 删除动态信息
	 * 
	 * @param cacheID
	 */
	public void deleteFeed(String cacheID, String token, DataCallbackHandler<Void, Void, MError> listener);

	/**
	 * 获取点赞的人
	 * 
	 * @param sID
	 * @param type
	 * @param isHistory
	 * @param token
	 * @param listener
	 */
	public void getPraisePerson(String sID, String type, String isHistory, String token, DataCallbackHandler<Void, Void, MPageObject<MActionPerson>> listener);

	/**
	 * 社群 获取评论和赞的Feed列表
	 * 
	 * @param cacheId
	 * @param isHistory
	 * @param page
	 * @param pagenum
	 * @param snstype
	 * @param token
	 * @param listener
	 */
	public void getUserFeed(String cacheId, String isHistory, Integer page, Integer pagenum, String snstype, String token, DataCallbackHandler<Void, Void, MPageObject<MFeed>> listener);

	/**
	 * 搜索feed
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @param content
	 * @param type
	 * @param listener
	 */
	public void getSearchFeed(Integer pageIndex, Integer pageSize, String content, String type, DataCallbackHandler<Void, Void, MPageObject<MFeed>> listener);
	
	/**
	 * Returns pages of MSearchFeed rather than MFeed, unlike getSearchFeed.
	 */
	public void search(String type, String content, Integer last, Integer count, String order, DataCallbackHandler<Void, Void, MPageObject<MSearchFeed>> listener);

	/**
	 * Like the next two methods, this delivers a single String to the listener rather than a model
	 * object.
	 */
	public void getMyFeedSendRangeFeedID(String encode, String personName, String source, String sourceName, DataCallbackHandler<Void, Void, String> listener);

	public void getMeetingPersonMeetingID(String encode, String attendeeIDs, String cacheID, DataCallbackHandler<Void, Void, String> listener);

	/**
	 * isSingle is a primitive int here, so it cannot be null, whereas findTimelineFeed takes it as
	 * a String.
	 */
	public void getSharePage(String personName, String encode, int isSingle, DataCallbackHandler<Void, Void, String> listener);

	/**
	 * No listener, so the caller receives no result or error notice.
	 */
	public void removeFeed(String cacheID, String sourceID);

	/**
	 * cacheID is an Integer here, unlike the String cacheID in the other feed methods.
	 */
	public void getTopicFeed(Integer cacheID, Integer topicType, String sID, String isHistory, String keywords, String sameLevel, String orderstatus, String pID, DataCallbackHandler<Void, Void, MPageObject<MFeed>> listener);

	/**
	 * action is a plain int, so the caller must always supply a value; no listener reports the
	 * outcome.
	 */
	public void updateFeedCommentCount(String sourceID, String cacheID, int action);

	/**
	 * The timeline position is passed as a String, not as page numbers.
	 */
	public void getGroupFeed(String cacheID, String sourceID, String keyword, String timeline, String type, String orderstatus, DataCallbackHandler<Void, Void, MPageObject<MFeed>> listener);

	/**
	 * Returns a plain List of FeedSearchModel, not a page object, so no paging data comes back.
	 */
	public void getSearchHistory(String imageType, String cacheID, DataCallbackHandler<Void, Void, List<FeedSearchModel>> listener);

	/**
	 * Takes the whole record bean; the listener result is Void.
	 */
	public void insertOneSearchRecord(FeedSearchModel insertOneSearchRecordBean,  DataCallbackHandler<Void, Void, Void> listener);

	/**
	 * Both IDs are Integer here, while other history methods take String IDs.
	 */
	public void updateSearchCount(Integer recentSearchID, Integer personID, DataCallbackHandler<Void, Void, Void> listener);

	/**
	 * Removes one history entry by its string ID, while delAllHistory needs both cache ID and
	 * person ID.
	 */
	public void delOneHistory(String sID, DataCallbackHandler<Void, Void, Void> listener);

	public void delAllHistory(String cacheID, String pID, DataCallbackHandler<Void, Void, Void> listener);
	
	/**
	 * Returns the MFeed directly to the caller with no listener.
	 */
	public MFeed find(String cacheID, String sID);
	
	/**
	 * 列出消息列表中的消息
	 * 
	 * @param pID
	 * @param listener
	 */
	public void listAllMessageInDB(String pID, DataCallbackHandler<Void, Void, List<MFeed>> listener);

	/**
	 * The listener receives a Boolean result.
	 */
	public void insertOneMessageToDB(String pID, MFeed feedEntity , DataCallbackHandler<Void, Void, Boolean> listener);

	/**
	 * Takes the whole list in one call; the listener's Boolean is the single outcome for the
	 * batch.
	 */
	public void insertAllMessageToDB(String pID, List<MFeed> allMsgs, DataCallbackHandler<Void, Void, Boolean> listener);

	/**
	 * Replaces the feed identified by sID with the given bean, with no listener.
	 */
	public void updateFeed(String sID, MFeed feedBean);
	
	/*
	 * 新建消息对象
	 */
	public void sendFeed(UploadFeedBean uploadFeedBean, DataCallbackHandler<Void, Void, MReturnObject> listener);
}
