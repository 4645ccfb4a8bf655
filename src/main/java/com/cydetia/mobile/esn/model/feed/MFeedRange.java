package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;

/**
 * Who a feed is sent to; the app only carries it as a type.
 */
public class MFeedRange implements Serializable {
	/**
	 * This class has no fields. Keep serialVersionUID at 1L so instances serialized earlier still
	 * load.
	 */
	private static final long serialVersionUID = 1L;
}
