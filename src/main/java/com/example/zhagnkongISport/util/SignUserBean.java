/*
 * Holds four strings about one user: head image, user name, a sport mark image and a Where value,
 * each with a getter and setter.
 */
package com.example.zhagnkongISport.util;

public class SignUserBean {
	public String HeadImg;
	public String UserName;
	/**
	 * The accessors keep this field's lower-case name: getSport_mark_img and setSport_mark_img.
	 */
	public String sport_mark_img;
	public String Where;

	public String getHeadImg() {
		return HeadImg;
	}

	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getSport_mark_img() {
		return sport_mark_img;
	}

	public void setSport_mark_img(String sport_mark_img) {
		this.sport_mark_img = sport_mark_img;
	}

	public String getWhere() {
		return Where;
	}

	public void setWhere(String where) {
		Where = where;
	}
}
