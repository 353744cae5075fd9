/*
 * One page of activity messages: paging counters from the reply plus the list of
 * ActivityMessageBean rows.
 */
package com.example.zhagnkongISport.util;

import java.util.ArrayList;

public class ActivityMessageDate {
	public int PageSize;
	public int PageCount;
	public int DataCount;
	public int PageIndex;
	public ArrayList<ActivityMessageBean> Data;
	/**
	 * Starts Data as an empty list, so a freshly built page returns an empty list from getData
	 * rather than null.
	 */
	public ActivityMessageDate() {
		Data = new ArrayList<ActivityMessageBean>();
	}
	public ArrayList<ActivityMessageBean> getData() {
		return Data;
	}
	/**
	 * Replaces the list reference without copying; a null argument is stored as is.
	 */
	public void setData(ArrayList<ActivityMessageBean> data) {
		Data = data;
	}
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	public int getPageCount() {
		return PageCount;
	}
	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}
	public int getDataCount() {
		return DataCount;
	}
	public void setDataCount(int dataCount) {
		DataCount = dataCount;
	}
	public int getPageIndex() {
		return PageIndex;
	}
	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}
}
