/*
 * Holds a numeric code and a MyMessageViewListDataFirst result; only the code has accessors.
 */
package com.example.zhagnkongISport.util.MyMessageViewList;

public class MyMessageViewListData {
	public int Code;
	public MyMessageViewListDataFirst Result;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}
}
