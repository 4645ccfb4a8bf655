package com.cydetia.mobile.esn.model.feed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Who a feed is sent to: everyone (0), persons (1) or groups (2).
 */
public class MFeedRange implements Serializable {
	private static final long serialVersionUID = 1L;

	private int rangeType;
	private HashMap<String, String> persons;
	private HashMap<String, String> groups;
}
