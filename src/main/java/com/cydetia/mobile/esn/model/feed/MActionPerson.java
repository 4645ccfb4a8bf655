package com.cydetia.mobile.esn.model.feed;

/**
 * A person who acted on a feed (for example praised it), with the time.
 */
public class MActionPerson {
	private String personID;
	private String personName;
	/**
	 * actionTime is kept as the server's text, not parsed.
	 */
	private String actionTime;

	public String getPersonID() {
		return personID;
	}
}
