package com.cydetia.view.feed.model;

import java.io.Serializable;

/**
 * A card of another item (a link, blog or form) carried by a feed or comment.
 */
public class TransformCard implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String summary;
	private String url;
	private String icon;
	private String sourceID;
	private String sourceType;
}
