package com.cydetia.mobile.esn.model.topic;

/**
 * A topic of a group with its feed count.
 */
public class MTopic {
	private String topicID;
	private String topicName;
	private String groupID;
	/**
	 * feedNum has no getter here.
	 */
	private Integer feedNum;

	public String getTopicID() {
		return topicID;
	}

	public String getTopicName() {
		return topicName;
	}
}
