/*
 * Response wrapper: a Code and a list of ChatMessageDataSecond items. No constructor creates the
 * list, so getResult returns null until it is set.
 */
package com.example.zhagnkongISport.util;

import com.example.zhagnkongISport.util.ChatMessage.ChatMessageDataSecond;

import java.util.ArrayList;

public class GetMailMessageListBean {
	public int Code;
	public ArrayList<ChatMessageDataSecond> Result;
	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}
	public ArrayList<ChatMessageDataSecond> getResult() {
		return Result;
	}
	public void setResult(ArrayList<ChatMessageDataSecond> result) {
		Result = result;
	}

}
