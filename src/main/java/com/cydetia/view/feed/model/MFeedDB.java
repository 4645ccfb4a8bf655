package com.cydetia.view.feed.model;

/**
 * A cached feed: one row of cydetia_timeline per user, community and feed, with the feed as JSON.
 */
public class MFeedDB {
	private String uid;
	private String communityID;
	private String feedID;
	/**
	 * The whole feed is one JSON string; uid, communityID and feedID are the only values kept
	 * apart from it.
	 */
	private String feedJson;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCommunityID() {
		return communityID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public String getFeedID() {
		return feedID;
	}

	public void setFeedID(String feedID) {
		this.feedID = feedID;
	}

	public String getFeedJson() {
		return feedJson;
	}

	public void setFeedJson(String feedJson) {
		this.feedJson = feedJson;
	}
}
