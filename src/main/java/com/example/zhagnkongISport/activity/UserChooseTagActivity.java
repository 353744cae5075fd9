/*
 * Runs the last step of sign-up: it fetches the list of sport tags, lets the user toggle tags in a
 * grid, and sends the registration with the chosen tag ids. initView wires up two things: the tag
 * request, whose listener fills tagList and builds ChooseTagAdapter, and the grid click handler,
 * which keeps MyChooseTag and each TagBean's choose flag in step. Pressing intoBut posts a
 * positional JSON array built from the RegisterDataBean passed in by the intent. registerListener
 * then writes the returned profile into LocalDataObj, sets the push alias and opens the next
 * screen by role, or shows the server's message in alertTips.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.MyApplication;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.adapter.ChooseTagAdapter;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.GetDateBolean;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.RegisterDataBean;
import com.example.zhagnkongISport.util.SwitchAnimationUtil;
import com.example.zhagnkongISport.util.TagBean;
import com.example.zhagnkongISport.util.userinfo.UserInfoFirst;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserChooseTagActivity extends Activity {
	private ImageView backBut;// 返回键
	private Button intoBut;// 进入首页按钮
	private GridView choose_tag_gridview;
	private SimpleAdapter simpleAdapter;
	private int[] tagIds;
	private JSONArray jsonArray, jsonArray1;
	private String nickname, data;
	private long uid;
	private JSONObject JSON;
	/**
	 * One-element counter raised on each selection and lowered on each deselection, so it follows
	 * MyChooseTag.size() as long as toggles go through the click handler.
	 */
	private int[] Num = new int[1];// 标记选中的标签个数
	/**
	 * Ids of the selected tags in the order they were picked; this order becomes the order of the
	 * tag array sent to Register.
	 */
	private ArrayList<Integer> MyChooseTag = new ArrayList<Integer>();
	private ArrayList<TagBean> tagList = new ArrayList<TagBean>();
	private ChooseTagAdapter adapter;
	private RegisterDataBean registerDataBean;// 用户个人信息
	private UserInfoFirst userInfoFirst;
	private SwitchAnimationUtil mSwitchAnimationUtil;
	private LoadDataListener loadListener;
	/**
	 * Stores the listener in loadListener; it must run before the Get_Active_Tag_View call, which
	 * passes that field.
	 */
	private void setLoadDataComplete(
			LoadDataListener loadListener) {
		this.loadListener = loadListener;
	}
	
	DataAccessFactory dataAccessFactory = new DataAccessFactory();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_choose_tag_activity);
		initView();
	}

	private void initView() {
		String id = LocalDataObj.GetUserLocalData("uid");
		// Long.parseLong throws if no numeric "uid" has been stored locally, so this screen needs
		// one to exist before it opens.
		uid = Long.parseLong(id);
		// 返回键
		backBut = (ImageView) findViewById(R.id.backBut);
		backBut.setOnClickListener(onClickListener);
		// 进入首页按钮
		intoBut = (Button) findViewById(R.id.intoBut);
		intoBut.setOnClickListener(onClickListener);

		// 获取注册参数
		registerDataBean = (RegisterDataBean) getIntent().getSerializableExtra(
				"registerDataBean");
		choose_tag_gridview = (GridView) findViewById(R.id.sport_mark_gridview);

		setLoadDataComplete(new LoadDataListener() {
			@Override
			public void loadComplete(String Name, String Params, M_Date m_date,
					boolean IsNewData) {
				if (m_date != null) {
					if (Name.equals("Get_Active_Tag_View")) {
						data = m_date.getParams();
						JSON = JsonUtils.Str2Json(data);
						try {
								// Each element of "Result" needs an integer "Id" and a string
								// "Title". A missing field throws JSONException, which ends the
								// loop before the adapter is built, so the grid gets no adapter.
								JSONArray jsonArray = JSON.getJSONArray("Result");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSON = jsonArray.getJSONObject(i);
									int tagId = JSON.getInt("Id");
									String tagName = JSON.getString("Title");
									TagBean tagBean = new TagBean();
									tagBean.setTitle(tagName);
									tagBean.setId(tagId);
									tagList.add(tagBean);
								}
							adapter = new ChooseTagAdapter(UserChooseTagActivity.this, tagList);
							choose_tag_gridview.setAdapter(adapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		dataAccessFactory.Get_Active_Tag_View(UserChooseTagActivity.this,0, "Get_Active_Tag_View", "",loadListener);
 
		// 标签的点击事件
		choose_tag_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// position indexes tagList, the same list the adapter was built from, so the bean
				// matches the tapped cell.
				final TagBean bean = tagList.get(position);
				boolean isChoose = bean.isChoose();
				if (isChoose) {
					// Deselect: drop the tag's id from MyChooseTag, clear the flag and redraw the
					// grid.
					for (int i = 0; i < MyChooseTag.size(); i++) {
						if (MyChooseTag.get(i) == bean.getId()) {
							MyChooseTag.remove(i);
						}
					}
					bean.setChoose(false);
					adapter.notifyDataSetChanged();
					Num[0] = Num[0] - 1;
				} else {
					Num[0] = Num[0] + 1;
					MyChooseTag.add(bean.getId());
					bean.setChoose(true);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The null check makes the scale-in animation run only on the first focus change, not each
		// time the window regains focus.
		if (this.mSwitchAnimationUtil == null) {
			this.mSwitchAnimationUtil = new SwitchAnimationUtil();
			this.mSwitchAnimationUtil
					.startAnimation(this.getWindow().getDecorView(),
							SwitchAnimationUtil.AnimationType.SCALE);

		}
	}
	// 注册结果回调
	private LoadDataListener registerListener = new LoadDataListener() {
		@Override
		public void loadComplete(String Name, String Params, M_Date m_date,
				boolean IsNewData) {
			if (m_date != null) {
				if (Name.equals("Register")) {
					data = m_date.getParams();
					JSON = JsonUtils.Str2Json(data);
					if (data != null) {
						String userInfo = JSON.toString();
						Gson gson = new Gson();
						// GetDateTrueORFalse decides from the full response text whether
						// registration succeeded.
						boolean isSuccess = GetDateBolean
								.GetDateTrueORFalse(UserChooseTagActivity.this,userInfo);
						if (isSuccess) {
							userInfoFirst = gson.fromJson(userInfo,
									UserInfoFirst.class);
							long MemberId;
							int Role, Price, UserSex;
							String UserNick, HeadPhoto;
							String PriceText = "";
							String AuthInfo = "";
							MemberId = userInfoFirst.Result.getMemberId();
							UserNick = userInfoFirst.Result.getUserNick();
							HeadPhoto = userInfoFirst.Result.getHeadPhoto();
							UserSex = userInfoFirst.Result.getUserSex();
							Role = userInfoFirst.Result.getRole();
							int[] TagId = userInfoFirst.Result.getTags();
							// 标签
							jsonArray = new JSONArray();
							for (int i = 0; i < TagId.length; i++) {
								jsonArray.put(TagId[i]);
							}
							String TagIds = jsonArray.toString();
							// 标签
							LocalDataObj.SetUserLocalData("Tags", TagIds);
							// 认证信息与价格，缺失时保存空串
							if (userInfoFirst.Result.Info != null) {
								Price = userInfoFirst.Result.Info.getPrice();
								PriceText = String.valueOf(Price);
								AuthInfo = userInfoFirst.Result.Info
										.getAuth_Info();
							}
							LocalDataObj.SetUserLocalData("AuthInfo",
									AuthInfo);
							LocalDataObj.SetUserLocalData("Price",
									PriceText);
							LocalDataObj.SetUserLocalData("City",
									MyApplication.GetInstance().City);
							// Replaces the "uid" read in initView with the new member id; the push
							// alias below reads it back, so this write must come first.
							LocalDataObj.SetUserLocalData("uid",
									String.valueOf(MemberId));
							// Keeps the value PassHash derives from the member id and the entered
							// password.
							LocalDataObj.SetUserLocalData("pass",
									LocalDataObj.PassHash(MemberId, registerDataBean.getPassword()));
							LocalDataObj.SetUserLocalData("UserNick", UserNick);
							LocalDataObj.SetUserLocalData("HeadPhoto",
									HeadPhoto);
							LocalDataObj.SetUserLocalData("UserSex",
									String.valueOf(UserSex));
							LocalDataObj.SetUserLocalData("Role",
									String.valueOf(Role));
							MyApplication.GetInstance().SetJpushAlias(
									LocalDataObj.GetUserLocalData("uid"));
							// A Role equal to Constant.NORMAL_COACH opens
							// TeacherChooseTagActivity; every other role opens
							// MainFragmentActivity. finish() then removes this screen from the
							// back stack.
							Intent intent = new Intent(
									UserChooseTagActivity.this,
									Role == Constant.NORMAL_COACH ? TeacherChooseTagActivity.class : MainFragmentActivity.class);
							startActivity(intent);
							Toast.makeText(UserChooseTagActivity.this, "注册成功",
									Toast.LENGTH_SHORT).show();
							finish();
						} else {
							// Failure path: a nonzero "Code" shows the "Result" text in a dialog;
							// a Code of 0 shows nothing, and a missing field only prints the
							// exception.
							try {
								int Code = JSON.getInt("Code");
								if (Code != 0) {
									String Result = JSON.getString("Result");
									alertTips(Result);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}

	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.backBut:// 返回键
				finish();
				break;
			case R.id.intoBut:
				nickname = registerDataBean.getUserNick();
				// Copies the selected ids into tagIds and into a JSON array, keeping selection
				// order.
				tagIds = new int[MyChooseTag.size()];
				jsonArray1 = new JSONArray();
				jsonArray = new JSONArray();
				for (int i = 0; i < MyChooseTag.size(); i++) {
					tagIds[i] = MyChooseTag.get(i);
					jsonArray1.put(tagIds[i]);
				}
				// At least one tag is required. The request is a positional array, e.g. [1, phone,
				// password, nick, sex, role, [3,7], code], so each value's meaning comes from its
				// index.
				if (tagIds.length > 0) {
					jsonArray.put(1);
					jsonArray.put(registerDataBean.getIphone());
					jsonArray.put(registerDataBean.getPassword());
					jsonArray.put(nickname);
					jsonArray.put(registerDataBean.getUserSex());
					jsonArray.put(registerDataBean.getRole());
					jsonArray.put(jsonArray1);
					jsonArray.put(registerDataBean.getCode());
					String params = jsonArray.toString();
					// Passes the uid read from local storage in initView; the result arrives in
					// registerListener.
					dataAccessFactory.Register(UserChooseTagActivity.this, uid, "Register", params, registerListener);
				} else {
					Toast.makeText(UserChooseTagActivity.this, "请选择标签",Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * Shows mes in a custom dialog. setContentView on the window comes after show(), so the
	 * inflated layout replaces the builder's default content. With setCancelable(false) the back
	 * key does not close it; only closeImg does.
	 */
	public void alertTips(String mes) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.custom_alert, null);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dlg = builder.create();
		dlg.setCancelable(false);
		dlg.show();
		dlg.getWindow().setContentView(layout);
		// 为確认框设置内容
		ImageView closeImg = (ImageView) layout.findViewById(R.id.closeImg);
		TextView title = (TextView) layout.findViewById(R.id.title);
		title.setText(mes);
		// 关闭alert对话框架
		closeImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
	@Override
	protected void onResume() {
	    super.onResume();
	    // The page name given here must match the one passed to onPageEnd in onPause so the
	    // analytics page is paired.
	    MobclickAgent.onPageStart("UserChooseTagScreen"); 
	    MobclickAgent.onResume(this);  
	    JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    JPushInterface.onPause(this);
	    MobclickAgent.onPageEnd("UserChooseTagScreen");
	    MobclickAgent.onPause(this);
	  
	}
}
