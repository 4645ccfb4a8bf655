package com.cydetia.mobile.esn.model.feed;

/**
 * A feed found by the search: its ID, text, author and time.
 */
public class MSearchFeed {
	/**
	 * Only feedID has a getter. The other fields are carried but not read here.
	 */
	private String feedID;
	private String content;
	private String personName;
	private String createTime;
	private String infoType;

	public String getFeedID() {
		return feedID;
	}
}
