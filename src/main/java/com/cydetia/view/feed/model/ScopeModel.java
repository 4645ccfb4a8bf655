package com.cydetia.view.feed.model;

import java.io.Serializable;

/**
 * A person or group in a feed's send range: ID, name, initials (jm), pinyin (py) and a description.
 */
public class ScopeModel implements Serializable {
	/**
	 * Every field is a String, so serializing a scope needs no further types.
	 */
	private static final long serialVersionUID = 1L;

	private String ID;
	private String name;
	/**
	 * jm and py are kept beside name so a person or group can also be matched by its initials or
	 * its pinyin.
	 */
	private String jm;
	private String py;
	private String desc;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJm() {
		return jm;
	}

	public void setJm(String jm) {
		this.jm = jm;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
