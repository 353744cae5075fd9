/*
 * Wraps a HotSportMessage result with a numeric code, both private and reached through getters and
 * setters.
 */
package com.example.zhagnkongISport.util.HotSport;

public class HotMessageAll {
	private int Code;
	private HotSportMessage Result;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public HotSportMessage getResult() {
		return Result;
	}

	public void setResult(HotSportMessage result) {
		Result = result;
	}
}
