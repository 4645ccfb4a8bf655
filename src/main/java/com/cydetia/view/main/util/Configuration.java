/*
 * Maps each server call to one key of configfile.properties and returns that key's value through
 * BaseConfiguration.getProperty, with no caching or checks in this class. Most getters take a
 * Context and use the two-argument lookup; the last four use the one-argument form. isSupport is
 * the odd one out: it reads an Android string resource, not a property. Every getter only returns
 * a URL string, even those named like actions such as deleteComment or insertFeed; calling them
 * sends nothing.
 */
package com.cydetia.view.main.util;

import android.content.Context;

import com.cydetia.mobile.android.base.BaseConfiguration;

/**
 * The server URLs of the app's calls, read from configfile.properties through BaseConfiguration
 * (so a value cached for a key comes first and {mobile.host}-style placeholders are expanded).
 */
public class Configuration {

	/** Whether a feature switch (a string resource such as im_switch, Y or N) is on. */
	public static boolean isSupport(Context context, int resId) {
		// Only the exact text "Y" turns a switch on; "y", "N", an empty string or anything else is
		// off. Putting the constant first keeps the test false rather than throwing if the text
		// were null; an unknown resId throws Resources.NotFoundException from getString.
		return "Y".equals(context.getString(resId));
	}

	public static String getH5TemplateUrl(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.h5template.info");
	}

	public static String getSignInUrl(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.signin.add");
	}

	/**
	 * Each of the six sign-in getters reads its own mobile.signin.* key; this one pairs with
	 * mobile.signin.check despite its different naming.
	 */
	public static String getCheckSignOn(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.signin.check");
	}

	public static String getSignInHistoryUrl(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.signin.history");
	}

	public static String getGroupSignInHistoryUrl(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.signin.group");
	}

	public static String getPersonSignInHistoryUrl(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.signin.person");
	}

	/**
	 * The eight comment URLs all come from mobile.comment.* keys; getComments (list) and
	 * getComment (show) differ by one letter but read different keys.
	 */
	public static String getComments(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.comment.list");
	}

	public static String deleteComment(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.comment.delete");
	}

	public static String insertComment(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.comment.insert");
	}

	public static String getCommentsToMe(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.comment.toMe");
	}

	public static String getComment(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.comment.show");
	}

	public static String getRight(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.comment.right");
	}

	public static String insertRecommend(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.comment.recommend");
	}

	public static String insertInstruction(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.comment.instruction");
	}

	/**
	 * Method and key names part ways here: company contacts read mobile.contact.person and
	 * instruction groups read mobile.group.list.
	 */
	public static String getCompanyContactPerson(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.contact.person");
	}

	public static String getInstructionGroups(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.group.list");
	}

	public static String getFeedShow(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.feed.show");
	}

	public static String getHomeTimeline(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.feed.timeline");
	}

	/**
	 * Reads mobile.feed.searchFeed, a different key from mobile.feed.search read by getFeedSearch
	 * below; changing one does not change the other.
	 */
	public static String getSearchFeed(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.feed.searchFeed");
	}

	public static String getGroupFeed(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.feed.group");
	}

	public static String getTopicFeed(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.feed.topic");
	}

	/**
	 * Praise keys nest one level deeper under mobile.feed.praise.*, as the share keys do under
	 * mobile.feed.share.*.
	 */
	public static String getPraisePerson(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.feed.praise.person");
	}

	public static String getShareFeed(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.feed.share.feed");
	}

	public static String getShareBlog(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.feed.share.blog");
	}

	public static String deleteFeed(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.feed.delete");
	}

	public static String getUserFeed(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.feed.user");
	}

	public static String insertFeed(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.feed.insert");
	}

	public static String insertPraise(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.feed.praise.insert");
	}

	public static String deletePraise(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.feed.praise.delete");
	}

	/**
	 * Returns the URL kept under mobile.feed.meetingID, not a meeting ID itself.
	 */
	public static String getMeetingID(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.feed.meetingID");
	}

	public static String getMyFeedSendRange(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.feed.sendRange");
	}

	public static String getPaymentCheckUrl(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.pay.check");
	}

	public static String getPaymentConfirmUrl(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.pay.confirm");
	}

	public static String getProduct4QyUrl(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.pay.product");
	}

	/**
	 * Topic and preset menu getters come in pairs of a list key and a .one key, each read
	 * separately.
	 */
	public static String getTopicPublish(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.topic.publish");
	}

	public static String getTopicPublishOne(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.topic.publish.one");
	}

	public static String getTopicPresetAll(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.topic.all");
	}

	public static String getHotTopic(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.topic.hot");
	}

	public static String getSearchTopic(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.topic.search");
	}

	public static String getPresetMenuReceive(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.menu.receive");
	}

	public static String getPresetMenuReceiveOne(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.menu.receive.one");
	}

	public static String getPresetMenuShow(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.menu.show");
	}

	public static String getPresetMenuConfig(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.menu.config");
	}

	/**
	 * Read by PersonProviderHttpImpl.recordToServerOpenApp on every open-app post.
	 */
	public static String getRecordOpenApp(Context context) {
		return BaseConfiguration.getProperty(context, "mobile.person.openApp");
	}

	/**
	 * From here the one-argument getProperty is used, so these four can be called without a
	 * Context; which context or cache that overload reads is left to BaseConfiguration.
	 */
	public static String getFeedSearch() {
		return BaseConfiguration.getProperty("mobile.feed.search");
	}

	public static String getTheSMS() {
		return BaseConfiguration.getProperty("mobile.feed.sms");
	}

	/**
	 * Despite the check prefix this only returns the mobile.feed.wechat URL.
	 */
	public static String checkTheWechat() {
		return BaseConfiguration.getProperty("mobile.feed.wechat");
	}

	/**
	 * mobile.feed.sms.count is a key of its own, not derived from the mobile.feed.sms value above.
	 */
	public static String getSmsCount() {
		return BaseConfiguration.getProperty("mobile.feed.sms.count");
	}
}
