/*
 * Serializable feed record holding its author, text, type fields, forward fields, grouping and
 * counts. The content is the only field with a setter; the rest are filled from outside and read
 * through getters, and several, such as the group, topic and tag fields, have no accessor at all.
 */
package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;

/**
 * A feed (a post, blog, form or forward) as the server sends it.
 */
public class MFeed implements Serializable {
	private static final long serialVersionUID = 1L;

	private String feedID;
	private String communityID;
	private String personID;
	private String personName;
	private String content;
	private String infoType;
	private String subType;
	private String feedIDFwd;
	private String feedStatusFwd;
	private String infoTypeFwd;
	private String createTime;
	private String groupID;
	private String topicID;
	private String topicName;
	private String tagID;
	private String tagName;
	private String attentionCategoryID;
	/**
	 * The praise and comment counts are boxed, so they are null when absent; only praiseNum has a
	 * getter.
	 */
	private Integer praiseNum;
	private Integer commentNum;

	public String getFeedID() {
		return feedID;
	}

	public String getPersonID() {
		return personID;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getInfoType() {
		return infoType;
	}

	public String getSubType() {
		return subType;
	}

	public String getFeedIDFwd() {
		return feedIDFwd;
	}

	public String getFeedStatusFwd() {
		return feedStatusFwd;
	}

	public String getInfoTypeFwd() {
		return infoTypeFwd;
	}

	public Integer getPraiseNum() {
		return praiseNum;
	}
}
