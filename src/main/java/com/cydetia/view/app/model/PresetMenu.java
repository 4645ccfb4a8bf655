/*
 * Local-database row for a preset menu of one user in one community. Each COLUMN_ constant names
 * the column for the private field whose name equals the constant's value, and every field has a
 * getter and a setter. It carries the fields of MPresetMenuMini and adds the row key _id, the
 * owner keys communityID and userID, and isNew, unReadNum and unreadUpdateTime, which the server's
 * menu type does not have.
 */
package com.cydetia.view.app.model;

import com.cydetia.mobile.esn.model.topic.MTopicPresetMini;

/**
 * A preset menu of the signed-in user in a community, as kept in the local table TABLE (one column per field,
 * named as the field; topicPreset is kept as JSON).
 */
public class PresetMenu {
	/**
	 * Renaming a field without its constant, or the reverse, breaks the match between the column
	 * names and the field names.
	 */
	public static final String TABLE = "cydetia_preset_menu";
	public static final String COLUMN_MORDER = "morder";
	public static final String COLUMN_TOPICPRESET = "topicPreset";
	public static final String COLUMN_CODE = "code";
	public static final String COLUMN_CONTENT = "content";
	public static final String COLUMN_ICON = "icon";
	/**
	 * isNew and the two unread columns have no counterpart in MPresetMenuMini, so they only hold
	 * values once something sets them locally.
	 */
	public static final String COLUMN_ISNEW = "isNew";
	public static final String COLUMN_UNREADNUM = "unReadNum";
	/**
	 * The constant's name differs in spelling from the field, but its value is exactly the field
	 * name.
	 */
	public static final String COLUMN_UNREAD_UPDATETIME = "unreadUpdateTime";
	public static final String COLUMN_MID = "mID";
	public static final String COLUMN_MNAME = "mName";
	public static final String COLUMN_OPENTYPE = "openType";
	public static final String COLUMN_ACCESSCONTROLTYPE = "accessControlType";
	public static final String COLUMN_DEFAULTENTER = "defaultEnter";
	public static final String COLUMN_SUBMAINPAGECOMPANYID = "subMainPageCompanyID";
	public static final String COLUMN_SHOWREDDOT = "showRedDot";
	public static final String COLUMN_STATUS = "status";
	/**
	 * communityID and userID together select whose rows these are; every TopicReceiveProvider call
	 * takes the communityID.
	 */
	public static final String COLUMN_COMMUNITYID = "communityID";
	public static final String COLUMN_USERID = "userID";

	/**
	 * Row key, and the only field without a COLUMN_ constant; the other 18 fields each have one.
	 */
	private String _id;
	private Integer morder;
	/**
	 * The only object-typed field; it holds a whole MTopicPresetMini, not a single scalar value.
	 */
	private MTopicPresetMini topicPreset;
	private String code;
	private String content;
	private String icon;
	/**
	 * isNew, unReadNum and showRedDot are boxed, so null means never stored rather than zero.
	 */
	private Integer isNew;
	private Integer unReadNum;
	/**
	 * Kept as free text, so its format is whatever the writer put in;
	 * TopicReceiveProvider.updateUnreadTime writes it without a menu ID.
	 */
	private String unreadUpdateTime;
	private String mID;
	private String mName;
	private String openType;
	private Integer accessControlType;
	private String defaultEnter;
	private String subMainPageCompanyID;
	private Integer showRedDot;
	private Integer status;
	private String communityID;
	private String userID;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public Integer getMorder() {
		return morder;
	}

	public void setMorder(Integer morder) {
		this.morder = morder;
	}

	/**
	 * Returns the held object itself, so changes made through the returned value also change this
	 * row's value.
	 */
	public MTopicPresetMini getTopicPreset() {
		return topicPreset;
	}

	public void setTopicPreset(MTopicPresetMini topicPreset) {
		this.topicPreset = topicPreset;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Integer getIsNew() {
		return isNew;
	}

	public void setIsNew(Integer isNew) {
		this.isNew = isNew;
	}

	public Integer getUnReadNum() {
		return unReadNum;
	}

	public void setUnReadNum(Integer unReadNum) {
		this.unReadNum = unReadNum;
	}

	public String getUnreadUpdateTime() {
		return unreadUpdateTime;
	}

	public void setUnreadUpdateTime(String unreadUpdateTime) {
		this.unreadUpdateTime = unreadUpdateTime;
	}

	public String getmID() {
		return mID;
	}

	public void setmID(String mID) {
		this.mID = mID;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getOpenType() {
		return openType;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	public Integer getAccessControlType() {
		return accessControlType;
	}

	public void setAccessControlType(Integer accessControlType) {
		this.accessControlType = accessControlType;
	}

	public String getDefaultEnter() {
		return defaultEnter;
	}

	public void setDefaultEnter(String defaultEnter) {
		this.defaultEnter = defaultEnter;
	}

	public String getSubMainPageCompanyID() {
		return subMainPageCompanyID;
	}

	public void setSubMainPageCompanyID(String subMainPageCompanyID) {
		this.subMainPageCompanyID = subMainPageCompanyID;
	}

	public Integer getShowRedDot() {
		return showRedDot;
	}

	public void setShowRedDot(Integer showRedDot) {
		this.showRedDot = showRedDot;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getCommunityID() {
		return communityID;
	}

	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
