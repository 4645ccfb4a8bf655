package com.cydetia.view.feed.model;

import java.io.Serializable;

/**
 * A topic preset a feed can be published under.
 */
public class TopicPreset implements Serializable {
	private static final long serialVersionUID = 1L;

	private String topicPresetID;
	private String name;
	/**
	 * icon, content and communityID have no accessors here; only the ID and the name are read.
	 */
	private String icon;
	private String content;
	private String communityID;

	public String getTopicPresetID() {
		return topicPresetID;
	}

	public String getName() {
		return name;
	}
}
