/*
 * Serializable address-book entry. The ID, name, py and jm have both getters and setters, while
 * dep and pos can only be read.
 */
package com.cydetia.mobile.esn.model.personInfo;

import java.io.Serializable;

/**
 * A person of the community's address book.
 */
public class MContactPerson implements Serializable {
	private static final long serialVersionUID = 1L;

	private String pID;
	private String pName;
	private String py;
	private String jm;
	private String dep;
	private String pos;

	public String getpID() {
		return pID;
	}

	public void setpID(String pID) {
		this.pID = pID;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public String getJm() {
		return jm;
	}

	public void setJm(String jm) {
		this.jm = jm;
	}

	public String getDep() {
		return dep;
	}

	public String getPos() {
		return pos;
	}
}
