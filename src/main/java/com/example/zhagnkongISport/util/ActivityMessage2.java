/*
 * Response wrapper pairing an int Code with an AllActivityMessageObject as Result.
 */
package com.example.zhagnkongISport.util;

public class ActivityMessage2 {
	public int  Code;
	public AllActivityMessageObject Result;
}
