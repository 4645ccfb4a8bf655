package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;

/**
 * A form or web link shown in a feed; type 1 is a form.
 */
public class MFeedWeb implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * type is boxed, so "type == 1" throws NullPointerException when type is null.
	 */
	private Integer type;
	private String title;
	private String summary;
	private String url;

	public Integer getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getUrl() {
		return url;
	}
}
