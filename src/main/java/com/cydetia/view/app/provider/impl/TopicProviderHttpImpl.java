/*
 * Each server call builds a parameter map that starts from the cached community and person IDs,
 * adds its own keys, and sends a GET to the URL that Configuration gives for that call. The JSON
 * reply is parsed into MReturnData, using a Gson TypeToken that names the exact generic type, and
 * only the reply's content is returned. Null comes back when parsing yields nothing.
 */
package com.cydetia.view.app.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.topic.MPresetMenuConfig;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.mobile.esn.model.topic.MTopic;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.provider.TopicProvider;
import com.cydetia.view.feed.model.TopicPreset;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP implementation of TopicProvider: each call is a GET whose answer is an MReturnData, and
 * its content is returned.
 */
public class TopicProviderHttpImpl extends BaseHttpProvider implements TopicProvider {

	/**
	 * The context goes to BaseHttpProvider; the calls below look up their URLs through the
	 * inherited mContext.
	 */
	public TopicProviderHttpImpl(Context context) {
		super(context);
	}

	@Override
	public List<TopicPreset> publish() throws AppException {
		// The anonymous TypeToken subclass keeps the full type MReturnData<List<TopicPreset>> at
		// runtime, which a plain class literal would lose through erasure.
		return get(Configuration.getTopicPublish(mContext), signedIn(),
				new TypeToken<MReturnData<List<TopicPreset>>>(){}.getType());
	}

	@Override
	public TopicPreset publish(String topicPresetID) throws AppException {
		Map<String, String> params = signedIn();
		// Added after signedIn, so it is sent along with the cached community and person IDs.
		params.put("topicPresetID", topicPresetID);
		return get(Configuration.getTopicPublishOne(mContext), params, new TypeToken<MReturnData<TopicPreset>>(){}.getType());
	}

	@Override
	public List<MPresetMenuMini> receive() throws AppException {
		return get(Configuration.getPresetMenuReceive(mContext), signedIn(),
				new TypeToken<MReturnData<List<MPresetMenuMini>>>(){}.getType());
	}

	@Override
	public PresetMenu receive(String communityID, String menuID) throws AppException {
		// menu() overwrites the cached communityID with the given one, so the request targets the
		// named community while keeping the cached personID.
		return get(Configuration.getPresetMenuReceiveOne(mContext), menu(communityID, menuID),
				new TypeToken<MReturnData<PresetMenu>>(){}.getType());
	}

	@Override
	public List<MTopic> hot(String groupID, Integer count) throws AppException {
		Map<String, String> params = signedIn();
		params.put("groupID", groupID);
		// String.valueOf on a null Integer sends the text "null" rather than leaving the parameter
		// out.
		params.put("count", String.valueOf(count));
		return get(Configuration.getHotTopic(mContext), params, new TypeToken<MReturnData<List<MTopic>>>(){}.getType());
	}

	@Override
	public List<MTopic> search(String groupID, String term) throws AppException {
		Map<String, String> params = signedIn();
		params.put("groupID", groupID);
		params.put("term", term);
		return get(Configuration.getSearchTopic(mContext), params, new TypeToken<MReturnData<List<MTopic>>>(){}.getType());
	}

	@Override
	public PresetMenu loadPresetMenuByID(String communityID, String mID) throws AppException {
		// Sends the same parameters as receive(communityID, menuID), but to a different URL,
		// getPresetMenuShow.
		return get(Configuration.getPresetMenuShow(mContext), menu(communityID, mID),
				new TypeToken<MReturnData<PresetMenu>>(){}.getType());
	}

	@Override
	public MPresetMenuConfig getReceiveTopicPresetConfig(String communityID) throws AppException {
		Map<String, String> params = signedIn();
		// put on an existing key replaces the cached communityID, so the caller's community is
		// used; a null argument replaces it with null.
		params.put("communityID", communityID);
		return get(Configuration.getPresetMenuConfig(mContext), params, new TypeToken<MReturnData<MPresetMenuConfig>>(){}.getType());
	}

	@Override
	public List<TopicPreset> getTopicPresetAll(String communityID) throws AppException {
		Map<String, String> params = signedIn();
		params.put("communityID", communityID);
		return get(Configuration.getTopicPresetAll(mContext), params, new TypeToken<MReturnData<List<TopicPreset>>>(){}.getType());
	}

	/** The signed-in person and community, the base of every call's parameters. */
	private Map<String, String> signedIn() {
		Map<String, String> params = new HashMap<String, String>();
		// Read from the cache on every call rather than once at construction, so each request
		// carries the values cached at that moment.
		params.put("communityID", DJCacheUtil.readCommunityID());
		params.put("personID", DJCacheUtil.readPersonID());
		return params;
	}

	private Map<String, String> menu(String communityID, String mID) {
		// Starts from signedIn, so personID stays the cached one while communityID and mID come
		// from the caller.
		Map<String, String> params = signedIn();
		params.put("communityID", communityID);
		params.put("mID", mID);
		return params;
	}

	/**
	 * T is inferred from the call site's return type, so the TypeToken has to describe that same
	 * type; a mismatch is not caught inside this method.
	 */
	private <T> T get(String url, Map<String, String> params, Type type) {
		MReturnData<T> data = JSONUtil.parseJSON(requestGet(url, params), type);
		// Callers get null both when data is null and when its content is null, so they cannot
		// tell these two cases apart.
		return data == null ? null : data.getContent();
	}
}
