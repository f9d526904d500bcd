/*
 * Holds paging input and output: callers set the page number, size and counting mode, and the
 * query code fills in the totals.
 */
package com.norvavio.commons.jdbc;

/**
 * 分页信息
 */
public class Page {
	/**
	 * 页码，从1开始
	 */
	private int pageNO;
	private int pageSize;
	private int totalCount;
	/**
	 * Filled by the query; the tests show three rows at two per page giving two pages.
	 */
	private int totalPage;
	/**
	 * Count: limit a,b 形式; NoCount: limit b offset a 形式
	 */
	private Type type;

	public int getPageNO() {
		return pageNO;
	}

	public void setPageNO(int pageNO) {
		this.pageNO = pageNO;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public static enum Type {
		Count, NoCount
	}
}
