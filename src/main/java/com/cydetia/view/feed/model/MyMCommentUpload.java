/*
 * Carrier for one instruction upload, filled through setters only; the class itself never reads
 * its own fields.
 */
package com.cydetia.view.feed.model;

import com.cydetia.mobile.esn.model.comment.MComment;
import java.util.HashMap;
import java.util.Map;

/**
 * What insertInstruction posts: the comment, mentions and its range of persons or groups.
 */
public class MyMCommentUpload {
	private MComment comment;
	private HashMap<String, String> atPersons;
	private HashMap<String, String> persons;
	private HashMap<String, String> groups;
	/**
	 * A primitive int, so rangeType is 0 until setRangeType is called, while the four object
	 * fields start as null.
	 */
	private int rangeType;

	public void setComment(MComment comment) {
		this.comment = comment;
	}

	public void setAtPersons(HashMap<String, String> atPersons) {
		this.atPersons = atPersons;
	}

	public void setPersons(HashMap<String, String> persons) {
		this.persons = persons;
	}

	public void setGroups(HashMap<String, String> groups) {
		this.groups = groups;
	}

	public void setRangeType(int rangeType) {
		this.rangeType = rangeType;
	}
}
