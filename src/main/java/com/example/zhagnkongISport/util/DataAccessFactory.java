/*
 * Sends each of the app's server requests through one of two calls on a freshly created AsyncDate,
 * held as a ProcessDate. Methods that take a GetType argument call GetData with that type and a
 * fixed true flag. Methods without GetType call GetDatafrom_net instead. Apart from
 * Get_Hot_Sports, the target address is one JSON endpoint with SiteId fixed at 10000 and the
 * caller's uid appended as a decimal number. MethodName, jsonString and the LoadDataListener pass
 * on unchanged, and every method returns void, so callers learn the outcome only through that
 * listener.
 */
package com.example.zhagnkongISport.util;

import android.content.Context;

import com.example.WriteLogLib.Model.AsyncDate;
import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.ProcessDate;

/**
 * Has no fields and only the implicit no-argument constructor, so calls share no state and need no
 * set order. An instance can be created per use or kept and reused without any setup.
 */
public class DataAccessFactory {


	//获取验证码
	public  void Send_Verify_Code(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		// A new AsyncDate is built on every call and kept only in this local, so no request object
		// is shared between calls. The assignment compiles only because AsyncDate is assignable to
		// ProcessDate.
		ProcessDate date;
		// The long uid is turned into text by string concatenation: uid 42 gives an address ending
		// in SiteId=10000&uid=42, and uid -1 gives uid=-1. A long prints only digits and an
		// optional minus sign, so it needs no URL encoding.
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// This method takes no GetType, so it goes through the four-argument GetDatafrom_net, not
		// GetData. The listener is the only way anything comes back to the caller.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//注册
	public  void Register(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		// The body matches Send_Verify_Code step for step. Any difference in what the server does
		// comes only from the MethodName and jsonString the caller supplies.
		date=new AsyncDate(context);	
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//登录
	public  void Login(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// The address carries only SiteId and uid, so every other value the request needs must
		// travel inside jsonString.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//更新用户所在经纬度
	public  void Update_Member_Location(Context context,long uid,String GetType,
			String MethodName,String jsonString,LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// This method takes GetType, so it uses the six-argument GetData. GetType is forwarded
		// before MethodName, and the fifth argument is always the literal true.
		date.GetData(Uri, GetType,MethodName, jsonString,true,loadListener);
	}
	
	//获取用户信息
	public  void Get_Member_Info(Context context,long uid,String GetType,
			String MethodName,String jsonString,LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Same shape as Update_Member_Location: GetType, MethodName and jsonString pass through in
		// that order with the constant true.
		date.GetData(Uri, GetType,MethodName, jsonString,true,loadListener);
	}
	
	
	//获取消息列表的数据
	public  void Get_Message_View_V2(Context context,long uid,String GetType,
			String MethodName,String jsonString,LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Follows the GetData path because a GetType is supplied. Nothing in this class checks or
		// changes that value first.
		date.GetData(Uri, GetType,MethodName, jsonString, true,loadListener);
	}
	
	//获取私信列表的数据
	public  void Get_Mail_Message(Context context,long uid,String GetType,
			String MethodName,String jsonString,LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// The body is identical to Get_Mail_Message_V2 and Get_Mail_Message_List differs only in
		// using GetDatafrom_net. To target a different server operation, the caller must pass a
		// different MethodName or jsonString.
		date.GetData(Uri, GetType,MethodName, jsonString, true,loadListener);
	}
	
	//获取私信列表的数据
	public  void Get_Mail_Message_V2(Context context,long uid,String GetType,
			String MethodName,String jsonString,LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Line for line the same as Get_Mail_Message, so choosing between the two Java methods
		// alone changes nothing in the request.
		date.GetData(Uri, GetType,MethodName, jsonString, true,loadListener);
	}
	
	
	//发送私信
	public  void Send_Mail_Message(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Has no GetType parameter, so the outgoing message content can only reach the server
		// through jsonString and the GetDatafrom_net call.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	
	//提交活动主体信息
	public  void Send_Active(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Uses the same endpoint and call as the other submit methods. The MethodName the caller
		// passes is what tells the requests apart here.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	
	//获取活动列表的数据
	public  void Get_Active_List_View(Context context,long uid,String GetType,
			String MethodName,String jsonString,LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Identical to Get_Active_List_View_V2 and Get_Top_Active_List_View_V2. All three forward
		// GetType with the constant true.
		date.GetData(Uri, GetType,MethodName, jsonString, true,loadListener);
	}
	
	//获取更多活动列表的数据
	public  void Get_Active_List_View_V2(Context context,long uid,String GetType,
			String MethodName,String jsonString,LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Same body as Get_Active_List_View. Loading further pages or more items depends entirely
		// on what the caller puts in jsonString.
		date.GetData(Uri, GetType, MethodName, jsonString, true,loadListener);
	}
	
	//获取最热活动列表
	public  void Get_Top_Active_List_View_V2(Context context,long uid,String GetType,
			String MethodName,String jsonString,LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Shares its address and GetData call with the other active list methods.
		date.GetData(Uri, GetType, MethodName, jsonString, true,loadListener);
	}
	
	//获取资源列表的数据
	public  void Get_Visit_Resource_List(Context context,long uid,String GetType,
			String MethodName,String jsonString,LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Uses the GetData path. Update_Visit_Resource_ReadCount reaches the same address through
		// GetDatafrom_net, because it takes no GetType.
		date.GetData(Uri, GetType, MethodName, jsonString, true,loadListener);
	}
	
	
	//获取主界面数据
	public  void Get_Index_PageView(Context context,long uid,String GetType,
			String MethodName,String jsonString,LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// The constant true is passed here as in every other GetData call in this class.
		date.GetData(Uri, GetType, MethodName, jsonString, true,loadListener);
	}
	
	
	//获取活动照片的数据
	public  void Get_Active_Photos(Context context,long uid,String GetType,
			String MethodName,String jsonString,LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Forwards GetType, MethodName and jsonString exactly as given.
		date.GetData(Uri, GetType, MethodName, jsonString, true,loadListener);
	}
	
	//获取最热运动
	public  void Get_Hot_Sports(Context context,long uid,String GetType,
			String MethodName,String jsonString,LoadDataListener loadListener){
		ProcessDate date;
		// Unlike every other method, the address is a fixed content path with no SiteId or uid
		// query string. A change to the shared endpoint does not reach this request.
		String Uri="http://s1.datasrv.example:8097/Content/iSports/";
		date=new AsyncDate(context);	
		// Still goes through GetData with GetType and the constant true, the same as the
		// endpoint-based list methods.
		date.GetData(Uri, GetType, MethodName, jsonString, true,loadListener);
	}
	
	
	//提交点赞的数据
	public  void Submit_Support(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Submit_Support, Support_Member, Check_Member_Support and Cancel_Support all have the
		// same body. Only the caller's MethodName and jsonString separate liking, checking and
		// cancelling.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	
	//获取启动页数据
	public  void Get_Splash_View(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Takes no GetType, so even this read request uses GetDatafrom_net. The choice of call
		// follows whether GetType is a parameter, not whether data is read or written.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	
	//提交报名的数据
	public  void Submit_Join(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Same request path as Cancel_Join and the four-argument Check_Member_Join_Active.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	
	
	//检查当前用户是否已经报名该活动
	public  void Check_Member_Join_Active(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// This four-argument overload uses GetDatafrom_net. The overload that also takes GetType
		// uses GetData, so the number of arguments at the call site decides which call is made.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//检查当前用户是否已经给该成员点赞
	public  void Check_Member_Support(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Identical in body to Support_Member. What gets checked is set by MethodName and
		// jsonString alone.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//给成员点赞
	public  void Support_Member(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Sends through GetDatafrom_net with the caller's JSON unchanged.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	
	//获取成员点赞的总次数
	public  void Get_Member_Support_Count(Context context,
			long uid,String GetType,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Takes GetType, so the count request goes through GetData with the constant true.
		date.GetData(Uri, GetType, MethodName, jsonString, true,loadListener);
	}
	
	//提交回复
	public  void Submit_Replay(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Submit_Replay and Get_Replay have the same body, so the MethodName is what separates
		// posting from fetching.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//获取活动的回复列表
	public  void Get_Replay(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// A fetch that still uses GetDatafrom_net, because no GetType parameter is offered.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//获取珍藏列表(点赞列表)
	public  void Get_Support(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Follows the GetDatafrom_net path like the other support methods.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//获取参加活动成员
	public  void Get_Join(Context context,long uid,String GetType,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Uses GetData because GetType is a parameter. Which members get listed depends only on
		// jsonString.
		date.GetData(Uri,GetType, MethodName, jsonString, true,loadListener);
	}
	
	//退出活动
	public  void Cancel_Join(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Same call and address as Submit_Join. The caller's MethodName alone marks this request
		// as leaving rather than joining.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//取消点赞的数据
	public  void Cancel_Support(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Body identical to Submit_Support.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//检查账号是否存在
	public  void Check_Member_Login(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Sends the lookup through GetDatafrom_net. The uid in the address is whatever the caller
		// passes, even before any login has taken place.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	
	//获取用户自己发布的活动列表
	public  void Get_My_Active_List_View(Context context,long uid,
			String GetType,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Get_My_Active_List_View and Get_My_Active_List_View_V2 have identical bodies.
		date.GetData(Uri,GetType, MethodName, jsonString, true,loadListener);
	}
	
	
	//获取用户自己发布的活动列表(第二版)
	public  void Get_My_Active_List_View_V2(Context context,long uid,
			String GetType,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Same as Get_My_Active_List_View. Any difference between the versions lies in the
		// caller's arguments.
		date.GetData(Uri,GetType, MethodName, jsonString, true,loadListener);
	}
	
	//获取活动消息
	public  void Get_My_Active_Message(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// This version takes no GetType and uses GetDatafrom_net. Get_My_Active_Message_V2 uses
		// GetData, so moving a caller between the two changes which call is made.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//获取活动消息(第二版)
	public  void Get_My_Active_Message_V2(Context context,
			long uid,String GetType,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Adds GetType and routes through GetData with the constant true.
		date.GetData(Uri, GetType, MethodName, jsonString, true,loadListener);
	}
	
	//获取活动详情
	public  void Get_Active_View(Context context,long uid,String GetType,
			String MethodName,String jsonString,LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Forwards GetType to GetData, just as the list methods do.
		date.GetData(Uri, GetType, MethodName, jsonString, true,loadListener);
	}
	
	//获取成员个人三级页相册
	public  void Get_Member_Photos(Context context,long uid,String GetType,
			String MethodName,String jsonString,LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Shares its address and call with Get_Active_Photos.
		date.GetData(Uri, GetType, MethodName, jsonString, true,loadListener);
	}
	
	//检查当前用户是否绑定手机号码
	public  void Check_Member_Bind_Phone(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Check_Member_Bind_Phone and Member_Bind_Phone share one body. The check and the bind
		// differ only by MethodName and jsonString.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//绑定手机号码
	public  void Member_Bind_Phone(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Sends through GetDatafrom_net. The phone number and any code, if present, must sit in
		// jsonString.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//找回密码
	public  void Member_Find_Password(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Same path as Member_Change_Password.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//修改密码
	public  void Member_Change_Password(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Goes through GetDatafrom_net, where jsonString is the only payload parameter.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//修改会员头像
	public  void Modify_Member_Head_Photo(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// No parameter other than jsonString carries a payload, so any image content must be
		// packed into that string by the caller.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//图片上传
	public  void Member_Upload_Photos(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Same body as Modify_Member_Head_Photo.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//起争锋界面，点击获取活动标签
	public  void Get_Active_Tag_View(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Uses GetDatafrom_net. Local_Get_Active_Tag_View takes GetType and uses GetData instead.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//获取本地城市列表的数据
	public  void Get_Local_City_List(Context context,long uid,String GetType,
			String MethodName,String jsonString,LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Takes GetType and goes through GetData with the constant true.
		date.GetData(Uri, GetType, MethodName, jsonString, true,loadListener);
	}
	
	//获取新消息的提示数量
	public  void Get_New_Message_Count(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Sends the count request through GetDatafrom_net.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//获取活动消息的具体内容
	public  void Get_Active_Message_View(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Same call and address as Get_New_Message_Count.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//获取私信列表数据
	public  void Get_Mail_Message_List(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Unlike Get_Mail_Message, this method has no GetType and so goes through GetDatafrom_net.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//根据活动标签获取本地的活动列表
	public  void Local_Get_Active_Tag_View(Context context,long uid,
			String GetType,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Takes GetType, so it goes through GetData, unlike Get_Active_Tag_View.
		date.GetData(Uri,GetType, MethodName, jsonString, true,loadListener);
	}
	
	//提交用户的培训价格
	public  void Update_Cocah_Price(Context context,long uid,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);	
		// Sends the price update through GetDatafrom_net, with the values inside jsonString.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//获取教练的列表
	public  void Get_Cocah_List_View(Context context,long uid,
			String GetType,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Forwards GetType to GetData with the constant true.
		date.GetData(Uri,GetType, MethodName, jsonString, true,loadListener);
	}
	
	//提交教练证书
	public  void Submit_Cocah_Certificate(Context context,long uid,
			String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Same body as Get_Member_Certificate. Submitting and fetching are told apart only by
		// MethodName and jsonString.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//修改会员资料
	public  void Update_Member_Base_Info(Context context,long uid,
			String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Update_Member_Base_Info and Update_Member_Info_Other share one body.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	
	//修改Member其他资料
	public  void Update_Member_Info_Other(Context context,long uid,
			String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Goes through GetDatafrom_net, the same as Update_Member_Base_Info.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
     
	//获取系统消息
	public  void Get_System_Message(Context context,long uid,
			String GetType,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Takes GetType, so it goes through GetData.
		date.GetData(Uri,GetType, MethodName, jsonString, true,loadListener);
	}
	
	//根据UserId获取对应的ChatId
	public  void Get_Member_ChatId(Context context,long uid,
			String GetType,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Any user id used for the lookup must travel in jsonString. The uid in the address is
		// simply what the caller passes.
		date.GetData(Uri,GetType, MethodName, jsonString, true,loadListener);
	}
	
	
	//检查当前用户是否参加活动
	public  void Check_Member_Join_Active(Context context,long uid,
			String GetType,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// This overload adds GetType and so uses GetData, unlike the four-argument
		// Check_Member_Join_Active.
		date.GetData(Uri,GetType, MethodName, jsonString, true,loadListener);
	}
	
	
	//获取会员的活动数量
	public  void Get_Member_Active_Count(Context context,long uid,
			String GetType,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Follows the GetData path with the constant true.
		date.GetData(Uri,GetType, MethodName, jsonString, true,loadListener);
	}
	
	
	//获取教练证书
	public  void Get_Member_Certificate(Context context,long uid,
			 String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Fetches through GetDatafrom_net because it takes no GetType.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	
	//检查昵称是否重复
	public  void Check_Member_Nick(Context context,long uid,
			 String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Sends the nickname check through GetDatafrom_net. Any duplicate check happens only on
		// the server side of this call.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	
	//发布场地消息
	public  void Submit_Venue_Message(Context context,long uid,
			 String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Same path as Register_Venue.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	
	//获取场地信息集合
	public  void Get_Venue_Message(Context context,long uid,
			 String GetType,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Takes GetType, so it goes through GetData.
		date.GetData(Uri, GetType, MethodName, jsonString, true,loadListener);
	}
	
	
	//获取场地详情里面的活动列表(第二版)
	public  void Get_Active_List_View_From_Vanue_v2(Context context,long uid,
			 String GetType,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Identical in body to Get_Cocah_View_From_Venue and Get_Venue_List_View_From_ID. Any
		// venue id must be inside jsonString.
		date.GetData(Uri, GetType, MethodName, jsonString, true,loadListener);
	}
	
	//根据场地ID获取教练集合
	public  void Get_Cocah_View_From_Venue(Context context,long uid,
			 String GetType,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Forwards GetType, MethodName and jsonString unchanged to GetData.
		date.GetData(Uri, GetType, MethodName, jsonString, true,loadListener);
	}
	
	
	//根据场地ID获取场地详情数据
	public  void Get_Venue_List_View_From_ID(Context context,long uid,
			 String GetType,String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Takes GetType, so it goes through GetData, like the other venue reads.
		date.GetData(Uri, GetType, MethodName, jsonString, true,loadListener);
	}
	
	//修改资源阅读数值
	public  void Update_Visit_Resource_ReadCount(Context context,long uid,
			 String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Takes no GetType, so it goes through GetDatafrom_net even though Get_Visit_Resource_List
		// reads via GetData.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
	
	//注册场地
	public  void Register_Venue(Context context,long uid,
			 String MethodName,String jsonString,
			LoadDataListener loadListener){
		ProcessDate date;
		String Uri="http://s1.datasrv.example:8097/Json/DataSrv.Web?SiteId=10000&uid="+uid;
		date=new AsyncDate(context);
		// Same body as Submit_Venue_Message.
		date.GetDatafrom_net(Uri, MethodName, jsonString, loadListener);
	}
}
