package com.cydetia.view.feed.dto;

/**
 * A feed's place in a cached list (row of cydetia_feed_relation): list type, user, company, feed
 * and its position seq.
 */
public class FeedRelation {
	private String type;
	private String uID;
	private String cID;
	private String feedID;
	/**
	 * seq orders the feed within its list; it is an Integer, so it stays null until set.
	 */
	private Integer seq;

	public void setType(String type) {
		this.type = type;
	}

	public void setuID(String uID) {
		this.uID = uID;
	}

	public void setcID(String cID) {
		this.cID = cID;
	}

	public String getFeedID() {
		return feedID;
	}

	public void setFeedID(String feedID) {
		this.feedID = feedID;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}
}
