package com.cydetia.mobile.esn.model.feed;

/**
 * A text message template of a tag, offered when a feed is sent by SMS.
 */
public class MFeedSms {
	private String smsID;
	/**
	 * Only smsID is read here. tagID and content have no accessors.
	 */
	private String tagID;
	private String content;

	public String getSmsID() {
		return smsID;
	}
}
