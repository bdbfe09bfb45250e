/*
 * Pairs the PagingInfo used for a query, with totalRows filled in, and that page's rows; the test
 * reads the count through getPagingInfo and the rows through getResultList.
 */
package com.synolia.swing.db.entity;

import java.util.List;

/**
 * 分页查询结果
 */
public class PagingResult<T> {

	private PagingInfo pagingInfo;
	private List<T> resultList;// 当前页的记录

	public PagingInfo getPagingInfo() {
		return pagingInfo;
	}

	public void setPagingInfo(PagingInfo pagingInfo) {
		this.pagingInfo = pagingInfo;
	}

	public List<T> getResultList() {
		return resultList;
	}

	public void setResultList(List<T> resultList) {
		this.resultList = resultList;
	}

}
