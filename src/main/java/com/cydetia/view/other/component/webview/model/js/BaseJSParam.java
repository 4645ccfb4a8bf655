package com.cydetia.view.other.component.webview.model.js;

import java.io.Serializable;

/**
 * Base of the parameters a web page passes to the app through the JS bridge.
 */
public class BaseJSParam implements Serializable {
	/**
	 * A fixed version, so the serialized form does not depend on the computed default.
	 */
	private static final long serialVersionUID = 1L;
}
