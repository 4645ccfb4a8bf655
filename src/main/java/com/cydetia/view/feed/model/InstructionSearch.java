package com.cydetia.view.feed.model;

/**
 * A stored instruction search (row of cydetia_instruction_search): the keyword a user searched in a
 * community and when.
 */
public class InstructionSearch {
	private String _id;
	/**
	 * uid and communityID are write-only here; they scope the stored row and are never read back
	 * through this class.
	 */
	private String uid;
	private String communityID;
	private String keyword;
	private String searchTime;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getSearchTime() {
		return searchTime;
	}

	public void setSearchTime(String searchTime) {
		this.searchTime = searchTime;
	}
}
