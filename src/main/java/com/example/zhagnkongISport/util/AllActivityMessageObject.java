/*
 * Result body holding a page of activity messages plus untyped Member and Active values; since
 * those two are Object, callers must cast or convert them.
 */
package com.example.zhagnkongISport.util;

public class AllActivityMessageObject {
	private ActivityMessageDate  Message;
	private Object Member;
	private Object Active;
	public ActivityMessageDate getMessage() {
		return Message;
	}
	public void setMessage(ActivityMessageDate message) {
		Message = message;
	}
	public Object getMember() {
		return Member;
	}
	public void setMember(Object member) {
		Member = member;
	}
	public Object getActive() {
		return Active;
	}
	public void setActive(Object active) {
		Active = active;
	}
	
}
