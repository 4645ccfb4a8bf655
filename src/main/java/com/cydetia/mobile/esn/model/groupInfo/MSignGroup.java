package com.cydetia.mobile.esn.model.groupInfo;

/**
 * A group's sign-in count against its member count.
 */
public class MSignGroup {
	private String groupID;
	private String groupName;
	/**
	 * signNum and memberNum are both boxed, so check for null before comparing or dividing them.
	 */
	private Integer signNum;
	private Integer memberNum;

	public Integer getSignNum() {
		return signNum;
	}
}
