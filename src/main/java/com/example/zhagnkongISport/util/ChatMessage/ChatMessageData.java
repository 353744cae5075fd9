/*
 * Holds a numeric code and a ChatMessageDataFirst result; only the code has accessors.
 */
package com.example.zhagnkongISport.util.ChatMessage;

public class ChatMessageData {
	public int Code;
	public ChatMessageDataFirst Result;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}
}
