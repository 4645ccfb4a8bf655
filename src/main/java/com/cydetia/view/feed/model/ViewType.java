package com.cydetia.view.feed.model;

/**
 * How a feed item is laid out.
 */
public enum ViewType {
	/**
	 * Adding or reordering constants changes ordinal() for any code that relies on it.
	 */
	ViewTypeDefault, ViewTypeNB, ViewTypeBB, ViewTypeP
}
