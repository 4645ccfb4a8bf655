package com.cydetia.mobile.esn.model.comment;

import java.util.HashMap;
import java.util.Map;

/**
 * What insertComment posts: the comment and the persons it mentions.
 */
public class MCommentUpload {
	/**
	 * There are no getters. Both fields are only set and posted as they stand.
	 */
	private MComment mComment;
	private HashMap<String, String> atPersons;

	public void setmComment(MComment mComment) {
		this.mComment = mComment;
	}

	public void setAtPersons(HashMap<String, String> atPersons) {
		this.atPersons = atPersons;
	}
}
