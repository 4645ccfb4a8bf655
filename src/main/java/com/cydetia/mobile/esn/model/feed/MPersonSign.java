package com.cydetia.mobile.esn.model.feed;

/**
 * A person's sign-in in the asked period.
 */
public class MPersonSign {
	private String personID;
	private String personName;
	private String tagName;
	/**
	 * lbs and signTime are kept as the server's text. Only mood has a getter.
	 */
	private String lbs;
	private String mood;
	private String signTime;

	public String getMood() {
		return mood;
	}
}
