/*
 * Serializable place attached to a feed, read through getters only.
 */
package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;

/**
 * A place attached to a feed.
 */
public class MLocation implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String addr;
	private String gpsTimestamp;
	/**
	 * Primitive, so false when never set; its getter is getFixed rather than isFixed.
	 */
	private boolean fixed;

	public String getName() {
		return name;
	}

	public String getAddr() {
		return addr;
	}

	public String getGpsTimestamp() {
		return gpsTimestamp;
	}

	public boolean getFixed() {
		return fixed;
	}
}
