/*
 * Carries a web URL string and a share flag as a BaseJSParam subclass; the flag starts false, and
 * the setters store values unchecked.
 */
package com.cydetia.view.other.component.webview.model.js;

public class JSNeedLoginParam extends BaseJSParam {

	private static final long serialVersionUID = -2325060766997374209L;

	private String openWebUrl;

	private boolean isShare = false;

	public String getOpenWebUrl() {
		return openWebUrl;
	}

	public void setOpenWebUrl(String openWebUrl) {
		this.openWebUrl = openWebUrl;
	}

	public boolean isShare() {
		return isShare;
	}

	public void setShare(boolean isShare) {
		this.isShare = isShare;
	}


}
