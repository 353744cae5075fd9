/*
 * Holds one list item's display strings and an int id, all private and reached only through
 * getters and setters. The date and time are two separate strings, so no parsing or formatting
 * happens here.
 */
package com.example.zhagnkongISport.util;

public class SportMessageBean {
	private String HeadImg;// 发送者头像
	private String UserName;// 发送者昵称
	private String Timetext;// 动态发布时间
	private String Datatext;// 动态发布日期
	private String Titletext;// 动态标题
	private String Content_infotext;// 动态评论
	/**
	 * id is an int, so an item with no id set reads 0 rather than null.
	 */
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public String getTimetext() {
		return Timetext;
	}

	public void setTimetext(String timetext) {
		Timetext = timetext;
	}

	public String getDatatext() {
		return Datatext;
	}

	public void setDatatext(String datatext) {
		Datatext = datatext;
	}

	public String getTitletext() {
		return Titletext;
	}

	public void setTitletext(String titletext) {
		Titletext = titletext;
	}

	public String getContent_infotext() {
		return Content_infotext;
	}

	public void setContent_infotext(String content_infotext) {
		Content_infotext = content_infotext;
	}
}
