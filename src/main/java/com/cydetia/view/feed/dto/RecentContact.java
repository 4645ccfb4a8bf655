package com.cydetia.view.feed.dto;

/**
 * A set of recently chosen contacts (row of cydetia_recent_contact): the sorted, comma-joined
 * person IDs of one user in one community, with its creation and last-use times.
 */
public class RecentContact {
	private String _id;
	private String uID;
	private String cID;
	/**
	 * Keep the IDs sorted and joined the same way every time, since lookups compare this whole
	 * string.
	 */
	private String pIDs;
	private String createTime;
	/**
	 * Sorting and the delete by age compare this value in SQL, so its format must sort the same
	 * way as time.
	 */
	private String lastUseTime;

	public void setuID(String uID) {
		this.uID = uID;
	}

	public void setcID(String cID) {
		this.cID = cID;
	}

	public String getpIDs() {
		return pIDs;
	}

	public void setpIDs(String pIDs) {
		this.pIDs = pIDs;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLastUseTime() {
		return lastUseTime;
	}

	public void setLastUseTime(String lastUseTime) {
		this.lastUseTime = lastUseTime;
	}
}
