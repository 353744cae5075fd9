/*
 * One page of join records: paging counters plus a list of GetJoinData rows.
 */
package com.example.zhagnkongISport.util;

import java.util.ArrayList;

public class GetJoinBean {
	public int PageCount;
	public int PageIndex;
	public int DataCount;
	public int PageSize;
	/**
	 * Data is declared at the bottom but is assigned here, so a new bean holds an empty list
	 * rather than null.
	 */
	public GetJoinBean() {
		Data = new ArrayList<GetJoinData>();
	}
	public int getPageCount() {
		return PageCount;
	}
	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}
	public int getPageIndex() {
		return PageIndex;
	}
	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}
	public int getDataCount() {
		return DataCount;
	}
	public void setDataCount(int dataCount) {
		DataCount = dataCount;
	}
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	public ArrayList<GetJoinData> getData() {
		return Data;
	}
	/**
	 * Stores the given list by reference; passing null replaces the empty default.
	 */
	public void setData(ArrayList<GetJoinData> data) {
		Data = data;
	}
	public ArrayList<GetJoinData> Data;
}
