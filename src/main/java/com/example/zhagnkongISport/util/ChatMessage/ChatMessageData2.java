/*
 * Holds a numeric code and an AllChatMessageDataObject result as bare public fields.
 */
package com.example.zhagnkongISport.util.ChatMessage;

public class ChatMessageData2 {
	public int Code;
	public AllChatMessageDataObject Result;
}
