/*
 * Holds one hot-sport item: read count, id, title, visit URL, image links, add time, site id and
 * show order, each private with a getter and setter.
 */
package com.example.zhagnkongISport.util.HotSport;

import java.io.Serializable;

/**
 * Serializable needs every field to be serializable too; all are ints or Strings now, so any added
 * field must keep that.
 */
public class HotSportBean implements Serializable{
	private int ReadCount;// 阅读数
	private String Id ;// id 
	private String Title;// 标题
	private String Visit_Url; // 浏览Url
	private String ViewImage; // 图片链接地址
	private String SmallImage; // 小图地址
	private String Addtime; // 时间
	/**
	 * SiteID and ShowOrder are ints and read 0 when never set, unlike the String fields, which
	 * stay null.
	 */
	private int SiteID;
	private int ShowOrder;
	
	public int getReadCount() {
		return ReadCount;
	}
	public void setReadCount(int readCount) {
		ReadCount = readCount;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getVisit_Url() {
		return Visit_Url;
	}
	public void setVisit_Url(String visit_Url) {
		Visit_Url = visit_Url;
	}
	public String getViewImage() {
		return ViewImage;
	}
	public void setViewImage(String viewImage) {
		ViewImage = viewImage;
	}
	public String getSmallImage() {
		return SmallImage;
	}
	public void setSmallImage(String smallImage) {
		SmallImage = smallImage;
	}
	public String getAddtime() {
		return Addtime;
	}
	public void setAddtime(String addtime) {
		Addtime = addtime;
	}
	public int getSiteID() {
		return SiteID;
	}
	public void setSiteID(int siteID) {
		SiteID = siteID;
	}
	public int getShowOrder() {
		return ShowOrder;
	}
	public void setShowOrder(int showOrder) {
		ShowOrder = showOrder;
	}
}
