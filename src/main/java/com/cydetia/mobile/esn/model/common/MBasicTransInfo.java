/*
 * Read-only holder of the server's clock, the host addresses it hands out and a few community
 * settings. Every field has a getter and none has a setter or constructor, so only code that
 * writes private fields directly, such as a reflection-based JSON mapper, can fill it.
 */
package com.cydetia.mobile.esn.model.common;

/**
 * The server's basic settings for the app: its clock and the hosts it hands out.
 */
public class MBasicTransInfo {
	/**
	 * Boxed Long that stays null when the server leaves it out, so check it before unboxing.
	 */
	private Long time;
	private String tokenHost;
	private String webHost;
	private String mdWebHost;
	private String webShort;
	private String mobileHost;
	private String upgradeHost;
	private String logHost;
	private String stepHost;
	private String performanceStatisticsUrl;
	private String communityCategory;
	private String communityID;
	private String accountIsolationID;
	/**
	 * These Integer settings stay null when absent rather than falling back to zero, so a null
	 * check comes before any comparison.
	 */
	private Integer enterType;
	private Integer visitShowType;
	private Integer groupChatEnable;
	private Integer openValidation;

	public Long getTime() {
		return time;
	}

	public String getTokenHost() {
		return tokenHost;
	}

	public String getWebHost() {
		return webHost;
	}

	public String getMdWebHost() {
		return mdWebHost;
	}

	public String getWebShort() {
		return webShort;
	}

	public String getMobileHost() {
		return mobileHost;
	}

	public String getUpgradeHost() {
		return upgradeHost;
	}

	public String getLogHost() {
		return logHost;
	}

	public String getStepHost() {
		return stepHost;
	}

	public String getPerformanceStatisticsUrl() {
		return performanceStatisticsUrl;
	}

	public String getCommunityCategory() {
		return communityCategory;
	}

	public String getCommunityID() {
		return communityID;
	}

	public String getAccountIsolationID() {
		return accountIsolationID;
	}

	public Integer getEnterType() {
		return enterType;
	}

	public Integer getVisitShowType() {
		return visitShowType;
	}

	public Integer getGroupChatEnable() {
		return groupChatEnable;
	}

	public Integer getOpenValidation() {
		return openValidation;
	}
}
