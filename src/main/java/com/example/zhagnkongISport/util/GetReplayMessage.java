/*
 * Response wrapper pairing an int Code with a GetReplayData page as Result.
 */
package com.example.zhagnkongISport.util;

public class GetReplayMessage {

	public int Code;
	public GetReplayData Result;
}
