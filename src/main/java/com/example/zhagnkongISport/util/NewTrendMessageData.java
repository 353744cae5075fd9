/*
 * Response wrapper pairing an int Code with a NewTrendBeanData page as Result.
 */
package com.example.zhagnkongISport.util;

public class NewTrendMessageData {
	public int Code;
	public NewTrendBeanData Result;
}
