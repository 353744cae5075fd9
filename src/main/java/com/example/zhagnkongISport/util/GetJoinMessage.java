/*
 * Response wrapper pairing an int Code with one GetJoinBean page as Result.
 */
package com.example.zhagnkongISport.util;

public class GetJoinMessage {
	public int Code;
	public GetJoinBean Result;
}
