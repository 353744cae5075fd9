package com.example.zhagnkongISport.util;

/**
 * The profile values shown on the edit-data screen; CustomAlert fills the unchanged slots of an
 * update request from them. Sex is 1 for 男 and 0 for 女.
 */
public class UserData {
	/**
	 * The getters hand out these very fields, so changing the returned array changes this object.
	 */
	public int[] TagId;
	public String Remark;
	public int Sex;
	public String UserName;
	/**
	 * Age and TeachYears are held as strings, not numbers.
	 */
	public String Age;
	public String TeachYears;
	public String TeachMethod;
	public String TeachArea;
	public String Adress;

	public int[] getTagId() {
		return TagId;
	}

	public String getRemark() {
		return Remark;
	}

	public int getSex() {
		return Sex;
	}

	public String getUserName() {
		return UserName;
	}

	public String getAge() {
		return Age;
	}

	public String getTeachYears() {
		return TeachYears;
	}

	public String getTeachMethod() {
		return TeachMethod;
	}

	public String getTeachArea() {
		return TeachArea;
	}

	public String getAdress() {
		return Adress;
	}
}
