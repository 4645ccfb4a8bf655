/*
 * Serializable carrier for a comment upload; CommentProviderHttpImpl.insertInstruction reads its
 * communityID, comment, atPersons, persons, groups and rangeType fields to build the request.
 */
package com.cydetia.view.feed.model;

import com.cydetia.mobile.esn.model.comment.MComment;
import com.cydetia.view.other.model.FileBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class UploadCommentBean implements Serializable {

	// 序列ID
	private static final long serialVersionUID = 600926258970395113L;
	public String userID;
	public String commentID;
	public String communityID;
	public int from;
	public List<FileBean> fileList;
	// @所有的人
	public HashMap<String, String> atPersons;
	public TransformCard transformCard;
	public MComment comment;
	public HashMap<String, String> persons;
	public HashMap<String, String> groups;
	// 0指定所有人，1指定一个或多个人，2指定一个或多个群组
	public int rangeType;
}
