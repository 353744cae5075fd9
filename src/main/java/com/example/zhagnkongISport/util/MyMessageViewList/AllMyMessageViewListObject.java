/*
 * Pairs a MyMessageViewListDataFirst page of entries with a member value typed only as Object,
 * through getters and setters.
 */
package com.example.zhagnkongISport.util.MyMessageViewList;

public class AllMyMessageViewListObject {
	private MyMessageViewListDataFirst Message;
	private Object Member; 
	public MyMessageViewListDataFirst getMessage() {
		return Message;
	}
	public void setMessage(MyMessageViewListDataFirst message) {
		Message = message;
	}
	public Object getMember() {
		return Member;
	}
	public void setMember(Object member) {
		Member = member;
	}
	
}
