/*
 * Signs a user in with a phone number and password, then caches the returned profile locally and
 * opens the next screen. A click listener checks the fields, builds a JSON array request, stores
 * an anonymous LoadDataListener in the loadListener field and calls DataAccessFactory.Login, whose
 * reply arrives in that listener. On success it writes the profile through LocalDataObj, sets the
 * JPush alias, sends the current location with Update_Member_Location (answered by a second
 * listener), starts a screen chosen by the ActivityTag extra and finishes. Both listeners write
 * the shared data and JSON fields, and jsonArray is rebuilt for each request.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.MyApplication;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.customView.CustomProgressDialog;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.GetDateBolean;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.userinfo.UserInfoFirst;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

	/**
	 * One factory instance sends both the Login request and the location update for the activity's
	 * lifetime.
	 */
	DataAccessFactory dataAccessFactory=new DataAccessFactory();
	private LoadDataListener loadListener;
	private TextView registerText;
	private TextView forgetPassword;
	private ImageView backBut, loginBut;
	private JSONArray jsonArray;
	private EditText userId, passWord;
	private JSONObject JSON;
	private CustomProgressDialog progressDialog;
	/**
	 * iphone and password hold the trimmed input from the latest login click; the callback reads
	 * password again to build the stored hash.
	 */
	private String iphone, password, data,ActivityTag;
	private UserInfoFirst userInfoFirst;// 登录返回的对象
	/**
	 * Request code passed to startActivityForResult when registration is opened.
	 */
	private static final int GET_CODE=0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		initView();
	}
	
	/**
	 * Must run before Login is called, because the call passes the current value of the
	 * loadListener field.
	 */
	private void setLoadDataComplete(LoadDataListener dataComplete)
	{
		this.loadListener = dataComplete;
	}
	
	private void initView() {
		// Read once per creation; null when the launching intent carries no such extra, which
		// selects the default route after login.
		ActivityTag = getIntent().getStringExtra("ActivityTag");

		backBut = (ImageView) findViewById(R.id.backBut);
		backBut.setOnClickListener(onClickListener);

		registerText = (TextView) findViewById(R.id.registerText);
		registerText.setOnClickListener(onClickListener);

		loginBut = (ImageView) findViewById(R.id.loginBut);
		loginBut.setOnClickListener(onClickListener);

		forgetPassword = (TextView) findViewById(R.id.forgetPassword);
		forgetPassword.setOnClickListener(onClickListener);

		passWord = (EditText) findViewById(R.id.passWord);
		// Taps on the two text fields reach onClickListener, but no case matches their ids, so
		// nothing happens.
		passWord.setOnClickListener(onClickListener);

		userId = (EditText) findViewById(R.id.userId);
		userId.setOnClickListener(onClickListener);

	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.registerText:
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				startActivityForResult(intent, GET_CODE);
				break;
			case R.id.loginBut:

				iphone = userId.getText().toString().trim();
				password = passWord.getText().toString().trim();
				// With an empty account or password, a toast is shown, any open dialog is
				// dismissed and no request is sent.
				if ("".equals(iphone) || "".equals(password) || iphone == null
						|| password == null) {
					Toast.makeText(LoginActivity.this, "账号或密码不能为空", Toast.LENGTH_SHORT).show();
					stopProgressDialog();
					return;
				}
				// Request order is [login type, account, password].
				jsonArray = new JSONArray();
				jsonArray.put(Constant.LOGIN_TYPE_PHONE);// Type
				jsonArray.put(iphone);// Account
				jsonArray.put(password);
				// Serialised here, before the callback rebuilds jsonArray for tags and location,
				// so that reuse cannot change the sent parameters.
				final String params = jsonArray.toString();
				
				setLoadDataComplete(new LoadDataListener() {
					
					@Override
					public void loadComplete(String name, String param, M_Date m_date, boolean IsNewData) {

						// A null m_date is treated as a network failure.
						if (m_date != null) {

							
							data = m_date.getParams();
							
							JSON = JsonUtils.Str2Json(data);											
							String dateStr = JSON.toString();
							Gson gson = new Gson();
							
							// GetDateBolean decides whether the reply counts as success; only then
							// is it mapped onto UserInfoFirst with Gson.
							boolean DateIsTrue = GetDateBolean.GetDateTrueORFalse(LoginActivity.this, dateStr);
							if (DateIsTrue) {//正确请求到得值
								
								userInfoFirst = gson.fromJson(dateStr,
										UserInfoFirst.class);
								
								long MemberId = userInfoFirst.Result
										.getMemberId();// id 
								String UserNick = userInfoFirst.Result
										.getUserNick();// 昵称
								String HeadPhoto = userInfoFirst.Result
										.getHeadPhoto();// 头像地址
								String Remark = userInfoFirst.Result.getRemark();
								
								if (Remark==null||Remark.equals("")) {
									Remark="这家伙很懒，什么也没留下...";
								}
								
								String PriceText = "";
								String AuthInfo="";
								String Age="";
								String CocahYear="";
								String TeachMode="";
								String TeachArea="";
								String Address="";
								
								// When Info is null the seven coach strings stay empty and are
								// stored as empty strings; with Info present a price of 150 is
								// stored as "150".
								if (userInfoFirst.Result.Info != null) {
									// 教练信息
									int Price = userInfoFirst.Result.Info
											.getPrice();// 教练费用
									PriceText=String.valueOf(Price);
									
									AuthInfo =userInfoFirst.Result.Info
											.getAuth_Info();
									CocahYear = userInfoFirst.Result.Info
											.getCocahYear();
									TeachMode = userInfoFirst.Result.Info
											.getTeachMode();
									TeachArea = userInfoFirst.Result.Info
											.getTeachArea();
									Address = userInfoFirst.Result.Info
											.getAddress();

									Age = userInfoFirst.Result.Info
											.getAge();
									
								}
								
								 // Tag ids become a JSON array string, for example {3, 7} gives
								 // "[3,7]" and an empty array gives "[]".
								 int[] TagId = userInfoFirst.Result.getTags();
									jsonArray=new JSONArray();
									for (int i = 0; i < TagId.length; i++) {
									jsonArray.put(TagId[i]);										
									}
									String TagIds = jsonArray.toString();
									
									LocalDataObj.SetUserLocalData(
											"Tags", TagIds);
									
								int UserSex = userInfoFirst.Result.getUserSex();
								int Role = userInfoFirst.Result.getRole();
								
								//本地化数据
								LocalDataObj.SetUserLocalData("Tags", TagIds);
								LocalDataObj.SetUserLocalData("AuthInfo", AuthInfo);
								LocalDataObj.SetUserLocalData("uid",
										String.valueOf(MemberId));
								// The stored password is the PassHash of the member id and the
								// typed password, not the plain text.
								LocalDataObj
										.SetUserLocalData("pass", LocalDataObj.PassHash(MemberId, password));
								LocalDataObj.SetUserLocalData("UserNick",
										UserNick);
								LocalDataObj.SetUserLocalData(
										"HeadPhoto", HeadPhoto);
								LocalDataObj.SetUserLocalData("Remark",
										Remark);
								LocalDataObj.SetUserLocalData("Price",
										PriceText);
								LocalDataObj.SetUserLocalData(
										"City",
										MyApplication.GetInstance().City);
								LocalDataObj.SetUserLocalData("UserSex",
										String.valueOf(UserSex));
								LocalDataObj.SetUserLocalData("Role",
										String.valueOf(Role));
								LocalDataObj.SetUserLocalData("Age",
										Age);
								LocalDataObj.SetUserLocalData("CocahYear",
										CocahYear);
								LocalDataObj.SetUserLocalData("TeachMode",
										TeachMode);
								LocalDataObj.SetUserLocalData("TeachArea",
										TeachArea);
								LocalDataObj.SetUserLocalData("Address",
										Address);
								//设置极光推送别名
								MyApplication.GetInstance().SetJpushAlias(LocalDataObj.GetUserLocalData("uid"));
								
								//回报城市信息
								
									jsonArray=new JSONArray();
									// Location array order is [country, province, city, latitude,
									// longitude], using the values currently held by
									// MyApplication.
									String Country="中国";
									String City=MyApplication.GetInstance().City;
									String Province=MyApplication.GetInstance().Province;
									final double Lat=MyApplication.GetInstance().Latitude;
									final double Lng=MyApplication.GetInstance().Longitude;
									jsonArray.put(Country);
									jsonArray.put(Province);
									jsonArray.put(City);
									// JSONArray.put(double) throws JSONException for NaN or
									// infinite values; the coordinates are then left out and the
									// array is shorter.
									try {
										jsonArray.put(Lat);
										jsonArray.put(Lng);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									String Params = jsonArray.toString();
									// Sent with the newly returned member id; its reply goes to
									// Update_Member_LocationListener, separate from the navigation
									// below.
									dataAccessFactory.Update_Member_Location(LoginActivity.this,
											MemberId,"0", "Update_Member_Location", Params, 
											Update_Member_LocationListener);
									
								// Null or empty tag opens MainFragmentActivity;
								// "PersonalCenterFragment" opens it with index "5";
								// "SignUserActivity" opens that screen; any other tag starts
								// nothing but still finishes.
								if ("".equals(ActivityTag) || ActivityTag == null) {
								Intent intent = new Intent(LoginActivity.this,
										MainFragmentActivity.class);
								startActivity(intent);
								} else {
									if (ActivityTag
											.equals("PersonalCenterFragment")) {
										Intent intent = new Intent(
												LoginActivity.this,
												MainFragmentActivity.class);
										intent.putExtra("index", "5");
										startActivity(intent);
									} else if (ActivityTag
											.equals("SignUserActivity")) {
										Intent intent = new Intent(
												LoginActivity.this,
												SignUserActivity.class);
										startActivity(intent);
									}
								}	
								stopProgressDialog();			
			
								// Removes the login screen so Back from the next screen does not
								// return to it.
								finish();    
								
							} else {
								stopProgressDialog();
								
								try {
									// A nonzero Code shows the Result text in a dialog; Code 0
									// shows nothing, and a missing Code only prints the exception.
									int resultInt = JSON.getInt("Code");
									if (resultInt != 0) {
										String Result = JSON
												.getString("Result");
										alertTips(Result);
										return;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
								
							}
						} else {
							Toast.makeText(LoginActivity.this, "登录失败，检查您的网络连接是否正常", Toast.LENGTH_SHORT).show();
							stopProgressDialog();
						}				
					}
				});
				
				// Every branch of the login listener dismisses this dialog.
				startProgressDialog();
				
				// The uid saved by an earlier login is sent with the request.
				String id=LocalDataObj.GetUserLocalData("uid");
				dataAccessFactory.Login(LoginActivity.this,Long.parseLong(id), "Login", params, loadListener);
				
				break;
			case R.id.backBut:
				finish();
				break;
			case R.id.forgetPassword:
				Intent intent1 = new Intent(LoginActivity.this,
						ForgetPasswordActivity.class);
				startActivity(intent1);
				break;

			}
		}
	};

	/** 更新位置信息接收接口 */
	private LoadDataListener Update_Member_LocationListener = new LoadDataListener() {

		@Override
		public void loadComplete(String Name, String Params, M_Date m_date,
				boolean IsNewData) {
			// The Name check limits handling to Update_Member_Location replies.
			if ((m_date != null)&&(Name.equals("Update_Member_Location"))) {
				data = m_date.getParams();
				JSON = JsonUtils.Str2Json(data);
				try {
					int ResultCode = JSON.getInt("Code");
					if (ResultCode == 0) {
						// The shared JSON field is replaced by the inner Result object from here
						// on.
						JSON = JSON.getJSONObject("Result");
						long MemberId=JSON.getLong("Id");
						String 	 City=JSON.getString("City"); ;
						 String Province=JSON.getString("Province"); ;
						 String Auth_Info=JSON.getString("Auth_Info"); 	 		 	 		 	 
						 double Lat=JSON.getDouble("Lat"); 
						 double Lng=JSON.getDouble("Lng"); 
						 
						 // The server's values overwrite the stored uid, city and province;
						 // Country is always stored as the fixed string.
						 LocalDataObj.SetUserLocalData("uid", String.valueOf(MemberId));
						 LocalDataObj.SetUserLocalData("Country", "中国");
						 LocalDataObj.SetUserLocalData("City", City);
						 LocalDataObj.SetUserLocalData("Province", Province);
						 LocalDataObj.SetUserLocalData("Auth_Info", Auth_Info);
						 LocalDataObj.SetUserLocalData("Lat", String.valueOf(Lat));
						 LocalDataObj.SetUserLocalData("Lng", String.valueOf(Lng));
						
						Toast.makeText(LoginActivity.this, "位置信息更新成功", Toast.LENGTH_SHORT).show();			
					} else {
						// Reached only with a nonzero Code, so its Result text is shown as a
						// toast.
						try {
							int resultInt = JSON.getInt("Code");
							if (resultInt != 0) {
								String Result = JSON.getString("Result");
								Toast.makeText(LoginActivity.this, Result, Toast.LENGTH_SHORT).show();							
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

	};
	/**
	 * Shows mes in a non-cancelable dialog built from custom_alert, so only the close image
	 * dismisses it.
	 */
	public void alertTips(String mes) {
		RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater
				.from(this).inflate(R.layout.custom_alert, null);
		final Dialog builder = new AlertDialog.Builder(this).create();
		builder.setCancelable(false);
		builder.show();
		// Set after show() so the custom layout replaces the content the dialog builds while
		// showing.
		builder.getWindow().setContentView(relativeLayout);
		ImageView closeImg = (ImageView) relativeLayout
				.findViewById(R.id.closeImg);
		TextView title = (TextView) relativeLayout.findViewById(R.id.title);
		title.setText(mes);
		closeImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});

	}

	/**
	 * 加载框
	 */
	private void startProgressDialog() {
		// A dialog is created only when none is held; because stopProgressDialog drops the
		// reference, each login attempt gets a fresh one.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在登录……");
		}
		progressDialog.show();
	}

	/**
	 * Safe to call repeatedly; it does nothing once the reference is null.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On ACTION_DOWN the keyboard is hidden when the tap falls outside the focused EditText,
		// then the event goes to the normal Activity dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window first and fall back to onTouchEvent, without the base
		// Activity dispatch.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when v is an EditText and the touch lies outside its window bounds.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// Bounds are strict: a field at (100, 200) sized 300 by 80 spans x 100 to 400 and y
			// 200 to 280, so a touch at (250, 240) keeps the keyboard while (250, 300) or an edge
			// point hides it.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// Starts Umeng page timing for "LoginScreen", closed by the matching onPageEnd in onPause.
		MobclickAgent.onPageStart("LoginScreen"); // 统计页面
		MobclickAgent.onResume(this);
		
		JPushInterface.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Pause calls run in reverse order of the resume calls, so the page timing ends before the
		// session pause is reported.
		JPushInterface.onPause(this);
		
		MobclickAgent.onPageEnd("LoginScreen"); 
		MobclickAgent.onPause(this);
	}
}
