package com.cydetia.view.feed.model;

import java.io.Serializable;

/**
 * A card of another item (a link, blog or form) carried by a feed or comment; the app only carries it as a type.
 */
public class TransformCard implements Serializable {
	/**
	 * There are no fields, so a serialized card holds no data.
	 */
	private static final long serialVersionUID = 1L;
}
