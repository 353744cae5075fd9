package com.example.zhagnkongISport.util.ChatMessage;

import java.util.ArrayList;

/**
 * One page of a conversation's messages.
 */
public class ChatMessageDataFirst {
	public int PageSize;
	public int PageCount;
	public int DataCount;
	/**
	 * The page this response holds; compare it with PageCount to tell whether more follow.
	 */
	public int PageIndex;
	public ArrayList<ChatMessageDataSecond> Data;
}
