/*
 * Response wrapper with a private Code and a list of GetActivityViewBean results; the constructor
 * makes Result an empty list, so getResult is non-null until it is replaced.
 */
package com.example.zhagnkongISport.util;

import java.util.ArrayList;

public class GetActivityViewMessage {
	private int Code;
	public ArrayList<GetActivityViewBean> Result;
	public GetActivityViewMessage() {
		Result = new ArrayList<GetActivityViewBean>();
	}
	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}
	public ArrayList<GetActivityViewBean> getResult() {
		return Result;
	}
	public void setResult(ArrayList<GetActivityViewBean> result) {
		Result = result;
	}
}
