/*
 * One page of new-trend items: paging counters plus a list of NewTrendDataBean. Unlike the other
 * page classes here, it has no constructor that creates the list, so Data stays null until it is
 * set and getData can return null.
 */
package com.example.zhagnkongISport.util;

import java.util.ArrayList;

public class NewTrendBeanData {
	public int PageSize;
	public int PageCount;
	public int DataCount;
	public int PageIndex;
	 public ArrayList<NewTrendDataBean> Data;
	public ArrayList<NewTrendDataBean> getData() {
		return Data;
	}
	public void setData(ArrayList<NewTrendDataBean> data) {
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
