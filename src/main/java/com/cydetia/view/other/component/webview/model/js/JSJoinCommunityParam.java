/*
 * Holds a community ID and a shop ID as a BaseJSParam subclass; both are plain strings with
 * getters and setters and no validation.
 */
package com.cydetia.view.other.component.webview.model.js;

public class JSJoinCommunityParam extends BaseJSParam {
	private static final long serialVersionUID = 6553101491912797385L;
	private String communityID;
	private String shopId;
	public String getCommunityID() {
		return communityID;
	}
	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	
	
}
