/*
 * Implements CommentService by wrapping each call in an anonymous MAsyncTask whose doBackground
 * obtains the comment HTTP provider from ProviderFactory and forwards the arguments to the
 * provider method of the same name. The caller's listener is given to the task's constructor, and
 * the task's result type matches the listener's third type parameter. execute() starts each task;
 * the service keeps no state of its own beyond the context inherited from BaseService.
 */
package com.cydetia.view.feed.service.impl;

import android.content.Context;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.common.MReturnObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.feed.model.UploadCommentBean;
import com.cydetia.view.feed.provider.CommentProvider;
import com.cydetia.view.feed.service.CommentService;
import com.cydetia.view.main.provider.ProviderFactory;

import java.util.HashMap;

/**
 * The constant AllMessageType in this class is not read by any method shown here.
 */
public class CommentServiceImpl extends BaseService implements CommentService{
	/**
	 * 所有消息
	 */
	public static final String AllMessageType = "allMessage";
	
	/**
	 * The context is passed to BaseService, which supplies the mContext field used to look up
	 * providers.
	 */
	public CommentServiceImpl(Context context) {
		super(context);
	}
	
	@Override
	public void getComments(final String communityID, final String page, final String count, final String sourceID, final String sourceType, DataCallbackHandler<Void, Void, MPageObject<MComment>> listener) {
		// The arguments are declared final so the anonymous task can capture them.
		new MAsyncTask<Void, Void, MPageObject<MComment>>(listener){
			@Override
			protected MPageObject<MComment> doBackground(Void... params) {
				// A provider is fetched anew on every call rather than cached in a field.
				CommentProvider provider = ProviderFactory.getCommentHttpProvider(mContext);
				return provider.getComments(communityID, page, count, sourceID, sourceType);
			}
		}.execute();
	}
	
	@Override
	public void deleteComment(final String commentID, final String sourceID, final Integer sourceType, final String communityID, DataCallbackHandler<Void, Void, Void> listener) {
		// The result type is Void, so doBackground must return null after calling the provider.
		new MAsyncTask<Void, Void, Void>(listener){
			@Override
			protected Void doBackground(Void... params) {
				CommentProvider provider = ProviderFactory.getCommentHttpProvider(mContext);
				provider.deleteComment(commentID, sourceID, sourceType, communityID);
				return null;
			}
		}.execute();
	}
	
	@Override
	public void insertComment(final String communityID, final HashMap<String, String> atPersons, final MComment comment, DataCallbackHandler<Void, Void, MReturnObject> listener) {
		// The task's result type matches the listener's, so the MReturnObject from the provider is
		// what this method yields.
		new MAsyncTask<Void, Void, MReturnObject>(listener){
			@Override
			protected MReturnObject doBackground(Void... params) {
				CommentProvider provider = ProviderFactory.getCommentHttpProvider(mContext);
				return provider.insertComment(communityID, atPersons, comment);
			}
		}.execute();
	}
	
	@Override
	public void getCommentsToMe(final Integer isHistory, final Integer page, final Integer count, final Integer sourceType, final String communityID, DataCallbackHandler<Void, Void, MPageObject<MComment>> listener) {
		// The Integer arguments are forwarded unchanged, including null.
		new MAsyncTask<Void, Void, MPageObject<MComment>>(listener){
			@Override
			protected MPageObject<MComment> doBackground(Void... params) {
				CommentProvider provider = ProviderFactory.getCommentHttpProvider(mContext);
				return provider.getCommentsToMe(isHistory, page, count, sourceType, communityID);
			}
		}.execute();
	}
	
	@Override
	public void getComment(final String communityID, final String feedID, final String commentID, DefaultDataCallbackHandler<Void, Void, MComment> listener) {
		// Follows the same pattern but accepts a DefaultDataCallbackHandler, as the interface
		// requires.
		new MAsyncTask<Void, Void, MComment>(listener){
			@Override
			protected MComment doBackground(Void... params) {
				CommentProvider provider = ProviderFactory.getCommentHttpProvider(mContext);
				return provider.getComment(communityID, feedID, commentID);
			}
		}.execute();
	}
	@Override
	public void getRight(final String communityID, final String personID, DefaultDataCallbackHandler<Void, Void, MReturnObject> listener){
		// Same pattern; the permission result comes straight from the provider.
		new MAsyncTask<Void, Void, MReturnObject>(listener){
			@Override
			protected MReturnObject doBackground(Void... params) {
				CommentProvider provider = ProviderFactory.getCommentHttpProvider(mContext);
				return provider.getRight(communityID, personID);
			}
		}.execute();
	}
	
	@Override
	public void insertRecommend(final String personID, final String communityID, final String feedID,
			DataCallbackHandler<Void, Void, MReturnObject> listener) {
		// Forwards personID, communityID and feedID in the same order to the provider.
		new MAsyncTask<Void, Void, MReturnObject>(listener){
			@Override
			protected MReturnObject doBackground(Void... params) {
				CommentProvider provider = ProviderFactory.getCommentHttpProvider(mContext);
				return provider.insertRecommend(personID, communityID, feedID);
			}
		}.execute();
	}
	
	@Override
	public void insertInstruction(final UploadCommentBean uploadInstructionBean, DataCallbackHandler<Void, Void, MReturnObject> listener) {
		// The whole upload bean is passed to the provider unchanged.
		new MAsyncTask<Void, Void, MReturnObject>(listener){
			@Override
			protected MReturnObject doBackground(Void... params) {
				CommentProvider provider = ProviderFactory.getCommentHttpProvider(mContext);
				return provider.insertInstruction(uploadInstructionBean);
			}
		}.execute();
	}
	
	@Override
	public void getCompanyContactPerson(final String communityID, final String searchKey,
			DataCallbackHandler<Void, Void, MPageObject<MContactPerson>> listener) {
		// The search key is forwarded as given, with no trimming or empty check here.
		new MAsyncTask<Void, Void, MPageObject<MContactPerson>>(listener){
			@Override
			protected MPageObject<MContactPerson> doBackground(Void... params) {
				CommentProvider provider = ProviderFactory.getCommentHttpProvider(mContext);
				return provider.getCompanyContactPerson(communityID, searchKey);
			}
		}.execute();
	}
	@Override
	public void findUserGroupsByPage(final String communityID, final Integer page, final Integer count,
			DataCallbackHandler<Void, Void, MPageObject<MGroup>> listener) {
		// The paging values go straight to the provider, with no bounds applied.
		new MAsyncTask<Void, Void, MPageObject<MGroup>>(listener){
			@Override
			protected MPageObject<MGroup> doBackground(Void... params) {
				CommentProvider provider = ProviderFactory.getCommentHttpProvider(mContext);
				return provider.findUserGroupsByPage(communityID, page, count);
			}
		}.execute();
	}
}
