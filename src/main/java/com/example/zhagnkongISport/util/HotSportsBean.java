package com.example.zhagnkongISport.util;

/**
 * One row of HotSportsAdapter: two sports side by side, each with an image and a title.
 */
public class HotSportsBean {
	/**
	 * 1 and 2 are the row's two sports, each with its own image and title.
	 */
	public String ImgUrl1;
	public String ImgUrl2;
	public String Title1;
	public String Title2;

	public String getImgUrl1() {
		return ImgUrl1;
	}

	public String getImgUrl2() {
		return ImgUrl2;
	}

	public String getTitle1() {
		return Title1;
	}

	public String getTitle2() {
		return Title2;
	}
}
