/*
 * Generic reply: a Code and an untyped Result, exposed through getters only.
 */
package com.example.zhagnkongISport.util;

public class GetDateBean {
	public int Code;
	public Object Result;
	public int getCode() {
		return Code;
	}
	public Object getResult() {
		return Result;
	}
}
