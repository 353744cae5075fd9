/*
 * Carries the values a registration or login step fills in: password, phone, nickname, sex, login
 * type, chosen tags, role and two code strings. Each is a public field that also has a getter and
 * setter.
 */
package com.example.zhagnkongISport.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so every field must stay serializable; the elements put into MyChooseTag must be
 * serializable too.
 */
public class RegisterDataBean implements Serializable {
	public String password;
	public String Code;// 后台所需验证码
	public String VerifyCode;// 所填验证码
	public String iphone;
	public String UserNick;
	/**
	 * UserSex and Role are ints that read 0 when never set.
	 */
	public int UserSex;
	public int LoginType; // 1,QQ 2,微信 3,新浪 4,手机登录  5,忘记密码
	/**
	 * Raw ArrayList: its element type is unchecked, so readers must cast each element themselves.
	 */
	public ArrayList MyChooseTag;
	public int Role;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getLoginType() {
		return LoginType;
	}

	public void setLoginType(int LoginType) {
		this.LoginType = LoginType;
	}

	public int getUserSex() {
		return UserSex;
	}

	public void setUserSex(int UserSex) {
		this.UserSex = UserSex;
	}

	public int getRole() {
		return Role;
	}

	public void setRole(int Role) {
		this.Role = Role;
	}

	public ArrayList getMyChooseTag() {
		return MyChooseTag;
	}

	public void setMyChooseTag(ArrayList MyChooseTag) {
		this.MyChooseTag = MyChooseTag;
	}

	public String getUserNick() {
		return UserNick;
	}

	public void setUserNick(String UserNick) {
		this.UserNick = UserNick;
	}

	public String getVerifyCode() {
		return VerifyCode;
	}

	public void setVerifyCode(String VerifyCode) {
		this.VerifyCode = VerifyCode;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String Code) {
		this.Code = Code;
	}

	public String getIphone() {
		return iphone;
	}

	public void setIphone(String iphone) {
		this.iphone = iphone;
	}
}
