/*
 * Write-only request body for posting a feed. Each setter fills one part (the MFeed, the maps of
 * mentioned persons, persons, groups, categories and pictures, the topic preset, the SMS template
 * and the notice flags), and there are no getters, so only code reading the fields directly can
 * use it.
 */
package com.cydetia.mobile.esn.model.feed;

import java.util.HashMap;
import java.util.Map;

/**
 * What insertFeed posts: the feed with its mentions, range, categories, topic and notice flags.
 */
public class MFeedUpload {
	private HashMap<String, String> atPersons;
	private HashMap<String, String> persons;
	private Integer sendNotice;
	/**
	 * Declared as Map, unlike the HashMap fields around it, so any Map implementation is accepted
	 * here.
	 */
	private Map<String, String> pics;
	private HashMap<String, String> groups;
	private HashMap<String, String> categories;
	private String topicPresetID;
	private MFeed mFeed;
	private String smsID;
	/**
	 * Primitive boolean, so it is false unless set, while sendNotice is a boxed Integer that stays
	 * null unless set.
	 */
	private boolean sendWeixin;

	public void setAtPersons(HashMap<String, String> atPersons) {
		this.atPersons = atPersons;
	}

	public void setPersons(HashMap<String, String> persons) {
		this.persons = persons;
	}

	public void setSendNotice(Integer sendNotice) {
		this.sendNotice = sendNotice;
	}

	public void setPics(Map<String, String> pics) {
		this.pics = pics;
	}

	public void setGroups(HashMap<String, String> groups) {
		this.groups = groups;
	}

	public void setCategories(HashMap<String, String> categories) {
		this.categories = categories;
	}

	public void setTopicPresetID(String topicPresetID) {
		this.topicPresetID = topicPresetID;
	}

	public void setmFeed(MFeed mFeed) {
		this.mFeed = mFeed;
	}

	public void setSmsID(String smsID) {
		this.smsID = smsID;
	}

	public void setSendWeixin(boolean sendWeixin) {
		this.sendWeixin = sendWeixin;
	}
}
