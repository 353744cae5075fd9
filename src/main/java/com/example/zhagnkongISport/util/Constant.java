/*
 * Shared compile-time constants: integer codes for sports states, actions, login types, roles,
 * accompany kinds and sex, Chinese UI label strings, and the server endpoints. All are static
 * final primitives or strings, so the compiler inlines them into callers, and changing a value
 * only takes effect in callers that are rebuilt.
 */
package com.example.zhagnkongISport.util;

public class Constant {

	/**
	 * Values repeat across groups (APPOINTMENT and REPLAY are both 1), so a code only has meaning
	 * next to the constants it is compared with.
	 */
	public static final int FREE = 0;
	public static final int APPOINTMENT = 1;
	public static final int CANCEL = 2;
	public static final int DISCUSS = -1;
	public static final int REPLAY = 1;
	public static final int SUPPORT = 3;
	
	/**
	 * Single-character type labels, matched as whole strings, so callers must use these exact
	 * values.
	 */
	public static final String SPORTS_TYPE_APPOINTMENT = "约";
	public static final String SPORTS_TYPE_LOOK_FOR = "寻";
	public static final String SPORTS_TYPE_ACCOMPANY = "陪";
	
	
	public static final int JOIN = 1;
	public static final int FIND = 2;
	public static final int SEEK = 2;
	public static final int JOINED = 2;
	public static final String MALE = "男";
	public static final String WOMAN = "女";
	
	public static final int REGISTER = 1;
	
	public static final String PERSONALINFO = "个人信息";
	
	public static final String ORGANIZATIONINFO = "机构信息";
	
	public static final String COACHGOODNESS = "我的优势";
	
	public static final String COACH_SKILL = "教练特长";
	
	public static final String SPORT_TAG = "运动特长";
	
	public static final String APPLY_CERTIFICATION_ACTIVITY = "申请认证页面";
	
	public static final String RELEASE_DYNAMIC_ACTIVITY = "发布页面";
	
	public static final String EDIT_PHOTO_CONTENT_ACTIVITY = "修改相册页面";
	
	public static final String ORGANIZATION_NAME = "机构名称";
	
	public static final String ORGANIZATION_TAG = "机构项目";
	
	public static final String  GROUPEXERCISE = "特色课程";
	
	public static final String  SPORTRECOMMEND = "运动宣言";
	
	public static final String  LOCAL = "本地";

	public static final String RECEIVE = "接收的消息";
	
	public static final String SEND = "发送的消息";
	
	/**
	 * Login type codes run from 1 to 4; no code is defined for 0.
	 */
	public static final int LOGIN_TYPE_PHONE = 1;
	public static final int LOGIN_TYPE_WEIXIN = 2;
	public static final int LOGIN_TYPE_SINA = 3;
	public static final int LOGIN_TYPE_QQ = 4;
	
	public static final String ALLCity = "全部城市";
	
	public static final String ALLTAG = "全部项目";
	
	/**
	 * Role codes run from 1 to 4, with no 0.
	 */
	public static final int NORMAL_USER = 1;
	public static final int NORMAL_COACH = 2;
	public static final int CERTIFICATE_COACH = 3;
	public static final int CERTIFICATE_ORGANIZATION = 4;
	

	/**
	 * Accompany codes are 0, 1 and 3; no constant uses 2.
	 */
	public static final int NORMAL_ACCOMPANY = 0;
	public static final int ACCOMPANYCOACH = 1;
	public static final int ACCOMPANY = 3;
	
	/**
	 * This base URL already carries a query string, so any further parameters appended to it must
	 * start with '&', not '?'.
	 */
	public static final String SERVERURI = "http://s1.appserver.example:8097/Json/DataSrv.Web?SiteId=10000";
	/**
	 * Both of these end in '/', so relative paths appended to them should not start with another
	 * slash.
	 */
	public static final String HotSportURl = "http://s1.appserver.example:8097/Content/iSports/";
	public static final String GetImgURL = "http://s1.appserver.example:8097/";
	public static final String USER_NAME = "昵称";
	
	/**
	 * Male is 1, woman 0 and unknown 2; because 0 is a real value here, an int field that was
	 * never set (Java's default of 0) reads as woman.
	 */
	public static final int UserSex_MALE =1 ;
	public static final int UserSex_WOMAN =0 ;
	
	public static final int UserSex_NULL= 2 ;
	

	
}
