/*
 * Serializable carrier for everything needed to post a feed: the feed, its audience maps,
 * attachments, topic and notice settings. Many fields share their names with the parameters of
 * FeedProvider.insertFeed.
 */
package com.cydetia.view.feed.model;

import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.view.other.model.FileBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class UploadFeedBean implements Serializable {
	
	// 序列ID
	private static final long serialVersionUID = 600926258970395113L;
	public String userID;
	public String feedID;
	public String commentID;
	public String communityID;
	public MFeedRange range;
	public MFeed feed;
	// 0定向，1定点，2全网分享
	public int from;
	public String infoType;
	public String smsID;
	public List<FileBean> fileList;
	// 是否同步到微信
	public boolean sendWeixin;
	// @所有的人
	public HashMap<String, String> atPersons;
	public TransformCard transformCard;
	public HashMap<String, String> persons;
	public HashMap<String, String> groups;
	// 0指定所有人，1指定一个或多个人，2指定一个或多个群组
	public int rangeType;
	// 主题ID
	public String topicPresetID;
	public MFeed orgFeed;

	public HashMap<String, String> categories;
	/**
	 * Boxed, so it can stay null when unset, unlike the primitive from and rangeType, which
	 * default to 0.
	 */
	public Integer sendNotice;
	public TopicPreset mTopicPreset;
}
