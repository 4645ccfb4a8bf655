package com.cydetia.view.other.model;

import java.io.Serializable;

/**
 * A local file chosen for an upload.
 */
public class FileBean implements Serializable {
	/**
	 * A fixed version, so stored or passed beans stay readable as the class changes.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String path;
	private long size;
}
