package com.cydetia.mobile.android.tools.page;

import java.util.List;

/**
 * One page of rows: the caller sets the page number (from 1), its size and order; the DAO fills
 * the total count and the rows.
 */
public class Page<T> {
	/**
	 * Pages count from 1. Without arguments this is page 1 with 10 rows.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	private String orderBy;
	/**
	 * totalCount stays 0 and result stays null until the DAO fills them.
	 */
	private long totalCount;
	private List<T> result;

	public Page() {
	}

	public Page(int pageNo, int pageSize, String orderBy) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.orderBy = orderBy;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

	public List<T> getResult() {
		return result;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}
}
