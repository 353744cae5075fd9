/*
 * One join record: the member's id, a message, its add time and the record id, kept as public
 * fields with plain accessors. Addtime is held as a string and never parsed here.
 */
package com.example.zhagnkongISport.util;

public class GetJoinData {
	public String Message;
	public long MemberId;
	public String Addtime;
	public String Id;
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public long getMemberId() {
		return MemberId;
	}
	public void setMemberId(long memberId) {
		MemberId = memberId;
	}
	public String getAddtime() {
		return Addtime;
	}
	public void setAddtime(String addtime) {
		Addtime = addtime;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
}
