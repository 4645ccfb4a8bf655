package com.cydetia.view.feed.model;

import com.cydetia.mobile.esn.model.feed.MFeed;

import java.io.Serializable;

/**
 * A feed as a list item shows it.
 */
public class MViewFeed implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Writing this object also writes feed, so MFeed must be serializable as well.
	 */
	private MFeed feed;

	public MFeed getFeed() {
		return feed;
	}

	public void setFeed(MFeed feed) {
		this.feed = feed;
	}
}
