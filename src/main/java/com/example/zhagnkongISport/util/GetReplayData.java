/*
 * One page of replies: paging counters plus a list of GetRepalyBean entries.
 */
package com.example.zhagnkongISport.util;

import java.util.ArrayList;

public class GetReplayData {
	public int PageIndex;
	public int DataCount;
	public int PageSize;
	public int PageCount;
	public ArrayList<GetRepalyBean> Data;
	/**
	 * Starts Data as an empty list, so a fresh page never holds a null list until setData gives
	 * one.
	 */
	public GetReplayData() {
		Data = new ArrayList<GetRepalyBean>();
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
	public ArrayList<GetRepalyBean> getData() {
		return Data;
	}
	/**
	 * Keeps the given list by reference, so later changes to it show through getData.
	 */
	public void setData(ArrayList<GetRepalyBean> data) {
		Data = data;
	}
}
