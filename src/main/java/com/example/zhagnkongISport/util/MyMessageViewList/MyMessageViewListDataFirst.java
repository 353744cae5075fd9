/*
 * Holds one page of message-list entries together with its paging numbers: page size, page count,
 * total data count and page index. The numbers are private with accessors.
 */
package com.example.zhagnkongISport.util.MyMessageViewList;

import java.util.ArrayList;

public class MyMessageViewListDataFirst {
	private int PageSize;
	private int PageCount;
	private int DataCount;
	private int PageIndex;
	/**
	 * Data is public and also has accessors; it stays null until set, so check it before
	 * iterating.
	 */
	public ArrayList<MyMessageViewListDataSecond> Data;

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

	public ArrayList<MyMessageViewListDataSecond> getData() {
		return Data;
	}

	public void setData(ArrayList<MyMessageViewListDataSecond> data) {
		Data = data;
	}

}
