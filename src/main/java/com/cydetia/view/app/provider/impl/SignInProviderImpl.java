/*
 * Implements the sign-in calls as plain HTTP requests. Each method puts its arguments into a
 * parameter map, sends it to an endpoint URL taken from Configuration, and parses the returned
 * JSON into the model type. addSignIn is the only POST and the others use GET. The anonymous
 * TypeToken subclasses keep the generic type, such as MPageObject<MSignGroup>, past erasure so the
 * parser can build the element type.
 */
package com.cydetia.view.app.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnData;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.feed.MPersonSign;
import com.cydetia.mobile.esn.model.feed.mood.MDateMood;
import com.cydetia.mobile.esn.model.feed.mood.MPersonMood;
import com.cydetia.mobile.esn.model.groupInfo.MSignGroup;
import com.cydetia.view.app.provider.SignInProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SignInProviderImpl extends BaseHttpProvider implements SignInProvider {

    public SignInProviderImpl(Context mContext) {
        super(mContext);
    }

    /**
     * The LBS argument is sent under the lower-case key lbs, and the other keys match the
     * parameter names.
     */
    public MReturnObject addSignIn(String tagName, String communityID, String LBS, String mood) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("tagName", tagName);
        param.put("communityID", communityID);
        param.put("lbs", LBS);
        param.put("mood", mood);
        String json = requestPost(Configuration.getSignInUrl(mContext), param);
        // No null or status check happens here, so the caller receives whatever JSONUtil.parseJSON
        // returns for the response.
        Type type = new TypeToken<MReturnObject>() {
        }.getType();
        return JSONUtil.parseJSON(json, type);
    }

    /**
     * period is passed through unchanged, and the response is parsed as MReturnData wrapping
     * MPersonSign.
     */
    public MReturnData<MPersonSign> checkSignIn(String tagName, String communityID, String period) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("tagName", tagName);
        param.put("communityID", communityID);
        param.put("period", period);
        String json = requestGet(Configuration.getCheckSignOn(mContext), param);
        Type type = new TypeToken<MReturnData<MPersonSign>>() {
        }.getType();
        return JSONUtil.parseJSON(json, type);
    }

    /**
     * Takes the same three parameters as checkSignIn but calls the history endpoint and returns a
     * page of MPersonMood entries.
     */
    public MPageObject<MPersonMood> getSignInHistory(String tagName, String communityID, String period) throws AppException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("tagName", tagName);
        param.put("communityID", communityID);
        param.put("period", period);
        String json = requestGet(Configuration.getSignInHistoryUrl(mContext), param);
        Type type = new TypeToken<MPageObject<MPersonMood>>() {
        }.getType();
        return JSONUtil.parseJSON(json, type);
    }

    public MPageObject<MSignGroup> getGroupSignInList(String communityID, String groupID, int page) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("communityID", communityID);
        param.put("page", page);
        // A null or whitespace-only groupID leaves the parameter out entirely rather than sending
        // an empty value.
        if (!StringUtil.isBlank(groupID)) {
            param.put("groupID", groupID);
        }
        String json = requestGet(Configuration.getGroupSignInHistoryUrl(mContext), param);
        Type type = new TypeToken<MPageObject<MSignGroup>>() {
        }.getType();
        return JSONUtil.parseJSON(json, type);
    }

    public MPageObject<MDateMood> getPersonSignInList(String groupID, String communityID, int page, int pageSize) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("communityID", communityID);
        param.put("groupID", groupID);
        param.put("page", page);
        // pageSize travels under the key count, and unlike in getGroupSignInList, groupID is
        // always put, even when null or blank.
        param.put("count", pageSize);
        String json = requestGet(Configuration.getPersonSignInHistoryUrl(mContext), param);
        Type type = new TypeToken<MPageObject<MDateMood>>() {
        }.getType();
        return JSONUtil.parseJSON(json, type);
    }

}
