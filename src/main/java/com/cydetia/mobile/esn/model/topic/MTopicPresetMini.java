package com.cydetia.mobile.esn.model.topic;

/**
 * The short form of a topic preset that a preset menu points to.
 */
public class MTopicPresetMini {
	private String topicPresetID;
	private String name;
	/**
	 * icon has no getter. Only the ID and name are read.
	 */
	private String icon;

	public String getTopicPresetID() {
		return topicPresetID;
	}

	public String getName() {
		return name;
	}
}
