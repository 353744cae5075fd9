/*
 * Result body holding a page of new-trend items (Active) with untyped Member and Photos values,
 * each reached only through its getter and setter.
 */
package com.example.zhagnkongISport.util;

public class AllNewTrendObject {
	
	private NewTrendBeanData Active;
	private Object  Member;
	private Object Photos;
	public NewTrendBeanData getActive() {
		return Active;
	}
	public void setActive(NewTrendBeanData active) {
		Active = active;
	}
	public Object getMember() {
		return Member;
	}
	public void setMember(Object member) {
		Member = member;
	}
	public Object getPhotos() {
		return Photos;
	}
	public void setPhotos(Object photos) {
		Photos = photos;
	}
}
