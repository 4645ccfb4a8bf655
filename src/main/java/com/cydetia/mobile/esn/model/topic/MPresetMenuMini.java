/*
 * Read-only preset menu as the server lists it, including the topic preset it points to; every
 * field has a getter and none a setter. PresetMenu carries these same fields for storage, plus
 * local ones.
 */
package com.cydetia.mobile.esn.model.topic;

/**
 * A preset menu as the server lists it.
 */
public class MPresetMenuMini {
	private String mID;
	private String mName;
	private String code;
	private String content;
	private String icon;
	private Integer status;
	/**
	 * Boxed Integer, null when absent, so ordering menus by it needs a null check.
	 */
	private Integer morder;
	private String openType;
	private Integer accessControlType;
	private String defaultEnter;
	private String subMainPageCompanyID;
	private Integer showRedDot;
	/**
	 * Nested object. PresetMenu holds this same type in its topicPreset field.
	 */
	private MTopicPresetMini topicPreset;

	public String getmID() {
		return mID;
	}

	public String getmName() {
		return mName;
	}

	public String getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}

	public String getIcon() {
		return icon;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getMorder() {
		return morder;
	}

	public String getOpenType() {
		return openType;
	}

	public Integer getAccessControlType() {
		return accessControlType;
	}

	public String getDefaultEnter() {
		return defaultEnter;
	}

	public String getSubMainPageCompanyID() {
		return subMainPageCompanyID;
	}

	public Integer getShowRedDot() {
		return showRedDot;
	}

	public MTopicPresetMini getTopicPreset() {
		return topicPreset;
	}
}
