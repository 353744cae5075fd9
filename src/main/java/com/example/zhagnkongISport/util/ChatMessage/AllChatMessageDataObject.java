/*
 * Pairs a ChatMessageDataFirst message with a member value typed only as Object, through plain
 * getters and setters.
 */
package com.example.zhagnkongISport.util.ChatMessage;

public class AllChatMessageDataObject {
	private ChatMessageDataFirst Message;
	private Object Member;

	public ChatMessageDataFirst getMessage() {
		return Message;
	}

	public void setMessage(ChatMessageDataFirst message) {
		Message = message;
	}

	public Object getMember() {
		return Member;
	}

	public void setMember(Object member) {
		Member = member;
	}
}
