/*
 * Declares the asynchronous comment operations a feed screen can request: listing, reading,
 * inserting and deleting comments, comments addressed to the current user, a rights check,
 * recommending a feed, issuing an instruction, and two lookups of contacts and groups. Every
 * method returns void and hands its outcome to the listener, whose third type parameter is the
 * result type.
 */
package com.cydetia.view.feed.service;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.feed.model.UploadCommentBean;

import java.util.HashMap;

public interface CommentService {
	/**
	 * 获取评论列表
	 * 
	 * @param communityID
	 * @param page
	 * @param count
	 * @param sourceID
	 * @param sourceType
	 * @param listener
	 */
	public void getComments(String communityID, String page, String count, String sourceID, String sourceType,
			DataCallbackHandler<Void, Void, MPageObject<MComment>> listener);

	/**
	 * The listener's result type is Void, so the caller learns only that the call finished, not
	 * any returned data.
	 */
	public void deleteComment(String commentID, String sourceID, Integer sourceType, String communityID, DataCallbackHandler<Void, Void, Void> listener);

	/**
	 * The at-mention map is passed alongside the comment object, not inside it.
	 */
	public void insertComment(String communityID, HashMap<String, String> atPersons, MComment comment, DataCallbackHandler<Void, Void, MReturnObject> listener);
	
	/**
	 * Unlike getComments, paging and source type are Integer here, not String.
	 */
	public void getCommentsToMe(Integer isHistory, Integer page, Integer count, Integer sourceType, String communityID, DataCallbackHandler<Void, Void, MPageObject<MComment>> listener);
	
	/**
	 * This method and getRight take the narrower DefaultDataCallbackHandler rather than
	 * DataCallbackHandler, so callers must supply that subtype.
	 */
	public void getComment(String communityID, String feedID, String commentID, DefaultDataCallbackHandler<Void, Void, MComment> listener);
	
	public void getRight(String communityID, String personID, DefaultDataCallbackHandler<Void, Void, MReturnObject> listener);

	/**
	 * The recommendation outcome comes back as an MReturnObject, not as a typed page.
	 */
	public void insertRecommend(String personID, String communityID, String feedID, DataCallbackHandler<Void, Void, MReturnObject> listener);
	
	/**
	 * 指示
	 * 
	 * @param uploadInstructionBean
	 * @param listener
	 */
	public void insertInstruction(UploadCommentBean uploadInstructionBean, DataCallbackHandler<Void, Void, MReturnObject> listener);
	
	/**
	 * 通信录
	 * 
	 * @param communityID
	 * @param searchKey
	 * @param listener
	 */
	public void getCompanyContactPerson(String communityID, String searchKey, DataCallbackHandler<Void, Void, MPageObject<MContactPerson>> listener);
	
	/**
	 * 群组
	 * 
	 * @param communityID
	 * @param page
	 * @param count
	 * @param listener
	 */
	public void findUserGroupsByPage(String communityID, Integer page, Integer count, DataCallbackHandler<Void, Void, MPageObject<MGroup>> listener);
}
