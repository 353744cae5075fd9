/*
 * Pairs one page of activities (Active) with an untyped Member value; the accessors only read and
 * write the two private fields.
 */
package com.example.zhagnkongISport.util;

public class AllActivityListObject {
	
	
	private NewTrendBeanData Active;
	private Object Member;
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
	

}
