/*
 * Response wrapper pairing an int Code with an ActivityMessageDate page as Result.
 */
package com.example.zhagnkongISport.util;

public class ActivityMessage { 
	public int  Code;
	public ActivityMessageDate Result;
}
