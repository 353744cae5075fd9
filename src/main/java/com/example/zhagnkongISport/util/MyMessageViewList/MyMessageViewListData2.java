/*
 * Holds a numeric code and an AllMyMessageViewListObject result; only the code has accessors.
 */
package com.example.zhagnkongISport.util.MyMessageViewList;

public class MyMessageViewListData2 {
	public int Code;
	public AllMyMessageViewListObject Result;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}
}
