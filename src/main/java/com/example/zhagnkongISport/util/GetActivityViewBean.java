/*
 * Plain data holder whose public fields share the names of the server's JSON keys; each getter
 * returns its field unchanged. A field that is never set keeps the Java default: null for text and
 * 0 for numbers.
 */
package com.example.zhagnkongISport.util;

/**
 * One activity as the server sends it in the Active map of Get_My_Active_Message_V2. Field names
 * are the JSON keys.
 */
public class GetActivityViewBean {
	public String Id;
	public int SiteId;
	public int MemberId;
	public String Title;
	public int Type;
	public String Remark;
	public int TagId;
	/**
	 * Both times are kept as the text received; nothing in this class parses them.
	 */
	public String BeginTime;
	public String AddTime;
	public String Country;
	public String Province;
	public String City;
	/**
	 * Lat and Lng are plain degrees; GetDistance takes them in the order longitude, then latitude.
	 */
	public double Lat;
	public double Lng;
	public int ReplayCount;
	public int JoinCount;
	public int SupportCount;
	public int PhotoCount;

	public String getId() {
		return Id;
	}

	public int getSiteId() {
		return SiteId;
	}

	public int getMemberId() {
		return MemberId;
	}

	public String getTitle() {
		return Title;
	}

	public int getType() {
		return Type;
	}

	public String getRemark() {
		return Remark;
	}

	public int getTagId() {
		return TagId;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public String getAddTime() {
		return AddTime;
	}

	public String getCountry() {
		return Country;
	}

	public String getProvince() {
		return Province;
	}

	public String getCity() {
		return City;
	}

	public double getLat() {
		return Lat;
	}

	public double getLng() {
		return Lng;
	}

	public int getReplayCount() {
		return ReplayCount;
	}

	public int getJoinCount() {
		return JoinCount;
	}

	public int getSupportCount() {
		return SupportCount;
	}

	public int getPhotoCount() {
		return PhotoCount;
	}
}
