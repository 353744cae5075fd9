/*
 * One reply entry: its id, message text, author's member id and add time, plus an attached
 * MebmberMessageDataFirst for the author. It implements Serializable, so a whole entry can be
 * written out through Java serialization.
 */
package com.example.zhagnkongISport.util;

import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageDataFirst;

import java.io.Serializable;

public class GetRepalyBean implements Serializable{
	public String Id;
	public String Message;
	public long MemberId;
	public String Addtime;
	/**
	 * Serializing this bean also serializes this field, which succeeds only if
	 * MebmberMessageDataFirst is Serializable too; otherwise writing throws
	 * NotSerializableException.
	 */
	public MebmberMessageDataFirst mebmberMessageDataFirst;
	
	public MebmberMessageDataFirst getMebmberMessageDataFirst() {
		return mebmberMessageDataFirst;
	}
	public void setMebmberMessageDataFirst(
			MebmberMessageDataFirst mebmberMessageDataFirst) {
		this.mebmberMessageDataFirst = mebmberMessageDataFirst;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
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
}
