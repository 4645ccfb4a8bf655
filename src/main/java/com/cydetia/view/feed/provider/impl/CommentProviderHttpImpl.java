/*
 * Implements CommentProvider over HTTP. Each working method builds a parameter map, sends it with
 * requestGet or requestPost to an endpoint URL that Configuration derives from mContext, and turns
 * the JSON reply into the declared return type with JSONUtil and a Gson TypeToken. The write calls
 * (deleteComment, insertComment, insertInstruction) use Map<String, Object> so they can carry
 * model objects such as the comment upload. Most reads use string maps, but
 * getCompanyContactPerson and findUserGroupsByPage use Object maps.
 */
package com.cydetia.view.feed.provider.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.provider.BaseHttpProvider;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.comment.MCommentUpload;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.feed.model.MyMCommentUpload;
import com.cydetia.view.feed.model.UploadCommentBean;
import com.cydetia.view.feed.provider.CommentProvider;
import com.cydetia.view.main.util.Configuration;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CommentProviderHttpImpl extends BaseHttpProvider implements
        CommentProvider {

    public CommentProviderHttpImpl(Context context) {
        super(context);
    }

    @Override
    public MPageObject<MComment> list(Integer page, Integer count,
                                      String orderField, Integer sourceType, String communityID)
            throws AppException {
        return null;
    }

    /**
     * Delegates unchanged to BaseHttpProvider's single-argument GET.
     */
    @Override
    protected String requestGet(String url) throws AppException {
        return super.requestGet(url);
    }

    @Override
    public MPageObject<MComment> listByCurrent(Integer page, Integer count,
                                               Integer sourceType, String communityID) throws AppException {
        return null;
    }

    @Override
    public void remove(String commentID, String sourceID, Integer sourceType,
                       String communityID) throws AppException {
    }

    @Override
    public MReturnObject create(MCommentUpload commentUpload, String communityID)
            throws AppException {
        return null;
    }

    @Override
    public MPageObject<MComment> getComments(String communityID,
                                             String page, String count, String sourceID, String sourceType)
            throws AppException {
        // All five values are put as given, including nulls; page and count are already strings.
        Map<String, String> params = new HashMap<String, String>();
        params.put("communityID", communityID);
        params.put("sourceID", sourceID);
        params.put("sourceType", sourceType);
        params.put("page", page);
        params.put("count", count);
        String jsonResult = requestGet(Configuration.getComments(mContext),
                params);
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson builds
        // the page items as MComment instead of generic maps.
        Type type = new TypeToken<MPageObject<MComment>>() {
        }.getType();
        return JSONUtil.parseJSON(jsonResult, type);
    }

    @Override
    public void deleteComment(String commentID, String sourceID,
                              Integer sourceType, String communityID) throws AppException {
        // An Object map because sourceType stays an Integer here rather than a string.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("commentID", commentID);
        params.put("sourceID", sourceID);
        params.put("sourceType", sourceType);
        params.put("communityID", communityID);
        // The response body is ignored; the method completes normally whenever requestPost
        // returns.
        requestPost(Configuration.deleteComment(mContext), params);
    }

    @Override
    public MReturnObject insertComment(String communityID, HashMap<String, String> atPersons,
                                       MComment comment) throws AppException {
        Map<String, Object> params = new HashMap<String, Object>();
        // communityID is sent only when non-empty. When it is sent, a comment carrying a different
        // non-null community ID is overwritten in place, so the caller's object changes. For
        // example, argument "c1" with comment ID "c2" becomes "c1", while a comment with a null ID
        // keeps null.
        if (!StringUtil.isEmpty(communityID)) {
            params.put("communityID", communityID);
            if (comment != null && comment.getCommunityID() != null
                    && !comment.getCommunityID().equals(communityID)) {
                comment.setCommunityID(communityID);
            }
        }
        // The comment and the mentions travel inside one MCommentUpload under the "commentUpload"
        // key; a null comment or null mentions are simply left unset.
        MCommentUpload commentUpload = new MCommentUpload();
        if (comment != null) {
            commentUpload.setmComment(comment);
        }
        if (atPersons != null) {
            commentUpload.setAtPersons(atPersons);
        }
        params.put("commentUpload", commentUpload);
        String jsonDatas = requestPost(
                Configuration.insertComment(mContext), params);
        Type type = new TypeToken<MReturnObject>() {
        }.getType();
        return JSONUtil.parseJSON(jsonDatas, type);
    }

    @Override
    public MPageObject<MComment> getCommentsToMe(Integer isHistory, Integer page, Integer count,
                                                 Integer sourceType, String communityID) throws AppException {
        Map<String, String> params = new HashMap<String, String>();
        // String concatenation turns a null Integer into the text "null" rather than leaving the
        // parameter out; the same applies to page, count and sourceType.
        params.put("isHistory", "" + isHistory);
        params.put("page", "" + page);
        params.put("count", "" + count);
        params.put("sourceType", "" + sourceType);
        params.put("communityID", communityID);
        String jsonResult = requestGet(Configuration.getCommentsToMe(mContext),
                params);
        Type type = new TypeToken<MPageObject<MComment>>() {
        }.getType();
        return JSONUtil.parseJSON(jsonResult, type);
    }

    @Override
    public MComment getComment(String communityID, String feedID, String commentID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("communityID", communityID);
        params.put("feedID", feedID);
        params.put("commentID", commentID);
        String jsonResult = requestGet(Configuration.getComment(mContext),
                params);
        // Parses a single MComment rather than a page.
        Type type = new TypeToken<MComment>() {
        }.getType();
        return JSONUtil.parseJSON(jsonResult, type);
    }

    @Override
    public MReturnObject getRight(String communityID, String personID) throws AppException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("personID", personID);
        params.put("communityID", communityID);
        String jsonResult = requestGet(Configuration.getRight(mContext),
                params);
        Type type = new TypeToken<MReturnObject>() {
        }.getType();
        return JSONUtil.parseJSON(jsonResult, type);
    }

    @Override
    public MReturnObject insertRecommend(String personID, String communityID, String feedID) throws AppException {
        // Sent as a GET, like the read calls, even though it records a recommendation.
        Map<String, String> params = new HashMap<String, String>();
        params.put("personID", personID);
        params.put("communityID", communityID);
        params.put("feedID", feedID);
        String jsonResult = requestGet(Configuration.insertRecommend(mContext),
                params);
        Type type = new TypeToken<MReturnObject>() {
        }.getType();
        return JSONUtil.parseJSON(jsonResult, type);
    }

    @Override
    public MReturnObject insertInstruction(UploadCommentBean uploadInstructionBean) throws AppException {
        // Same shape as insertComment but uses MyMCommentUpload, which also carries persons,
        // groups and the range type; a null bean throws NullPointerException on the next line.
        Map<String, Object> params = new HashMap<String, Object>();
        String communityID = uploadInstructionBean.communityID;
        MComment comment = uploadInstructionBean.comment;
        HashMap<String, String> atPersons = uploadInstructionBean.atPersons;
        HashMap<String, String> persons = uploadInstructionBean.persons;
        HashMap<String, String> groups = uploadInstructionBean.groups;
        int rangeType = uploadInstructionBean.rangeType;
        // Applies the same community rule as insertComment: the ID is sent only if non-empty, and
        // a differing non-null comment community ID is overwritten.
        if (!StringUtil.isEmpty(communityID)) {
            params.put("communityID", communityID);
            if (comment != null && comment.getCommunityID() != null
                    && !comment.getCommunityID().equals(communityID)) {
                comment.setCommunityID(communityID);
            }
        }
        MyMCommentUpload commentUpload = new MyMCommentUpload();
        if (comment != null) {
            commentUpload.setComment(comment);
        }
        if (atPersons != null) {
            commentUpload.setAtPersons(atPersons);
        }
        if (persons != null) {
            commentUpload.setPersons(persons);
        }
        if (groups != null) {
            commentUpload.setGroups(groups);
        }
        // Always set, even when the bean was never filled, in which case it is the int default 0.
        commentUpload.setRangeType(rangeType);
        params.put("commentUpload", commentUpload);
        String jsonDatas = requestPost(
                Configuration.insertInstruction(mContext), params);
        Type type = new TypeToken<MReturnObject>() {
        }.getType();
        return JSONUtil.parseJSON(jsonDatas, type);
    }

    @Override
    public MPageObject<MContactPerson> getCompanyContactPerson(String communityID, String searchKey) throws AppException {
        Map<String, Object> params = new HashMap<String, Object>();
        // Empty or null values are left out of the request instead of being sent blank.
        if (!StringUtil.isEmpty(communityID)) {
            params.put("communityID", communityID);
        }
        if (!StringUtil.isEmpty(searchKey)) {
            // The search key goes to the server under the parameter name "term".
            params.put("term", searchKey);
        }
        String jsonResult = requestGet(Configuration.getCompanyContactPerson(mContext),
                params);
        Type type = new TypeToken<MPageObject<MContactPerson>>() {
        }.getType();
        return JSONUtil.parseJSON(jsonResult, type);
    }

    @Override
    public MPageObject<MGroup> findUserGroupsByPage(String communityID, Integer page, Integer count) throws AppException {
        Map<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(communityID)) {
            params.put("communityID", communityID);
        }
        // Page and count are stringified, so a null argument is sent as the text "null".
        params.put("page", "" + page);
        params.put("count", "" + count);
        String jsonResult = requestGet(Configuration.getInstructionGroups(mContext),
                params);
        Type type = new TypeToken<MPageObject<MGroup>>() {
        }.getType();
        return JSONUtil.parseJSON(jsonResult, type);
    }
}
