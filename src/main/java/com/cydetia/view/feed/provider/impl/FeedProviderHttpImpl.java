/*
 * Turns feed operations into HTTP calls. Each implemented method packs its arguments into a
 * key-value map and sends it with the inherited requestGet or requestPost to an endpoint URL taken
 * from Configuration. It then either parses the JSON reply with JSONUtil or returns the raw reply
 * string. deleteFeed, insertFeed, insertPraise, deletePraise and getSharePage post; the other
 * implemented methods use requestGet. Generic results such as paged feed lists are parsed with a
 * Gson TypeToken so the element type is not lost. The class declares no fields of its own, and no
 * method here relies on another having run first.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MError;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedSms;
import com.cydetia.mobile.esn.model.feed.MFeedUpload;
import com.cydetia.mobile.esn.model.feed.MSearchFeed;
import com.cydetia.view.feed.provider.FeedProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedProviderHttpImpl extends BaseHttpProvider implements FeedProvider {

	/**
	 * The context goes to BaseHttpProvider; the methods below read it back as mContext to build
	 * most endpoint URLs.
	 */
	public FeedProviderHttpImpl(Context mContext) {
		super(mContext);
	}

	/**
	 * Fetches one feed: both IDs are sent as query parameters to the feed-show URL. The reply is
	 * mapped directly onto MFeed, a plain class, so no TypeToken is needed.
	 */
	@Override
    public MFeed find(String feedID, String communityID) throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		param.put("feedID", feedID);
		param.put("communityID", communityID);
		String res = super.requestGet(Configuration.getFeedShow(mContext), param);
		return JSONUtil.parseJSON(res, MFeed.class);
    }

	@Override
    public void remove(String feedID, String communityID) throws AppException {
    }

	@Override
    public MReturnObject create(MFeedUpload feedUpload, String communityID) throws AppException {
	    return null;
    }

	@Override
    public MFeed listByID(List<String> feedID, String companyID) throws AppException {
	    return null;
    }

	@Override
	public List<MFeed> list(Integer page, Integer count, String type, String sinceTime, String maxTime, String groupID, String attentionCategoryID,
	        String communityID,String tagName) throws AppException {
	    return null;
	}

	@Override
	public MPageObject<MFeed> listByPerson(Integer page, Integer count, String type, String maxTime, String personID, String communityID)
	        throws AppException {
	    return null;
	}

	@Override
	public MPageObject<MFeed> listByGroup(Integer page, Integer count, String type, String maxTime, String groupID, String communityID)
	        throws AppException {
	    return null;
	}

	@Override
	public MPageObject<MFeed> listByTopic(Integer page, Integer count, String type, String maxTime, String groupID, String topicID,
	        String topicName, String communityID) throws AppException {
	    return null;
	}

	/**
	 * Builds the home-timeline query. communityID and the time, group and category filters are
	 * added only when non-empty, so a null or empty string leaves the key out instead of sending a
	 * blank value.
	 */
	@Override
	public MPageObject<MFeed> findTimelineFeed(String communityID, Integer page, Integer count, String sinceTime, String maxTime, String groupID,
	        String attentionCategoryID,String tagID,String tagName) throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		// The type filter is always this fixed list; callers of this method cannot change it.
		param.put("type", "1,3,5,11,13");
        
        if(StringUtil.isNotEmpty(communityID)){
        	param.put("communityID", communityID);
        }
        // page and count are always sent. Concatenation turns a null Integer into the text "null";
        // page=2, count=20 gives "2" and "20".
        param.put("page", page + "");
        param.put("count", count + "");
        
        if(StringUtil.isNotEmpty(sinceTime)){
        	param.put("sinceTime", sinceTime);
        }    
        if(StringUtil.isNotEmpty(maxTime)){
			param.put("maxTime", maxTime);
		} 
        if(StringUtil.isNotEmpty(groupID)){
			param.put("groupID", groupID);
		} 
        if(StringUtil.isNotEmpty(attentionCategoryID)){
        	param.put("attentionCategoryID", attentionCategoryID);
        }
        // tagID wins over tagName: with tagID="7" and tagName="news" only tagID=7 is sent. tagName
        // goes out only when tagID is empty.
        if(StringUtil.isNotEmpty(tagID)){
        	param.put("tagID", tagID);
        }else if(StringUtil.isNotEmpty(tagName)) {
        	param.put("tagName", tagName);
		}
        String res = requestGet(Configuration.getHomeTimeline(mContext), param);
        // The anonymous TypeToken subclass captures the full generic type MPageObject<MFeed>, so
        // the parser is not limited to the erased MPageObject class.
        Type type = new TypeToken<MPageObject<MFeed>>(){}.getType();
        return JSONUtil.parseJSON(res, type);
	}

	/**
	 * Unlike findTimelineFeed, every parameter is put without an empty check, and the companyID
	 * argument travels under the key communityID.
	 */
	@Override
	public MPageObject<MFeed> getSearchFeed(Integer page, Integer count, String companyID, String content) throws AppException {
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("communityID", companyID);
		paraMap.put("page", String.valueOf(page));
		paraMap.put("count", String.valueOf(count));
		paraMap.put("content", content);
		paraMap.put("type", "1,3,5,11,13");
		
		String res = requestGet(Configuration.getSearchFeed(mContext), paraMap);
		Type type = new TypeToken<MPageObject<MFeed>>(){}.getType();
		return JSONUtil.parseJSON(res, type);
	}

	/**
	 * page and count arrive as strings and are sent as given; all six values are put without empty
	 * checks.
	 */
	@Override
	public MPageObject<MFeed> getGroupFeed(String communityID, String page, String count, String type, String maxTime, String groupID) throws AppException {
		Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("communityID",communityID);
        paramsMap.put("page",page);
        paramsMap.put("count",count);
        paramsMap.put("type",type);
        paramsMap.put("maxTime", maxTime);
        paramsMap.put("groupID", groupID);
        
        String jsonString = this.requestGet(Configuration.getGroupFeed(mContext), paramsMap);
        Type resultType = new TypeToken<MPageObject<MFeed>>(){}.getType();
		return JSONUtil.parseJSON(jsonString, resultType); 
	}

	/**
	 * companyID is sent as communityID. page and count are converted by concatenation, so a null
	 * Integer becomes "null".
	 */
	@Override
	public MPageObject<MFeed> getTopicFeed(Integer page, Integer count, String groupID, String topicID, String topicName, String type, String companyID, String maxTime) throws AppException {
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", page+"");
		map.put("count", count+"");
		map.put("groupID", groupID);
		map.put("topicID", topicID);
		map.put("topicName", topicName);
		map.put("type", type);
		map.put("communityID", companyID);
		map.put("maxTime", maxTime);
		String returnString = super.requestGet(Configuration.getTopicFeed(mContext), map);
		Type resultType = new TypeToken<MPageObject<MFeed>>(){}.getType();
		return JSONUtil.parseJSON(returnString, resultType);
	}

	/**
	 * Pages through the people who praised a feed. page is passed as given, while count gets a
	 * concatenation that, for a String, only changes null into "null".
	 */
	@Override
	public MPageObject<MActionPerson> getPraisePerson(String feedID, String communityID, String page, String count) throws AppException {
		Map<String, String> map = new HashMap<String, String>();
		map.put("feedID", feedID);
		map.put("communityID", communityID);
		map.put("page", page);
		map.put("count", count+"");
		String returnString = super.requestGet(Configuration.getPraisePerson(mContext), map);
		Type type = new TypeToken<MPageObject<MActionPerson>>(){}.getType();
		return JSONUtil.parseJSON(returnString, type);
	}

	/**
	 * requestType selects both the ID key and the endpoint. A value of 1 sends feedID to the
	 * share-feed URL; any other value (0, 2, -1) sends blogID to the share-blog URL. A null infoId
	 * leaves only communityID in the body. The raw reply string is returned unparsed.
	 */
	@Override
	public String getSharePage(String communityID, String infoId, int requestType) throws AppException {
		Map<String, Object> paramsMaps = new HashMap<String, Object>();
		paramsMaps.put("communityID", communityID);
		if(infoId != null){
			if(requestType == 1){
				paramsMaps.put("feedID", infoId);
			}else{
				paramsMaps.put("blogID", infoId);
			}
		}
		String result = null;
		if(requestType == 1){
			result = super.requestPost(Configuration.getShareFeed(mContext), paramsMaps);
		}else{
			result = super.requestPost(Configuration.getShareBlog(mContext), paramsMaps);
		}
		return result;
	}

	/**
	 * Posts the feed and community IDs to the delete endpoint and returns the reply mapped onto
	 * MError.
	 */
	@Override
	public MError deleteFeed(String feedID, String communityID) throws AppException {
         Map<String,Object> paramsMaps = new HashMap<String, Object>();
         paramsMaps.put("feedID", feedID);
         paramsMaps.put("communityID", communityID);
         String json = this.requestPost(Configuration.deleteFeed(mContext), paramsMaps);
         Type type = new TypeToken<MError>(){}.getType();
         return JSONUtil.parseJSON(json, type);
	}

	@Override
    public MPageObject<MFeed> getUserFeed(String personID, String communityID, Integer page, Integer count, String type, String maxTime)
            throws AppException {
	    Map<String, String> params = new HashMap<String, String>();
	    params.put("personID", personID);
	    params.put("communityID", communityID);
	    params.put("page", page + "");
	    params.put("count", count + "");
	    params.put("type", type);
	    params.put("maxTime", maxTime);
	    String resultRaw = super.requestGet(Configuration.getUserFeed(mContext), params);
	    Type resultType = new TypeToken<MPageObject<MFeed>>(){}.getType();
	    return JSONUtil.parseJSON(resultRaw,resultType);
    }

	/**
	 * Wraps the whole new feed in one MFeedUpload and posts it under the single key feedUpload
	 * next to communityID; the reply is parsed into MReturnObject.
	 */
	@Override
	public MReturnObject insertFeed(String smsID, boolean sendWeixin, MFeed feed, String communityID,HashMap<String, String> atPersons, HashMap<String, String> persons, HashMap<String, String> groups, HashMap<String, String> categories, String topicPresetID, Map<String, String> pics, Integer sendNotice)throws AppException {
		Map<String, Object> paramsMaps = new HashMap<String, Object>();
		paramsMaps.put("communityID", communityID);
		
		MFeedUpload feedUpload = new MFeedUpload();
		// Each optional map, the topic preset and the feed are set only when non-null. A null
		// argument therefore leaves the value MFeedUpload already holds rather than writing null
		// over it.
		if(atPersons!=null)
		feedUpload.setAtPersons(atPersons);
		if(persons!=null)
		feedUpload.setPersons(persons);
		// sendNotice and pics are set even when null, unlike the guarded fields around them.
		feedUpload.setSendNotice(sendNotice);
		feedUpload.setPics(pics);
		if(groups!=null)
		feedUpload.setGroups(groups);
		if(categories!=null)
		feedUpload.setCategories(categories);
		if(topicPresetID != null)
		feedUpload.setTopicPresetID(topicPresetID);
		if(feed!=null)
		feedUpload.setmFeed(feed);
		// smsID and sendWeixin are set unconditionally; sendWeixin is a primitive, so it always
		// carries true or false.
		feedUpload.setSmsID(smsID);
		feedUpload.setSendWeixin(sendWeixin);
		paramsMaps.put("feedUpload", feedUpload);
		String result = this.requestPost(Configuration.insertFeed(mContext), paramsMaps);
		Type type = new TypeToken<MReturnObject>(){}.getType();
		return JSONUtil.parseJSON(result, type);
	}

	/**
	 * The reply body is discarded, so a reply describing an error is not examined here; only an
	 * exception thrown by requestPost reaches the caller.
	 */
	@Override
    public void insertPraise(String feedID, String communityID) throws AppException {
		Map<String,Object> paramsMaps = new HashMap<String, Object>();
		paramsMaps.put("feedID", feedID);
	    paramsMaps.put("communityID", communityID);
		this.requestPost(Configuration.insertPraise(mContext), paramsMaps);
    }

	/**
	 * Mirrors insertPraise against the delete-praise URL; its reply is likewise ignored.
	 */
	@Override
	public void deletePraise(String feedID, String communityID) throws AppException {
		Map<String,Object> paramsMaps = new HashMap<String, Object>();
		paramsMaps.put("feedID", feedID);
		paramsMaps.put("communityID", communityID);
		this.requestPost(Configuration.deletePraise(mContext), paramsMaps);
	}

	/**
	 * Returns pages of MSearchFeed rather than MFeed, with the same fixed type list as the other
	 * feed queries.
	 */
	@Override
	public MPageObject<MSearchFeed> search(String communityID, String content,Integer page, Integer count,String tagName) throws AppException {
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("communityID", communityID);
		paraMap.put("content", content);
		paraMap.put("page", String.valueOf(page));
		paraMap.put("count", String.valueOf(count));
		// sinceTime and maxTime are put explicitly as null rather than being left out.
		paraMap.put("sinceTime",null);
		paraMap.put("maxTime",null);
		paraMap.put("type", "1,3,5,11,13");
		paraMap.put("tagName", tagName);
		// Unlike most URLs in this class, the search URL is obtained from Configuration without
		// the context.
		return JSONUtil.parseJSON(requestGet(Configuration.getFeedSearch(), paraMap),new TypeToken<MPageObject<MSearchFeed>>(){}.getType());
	}

	/**
	 * The tag ID and the company ID, sent as communityID, select the entries; the reply is parsed
	 * as a page of MFeedSms.
	 */
	@Override
	public MPageObject<MFeedSms> getTheSMS(String tagID,String companyID) throws AppException {
		Map<String , String >paramsMaps = new  HashMap<String, String>();
		paramsMaps.put("tagID", tagID);
		paramsMaps.put("communityID", companyID);
		return JSONUtil.parseJSON(requestGet(Configuration.getTheSMS(), paramsMaps),new TypeToken<MPageObject<MFeedSms>>(){}.getType());
	}

	/**
	 * The company ID travels as communityID, and the reply wraps a single Boolean in MReturnData.
	 */
	@Override
	public MReturnData<Boolean> checkTheWechat(String companyID) throws AppException {
		Map<String , String >paramsMaps = new  HashMap<String, String>();
		paramsMaps.put("communityID", companyID);
		return JSONUtil.parseJSON(requestGet(Configuration.checkTheWechat(), paramsMaps),new TypeToken<MReturnData<Boolean>>(){}.getType());
	}

	/**
	 * Same pattern as checkTheWechat, with an Integer payload.
	 */
	@Override
	public MReturnData<Integer> getSmsCount(String companyID) throws AppException {
		Map<String , String >paramsMaps = new  HashMap<String, String>();
		paramsMaps.put("communityID", companyID);
		return JSONUtil.parseJSON(requestGet(Configuration.getSmsCount(), paramsMaps),new TypeToken<MReturnData<Integer>>(){}.getType());
	}

	/**
	 * Unlike the other methods in this class, the company ID goes under the key companyID, and the
	 * raw reply string is returned without parsing.
	 */
	@Override
	public String getMeetingPersonMeetingID(String companyID, String meetingID,String personID) throws AppException {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("meetingID", meetingID);
		map.put("personID", personID);
		map.put("companyID", companyID);
		return this.requestGet(Configuration.getMeetingID(mContext), map);
	}

	/**
	 * Uses the same companyID key and raw-string return as getMeetingPersonMeetingID, adding the
	 * feed ID and publishRangeType.
	 */
	@Override
	public String getMyFeedSendRangeFeedID(String companyID, String feedId,String personID,String publishRangeType) throws AppException {
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("feedID", feedId);
		map.put("personID", personID);
		map.put("publishRangeType", publishRangeType);
		map.put("companyID", companyID);
		return this.requestGet(Configuration.getMyFeedSendRange(mContext), map);
	}
}
