/*
 * Groups one date's MPersonMood entries; both fields are read-only and stay null when absent.
 */
package com.cydetia.mobile.esn.model.feed.mood;

import java.util.List;

/**
 * The sign-ins of one day.
 */
public class MDateMood {
	private String date;
	private List<MPersonMood> moods;

	public String getDate() {
		return date;
	}

	public List<MPersonMood> getMoods() {
		return moods;
	}
}
