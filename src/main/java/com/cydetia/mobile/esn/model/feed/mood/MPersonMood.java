package com.cydetia.mobile.esn.model.feed.mood;

/**
 * One sign-in of a person: mood, place and time.
 */
public class MPersonMood {
	private String personID;
	private String personName;
	private String mood;
	/**
	 * These are the fields of MPersonSign without tagName.
	 */
	private String lbs;
	private String signTime;

	public String getMood() {
		return mood;
	}
}
