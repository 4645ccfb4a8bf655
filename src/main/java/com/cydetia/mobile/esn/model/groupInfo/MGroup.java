/*
 * Serializable group record. Its ID and name can be read and written, while memberNum has no
 * accessor.
 */
package com.cydetia.mobile.esn.model.groupInfo;

import java.io.Serializable;

/**
 * A group of the community.
 */
public class MGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	private String gID;
	private String gName;
	private Integer memberNum;

	public String getgID() {
		return gID;
	}

	public void setgID(String gID) {
		this.gID = gID;
	}

	public String getgName() {
		return gName;
	}

	public void setgName(String gName) {
		this.gName = gName;
	}
}
