/*
 * Serializable holder of a feed attachment's name, suffix and size, read through getters; only the
 * suffix has a setter.
 */
package com.cydetia.mobile.esn.model.attachment;

import java.io.Serializable;

/**
 * A file attached to a feed.
 */
public class MAttachment implements Serializable {
	private static final long serialVersionUID = 1L;

	private String fileName;
	private String fileSuffix;
	/**
	 * Boxed, so it stays null when absent, and unboxing it into a long such as
	 * FileUtil.FormetFileSize takes throws on null.
	 */
	private Long fileSize;

	public String getFileName() {
		return fileName;
	}

	public String getFileSuffix() {
		return fileSuffix;
	}

	public void setFileSuffix(String fileSuffix) {
		this.fileSuffix = fileSuffix;
	}

	public Long getFileSize() {
		return fileSize;
	}
}
