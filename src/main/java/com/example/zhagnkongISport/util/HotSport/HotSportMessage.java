/*
 * Page of HotSportBean rows with its paging numbers; fields are private with getters only, so this
 * class never sets them.
 */
package com.example.zhagnkongISport.util.HotSport;

import java.util.ArrayList;

/**
 * One page of articles (Result of Get_Visit_Resource_List).
 */
public class HotSportMessage {
	private int PageCount;
	private int PageIndex;
	private ArrayList<HotSportBean> Data;

	public int getPageCount() {
		return PageCount;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public ArrayList<HotSportBean> getData() {
		return Data;
	}
}
