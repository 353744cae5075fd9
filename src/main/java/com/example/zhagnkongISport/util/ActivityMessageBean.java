/*
 * Holds one activity message: its ids, add time, text, two integer codes, and the sender's member
 * id, nickname, head photo, tags, role and sex, with a slot for a nested NewTrendDataBean. Each
 * accessor only reads or writes its public field, with no checks and no copies. Because the fields
 * are public, callers can also set them directly, bypassing the setters.
 */
package com.example.zhagnkongISport.util;

public class ActivityMessageBean {
	public String Id;
	public String ActiveId;
	public String Addtime;
	public String Content;
	public int Action;
	public int Extend;
	/**
	 * Named in lower camel case, unlike the other fields, and stays null on a new bean until its
	 * setter or a direct assignment fills it.
	 */
	public NewTrendDataBean newTrendDataBean;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getActiveId() {
		return ActiveId;
	}
	public void setActiveId(String activeId) {
		ActiveId = activeId;
	}
	public String getAddtime() {
		return Addtime;
	}
	public void setAddtime(String addtime) {
		Addtime = addtime;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public int getAction() {
		return Action;
	}
	public void setAction(int action) {
		Action = action;
	}
	public int getExtend() {
		return Extend;
	}
	public void setExtend(int extend) {
		Extend = extend;
	}
	public NewTrendDataBean getNewTrendDataBean() {
		return newTrendDataBean;
	}
	public void setNewTrendDataBean(NewTrendDataBean newTrendDataBean) {
		this.newTrendDataBean = newTrendDataBean;
	}
	public long getMemberId() {
		return MemberId;
	}
	public String getHeadPhoto() {
		return HeadPhoto;
	}
	public void setHeadPhoto(String headPhoto) {
		HeadPhoto = headPhoto;
	}
	public String getUserNick() {
		return UserNick;
	}
	public void setUserNick(String userNick) {
		UserNick = userNick;
	}
	public int getRole() {
		return Role;
	}
	public void setRole(int role) {
		Role = role;
	}
	public int getSex() {
		return Sex;
	}
	public void setSex(int sex) {
		Sex = sex;
	}
	public void setMemberId(long memberId) {
		MemberId = memberId;
	}
	/**
	 * Declared after its accessors; field order in Java does not change how they work.
	 */
	public long MemberId;
	/**
	 * Returns the stored array itself, so a caller writing into it changes this bean too.
	 */
	public int[] getTags() {
		return Tags;
	}
	/**
	 * Keeps the caller's array by reference, without copying; null is accepted as is.
	 */
	public void setTags(int[] tags) {
		Tags = tags;
	}
	public String UserNick;
	public String HeadPhoto;
	public int[] Tags;
	public int Role;
	public int Sex;

}
