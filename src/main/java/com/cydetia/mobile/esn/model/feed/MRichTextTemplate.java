/*
 * Rich-text template filled through setters; only the small picture ID can be read back, since the
 * other fields have no getter.
 */
package com.cydetia.mobile.esn.model.feed;

/**
 * A rich-text feed template: its ID, pictures by resource name and background colour.
 */
public class MRichTextTemplate {
	private String richTextTemplateID;
	private String smallPicID;
	private String headerPicID;
	private String footerPicID;
	/**
	 * Primitive int, so it is 0 when never set, unlike the String fields, which stay null.
	 */
	private int backgroundColor;

	public void setRichTextTemplateID(String richTextTemplateID) {
		this.richTextTemplateID = richTextTemplateID;
	}

	public String getSmallPicID() {
		return smallPicID;
	}

	public void setSmallPicID(String smallPicID) {
		this.smallPicID = smallPicID;
	}

	public void setHeaderPicID(String headerPicID) {
		this.headerPicID = headerPicID;
	}

	public void setFooterPicID(String footerPicID) {
		this.footerPicID = footerPicID;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
}
