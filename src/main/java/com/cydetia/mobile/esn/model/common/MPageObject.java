package com.cydetia.mobile.esn.model.common;

import java.util.List;

/**
 * One page of a server list: the page asked, its size, the total count and the items.
 */
public class MPageObject<T> {
	private Integer page;
	private Integer count;
	/**
	 * total counts every item, not only those in content.
	 */
	private Integer total;
	private List<T> content;

	public Integer getTotal() {
		return total;
	}

	public List<T> getContent() {
		return content;
	}
}
