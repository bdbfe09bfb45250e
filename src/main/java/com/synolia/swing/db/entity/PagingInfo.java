/*
 * Carries a page request into a paged DAO query and brings the total count back out. In
 * DataLayerTest, pageNum 2 and pageRows 2 over 5 rows return 2 rows with totalRows 5.
 */
package com.synolia.swing.db.entity;

import com.synolia.swing.db.JDBCUtils;

/**
 * 分页信息
 */
public class PagingInfo {

	/**
	 * Neither field has a range check, so zero or negative values pass straight through.
	 */
	private int pageNum = JDBCUtils.CURRENT_PAGE_SHOW_DEFAULT;// 当前页,从1开始
	private int pageRows = JDBCUtils.PER_PAGE_SHOW_DEFAULT;// 每页行数
	private long totalRows;// 总行数,查询后填入

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageRows() {
		return pageRows;
	}

	public void setPageRows(int pageRows) {
		this.pageRows = pageRows;
	}

	public long getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(long totalRows) {
		this.totalRows = totalRows;
	}

}
