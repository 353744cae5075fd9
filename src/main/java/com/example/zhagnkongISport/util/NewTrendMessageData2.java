/*
 * Response wrapper pairing an int Code with an AllNewTrendObject as Result.
 */
package com.example.zhagnkongISport.util;

public class NewTrendMessageData2 {
	public int Code;
	public AllNewTrendObject Result;
}
