/*
 * Holder for one row's display text, with every value a string, times included; each getter
 * returns its public field unchanged, possibly null.
 */
package com.example.zhagnkongISport.util;

/**
 * One row of MySportsAdapter. Type is "约", "寻" or "陪".
 */
public class MySportBean {
	public String HeadImg;
	public String UserName;
	public String Time;
	public String Des;
	public String CountDownTime;
	public String Type;

	public String getHeadImg() {
		return HeadImg;
	}

	public String getUserName() {
		return UserName;
	}

	public String getTime() {
		return Time;
	}

	public String getDes() {
		return Des;
	}

	public String getCountDownTime() {
		return CountDownTime;
	}

	public String getType() {
		return Type;
	}
}
