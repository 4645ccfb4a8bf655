/*
 * Serializable holder of one comment. Setters cover only the community, source, source type and
 * text, while the ID and content are read back through getters, and the author and time have no
 * accessor.
 */
package com.cydetia.mobile.esn.model.comment;

import java.io.Serializable;

/**
 * A comment on a feed or other source.
 */
public class MComment implements Serializable {
	private static final long serialVersionUID = 1L;

	private String commentID;
	private String communityID;
	private String sourceID;
	/**
	 * Boxed Integer, so it stays null unless set and is never a default zero.
	 */
	private Integer sourceType;
	private String personID;
	private String personName;
	private String content;
	private String createTime;

	public String getCommentID() {
		return commentID;
	}

	public String getCommunityID() {
		return communityID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public void setSourceID(String sourceID) {
		this.sourceID = sourceID;
	}

	public void setSourceType(Integer sourceType) {
		this.sourceType = sourceType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
