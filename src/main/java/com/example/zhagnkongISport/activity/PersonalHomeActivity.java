/*
 * Shows another member's profile page, identified by the "UserId" intent extra, and lets the
 * viewer support them, start a chat, see their tags or route to their venue. initData sends
 * requests through DataAccessFactory: one for the member's info, one for their support count and
 * one to check whether the viewer already supported them. Each answer comes back to its own
 * LoadDataListener, which parses the JSON reply and fills the views found in initView. The
 * member-info answer can start a further venue lookup whose coordinates enable the map button.
 * Actions that need a signed-in viewer send them to LoginActivity when the locally stored uid is
 * 0.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.customView.BaseHeadImg;
import com.example.zhagnkongISport.customView.CustomPhotoContent;
import com.example.zhagnkongISport.customView.PersonalScrollView;
import com.example.zhagnkongISport.customView.TagView;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageData;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageDataFirst;
import com.example.zhagnkongISport.util.userinfoV2.GetUserInfoV2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能描叙：个人中心页面
 */

public class PersonalHomeActivity extends Activity implements PersonalScrollView.OnScrollListener
{
	
	/**
	 * Screen width in pixels; both initView and initData fill it from the default display.
	 */
	private int MyPhoneWidth;
	private ArrayList ImgArray = new ArrayList();
	private long mSwapMs = 10000L;
	/**
	 * Bounds used by pickScale; see there for the range it actually yields.
	 */
	private float maxScaleFactor = 1.5f;
	private float minScaleFactor = 1.2f;

	private final Random random = new Random();
	private LinearLayout mContainer = null;
	private FrameLayout frameLayout;

	private ImageView backBut;
	private ImageView contact_but;
	private ImageView suppot_imgview;
	private ImageView map_img;
	private ImageView accompany_imageview;

	private TextView joinCount_TextView;
	private TextView createCount_TextView;
	private TextView titleBar_text;
	private TextView supportNum_TextView;
	private TextView tag_item_text;
	private TextView EditName_ItemTextview;
	private TextView recommend_item_textview;
	private TextView workplaceName_textview;

	private LinearLayout price_layout;
	private LinearLayout EditCoachYear_layout;
	private LinearLayout EditAge_Layout;
	private LinearLayout TeachArea_Layout;
	private LinearLayout TeachMethod_Layout;
	private LinearLayout OrganizationAddres_Layout;
	private LinearLayout workplace_Layout;

	/**
	 * Raw text of the last reply; every listener overwrites it before parsing, so it carries
	 * nothing between callbacks.
	 */
	private String data;
	private String HeadImagePath;
	private String UserName;
	/**
	 * Holds the price as text from the member info; the info listener maps "0" and "-1" to fixed
	 * labels and adds a per-hour unit to any other value.
	 */
	private String Price = "免费";
	private String SportManifesto;
	private String City;
	private TextView Location;
	private TextView UserName_TextView;
	private TextView Tag_TextView;
	private TextView CoachYears;
	private TextView price_text;
	private TextView SportManifesto_TextView;

	/**
	 * 1 or 0 picks the accompany badge; any other value leaves the badge image as the layout set
	 * it.
	 */
	private int IsAccompany;
	private int createCount;
	private int joinCount;
	private int imgIndex = 0;

	private String Address;
	private TextView AuthText;
	private String AuthInfo;

	private TextView EditName;
	private TextView EditAge;
	private TextView TeachArea;
	private TextView TeachMethod;
	private TextView OrganizationAddres;

	private String CocahYear;
	private String Age;
	private String TeachMode;
	private String TeachAreas;
	/**
	 * Venue coordinates stay 0 until Get_PoiInfo_Listener answers; the map click reads them to
	 * decide whether a route can be shown.
	 */
	private double OrganzationLat;
	private double OrganzationLng;
	/**
	 * Venue id from the member info; a venue lookup starts only when it is non-null and non-empty.
	 */
	private String poiUid;
	private ViewGroup UserTagList;

	/**
	 * Tag ids of the viewed member, used both for the tag text and as the extra sent to
	 * UserTagActivity.
	 */
	private int[] TagIds;
	private int Role = Constant.NORMAL_USER;
	private int Sex = Constant.UserSex_MALE;
	/**
	 * Id of the member being viewed; 0 when the intent carries no "UserId" extra.
	 */
	private long otherId;

	/**
	 * Mirrors the selected state of the support image, so a second support request is refused
	 * locally.
	 */
	private Boolean isSupportMember = false;
	private ImageView SexImg;
	private PersonalScrollView myScrollView;
	private BaseHeadImg HeadImg;
	private MebmberMessageData mebmberMessageData;
	/**
	 * Scratch JSON holders shared by all requests and callbacks; each user reassigns them before
	 * reading, so none relies on a value left by another.
	 */
	private JSONArray jsonArray;
	private JSONArray jsonArray1;
	private JSONObject JSON;

	DataAccessFactory dataAccessFactory = new DataAccessFactory();
	private TagView tagView = new TagView();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personal_home_activity);
		// Views are looked up first because the requests started in initData answer into those
		// views.
		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */

	private void initView()
	{

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		MyPhoneWidth = dm.widthPixels;
		mContainer = (LinearLayout) findViewById(R.id.container);
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		price_layout = (LinearLayout) findViewById(R.id.price_layout);
		EditCoachYear_layout = (LinearLayout) findViewById(R.id.EditCoachYear_layout);
		EditAge_Layout = (LinearLayout) findViewById(R.id.EditAge_Layout);
		TeachArea_Layout = (LinearLayout) findViewById(R.id.TeachArea_Layout);
		TeachMethod_Layout = (LinearLayout) findViewById(R.id.TeachMethod_Layout);
		OrganizationAddres_Layout = (LinearLayout) findViewById(R.id.OrganizationAddres_Layout);
		workplace_Layout = (LinearLayout) findViewById(R.id.workplace_Layout);

		workplaceName_textview = (TextView) findViewById(R.id.workplaceName_textview);
		UserName_TextView = (TextView) findViewById(R.id.name);
		EditName_ItemTextview = (TextView) findViewById(R.id.EditName_ItemTextview);
		Location = (TextView) findViewById(R.id.Location);
		AuthText = (TextView) findViewById(R.id.auth_text);
		SportManifesto_TextView = (TextView) findViewById(R.id.SportManifesto);
		joinCount_TextView = (TextView) findViewById(R.id.joinCount);
		createCount_TextView = (TextView) findViewById(R.id.createCount);
		price_text = (TextView) findViewById(R.id.price_text);
		titleBar_text = (TextView) findViewById(R.id.TitleBar_text);
		tag_item_text = (TextView) findViewById(R.id.tag_item_text);
		Tag_TextView = (TextView) findViewById(R.id.Tag_TextView);
		CoachYears = (TextView) findViewById(R.id.CoachYears);
		recommend_item_textview = (TextView) findViewById(R.id.recommend_item_textview);
		supportNum_TextView = (TextView) findViewById(R.id.supportNum_TextView);

		EditName = (TextView) findViewById(R.id.EditName);
		EditAge = (TextView) findViewById(R.id.EditAge);
		TeachArea = (TextView) findViewById(R.id.TeachArea);
		TeachMethod = (TextView) findViewById(R.id.TeachMethod);
		OrganizationAddres = (TextView) findViewById(R.id.OrganizationAddres);
		accompany_imageview = (ImageView) findViewById(R.id.accompany_imageview);
		HeadImg = (BaseHeadImg) findViewById(R.id.HeadImg);
		backBut = (ImageView) findViewById(R.id.backBut);
		SexImg = (ImageView) findViewById(R.id.SexImg);
		UserTagList = (ViewGroup) findViewById(R.id.user_tag_list);
		contact_but = (ImageView) findViewById(R.id.contact_but);
		suppot_imgview = (ImageView) findViewById(R.id.suppot_imgview);
		map_img = (ImageView) findViewById(R.id.map_img);

		// One shared listener handles all five clickable views and tells them apart by view id.
		backBut.setOnClickListener(onClickListener);
		contact_but.setOnClickListener(onClickListener);
		UserTagList.setOnClickListener(onClickListener);
		suppot_imgview.setOnClickListener(onClickListener);
		map_img.setOnClickListener(onClickListener);

	}

	/**
	 * 初始化数据
	 */
	private void initData()
	{

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		MyPhoneWidth = dm.widthPixels;

		Intent intent = getIntent();
		// A missing extra gives 0, which then becomes the id sent in every request below.
		otherId = intent.getLongExtra("UserId", 0);

		// Request params are a JSON array holding the single member id, e.g. otherId 42 gives
		// "[42]".
		jsonArray = new JSONArray();
		jsonArray.put(otherId);
		String Params = jsonArray.toString();
		// The signed-in uid is stored as text and parsed here; 0 stands for no signed-in user
		// throughout this class.
		long uid = Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
		dataAccessFactory.Get_Member_Info(this, uid, "1", "Get_Member_Info_V2", Params, Get_Member_Info_Listener);
		dataAccessFactory.Get_Member_Support_Count(this, uid, "0", "Get_Member_Support_Count", Params, Get_Member_Support_Count_Listener);
		// Sets the initial selected state of the support button from the server's answer.
		isSupport();
	}

	/**
	 * 点赞
	 */

	private void DoMemberSupport()
	{
		long uid = Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
		jsonArray = new JSONArray();
		jsonArray.put(otherId);
		String Params = jsonArray.toString();
		// The on-screen count and selected state change only when Do_Support_Member_Listener sees
		// Code 0.
		dataAccessFactory.Support_Member(this, uid, "Support_Member", Params, Do_Support_Member_Listener);
	}

	/**
	 * 判断是否点赞
	 */

	private void isSupport()
	{
		long uid = Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
		jsonArray = new JSONArray();
		jsonArray.put(otherId);
		String Params = jsonArray.toString();
		dataAccessFactory.Check_Member_Support(this, uid, "Check_Member_Support", Params, Check_Member_Support_Listener);
	}

	/**
	 * 获取机构信息
	 */

	private void PoiInfo(String poiUid)
	{
		long uid = Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
		jsonArray = new JSONArray();
		// The venue id is put as a string, so it appears quoted inside the JSON array.
		jsonArray.put(poiUid);
		String Params = jsonArray.toString();
		dataAccessFactory.Get_Venue_List_View_From_ID(this, uid, "0", "Get_Venue_List_View_From_ID", Params, Get_PoiInfo_Listener);
	}

	/**
	 * onClick事件
	 */

	private View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.backBut:
				finish();
				break;
			case R.id.map_img:

				// The venue's coordinates stay 0 until its lookup has answered; without them there
				// is nothing to route to.
				if (OrganzationLat != 0 || OrganzationLng != 0)
				{

					Intent intent = new Intent(PersonalHomeActivity.this, RouteMapViewActivity.class);
					intent.putExtra("lat", OrganzationLat);
					intent.putExtra("lng", OrganzationLng);
					startActivity(intent);
				}
				else
				{
					Toast.makeText(PersonalHomeActivity.this, "您暂时还未申请认证的机构", Toast.LENGTH_SHORT).show();
				}

				break;
			case R.id.suppot_imgview:
				// A uid of 0 means nobody is signed in, so the viewer is sent to login, tagged
				// with this page's name.
				long uid = Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
				if (uid != 0)
				{
					// Until Check_Member_Support_Listener answers, the flag is false and a click
					// still sends a support request.
					if (isSupportMember)
					{
						Toast.makeText(PersonalHomeActivity.this, "您已经赞过了，不能重复哦！", Toast.LENGTH_SHORT).show();
					}
					else
					{
						DoMemberSupport();
					}
				}
				else
				{
					Intent intent1 = new Intent(PersonalHomeActivity.this, LoginActivity.class);
					intent1.putExtra("ActivityTag", "PersonalHomeActivity");
					startActivity(intent1);
				}
				break;
			case R.id.contact_but:
				long uid_from = Long.parseLong(LocalDataObj.GetUserLocalData("uid"));

				if (uid_from != 0)
				{
					// Chatting with one's own profile is refused before any request is made.
					if (uid_from == otherId)
					{
						Toast.makeText(PersonalHomeActivity.this, "不能与自己会话", Toast.LENGTH_SHORT).show();

					}
					else
					{
						jsonArray = new JSONArray();
						jsonArray.put(otherId);
						String Params = jsonArray.toString();
						// The chat id comes back in GetChatIdListener, which opens the
						// conversation.
						dataAccessFactory.Get_Member_ChatId(PersonalHomeActivity.this, uid_from, "1", "Get_Member_ChatId", Params, GetChatIdListener);
					}

				}
				else
				{
					Intent intent1 = new Intent(PersonalHomeActivity.this, LoginActivity.class);
					intent1.putExtra("ActivityTag", "PersonalHomeActivity");
					startActivity(intent1);
				}

				break;
			case R.id.user_tag_list:
				long uid_tag = Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
				Intent tagIntent;
				// The own-profile test comes first, so it wins whenever the two ids match; only
				// then is a zero uid sent to login.
				if (uid_tag == otherId)
				{
					tagIntent = new Intent(PersonalHomeActivity.this, MyTagActivity.class);
				}
				else if (uid_tag != 0)
				{
					tagIntent = new Intent(PersonalHomeActivity.this, UserTagActivity.class);
					// Passes the viewed member's tag ids so the next page can show them.
					tagIntent.putExtra("otherTagIds", TagIds);
				}
				else
				{
					tagIntent = new Intent(PersonalHomeActivity.this, LoginActivity.class);
					tagIntent.putExtra("ActivityTag", "PersonalHomeActivity");
				}
				startActivity(tagIntent);
				break;

			}
		}

	};

	/**
	 * 获取机构信息
	 */

	private LoadDataListener Get_PoiInfo_Listener = new LoadDataListener()
	{
		@Override
		public void loadComplete(String Key, String Tag, M_Date mDate, boolean bSuccess)
		{
			// A null reply is dropped without feedback; the same holds in every listener below.
			if (mDate != null)
			{
				data = mDate.getParams();
				JSON = JsonUtils.Str2Json(data);
				System.out.print("OrganzationInfo>>>>" + JSON.toString());

				try
				{
					// Only Code 0 is handled; any other code leaves the page unchanged.
					int Code = JSON.getInt("Code");
					if (Code == 0)
					{
						jsonArray = JSON.getJSONArray("Result");
						// Only the first venue in Result is used.
						JSON = jsonArray.getJSONObject(0);
						// Once set, these coordinates make the map button open
						// RouteMapViewActivity.
						OrganzationLat = JSON.getDouble("Lat");
						OrganzationLng = JSON.getDouble("Lng");
						Address = JSON.getString("Title");
						// Replaces the address text the member-info listener may already have
						// written with the venue's Title.
						workplaceName_textview.setText(Address);
					}

				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * 获取被点赞数
	 */

	private LoadDataListener Get_Member_Support_Count_Listener = new LoadDataListener()
	{
		@Override
		public void loadComplete(String Key, String Tag, M_Date mDate, boolean bSuccess)
		{
			if (mDate != null)
			{
				data = mDate.getParams();
				JSONObject JSON_Count = JsonUtils.Str2Json(data);
				try
				{
					int Code = JSON_Count.getInt("Code");
					if (Code == 0)
					{
						jsonArray = JSON_Count.getJSONArray("Result");
						JSON = jsonArray.getJSONObject(0);
						// The Support count is an int in the first Result element and is shown as
						// plain text.
						String supportNum = String.valueOf(JSON.getInt("Support"));
						supportNum_TextView.setText(supportNum);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * 点赞
	 */

	private LoadDataListener Do_Support_Member_Listener = new LoadDataListener()
	{
		@Override
		public void loadComplete(String Key, String Tag, M_Date mDate, boolean bSuccess)
		{
			if (mDate != null)
			{
				data = mDate.getParams();
				JSONObject JSON_Count = JsonUtils.Str2Json(data);

				try
				{
					int Code = JSON_Count.getInt("Code");
					if (Code == 0)
					{
						// Checking the selected state means a repeated success adds to the count
						// only once.
						if (!suppot_imgview.isSelected())
						{
							suppot_imgview.setSelected(true);
							isSupportMember = true;
							// Adds one to the shown count by parsing its text, e.g. "7" becomes
							// "8".
							supportNum_TextView.setText(Integer.parseInt(supportNum_TextView.getText().toString()) + 1 + "");
						}

					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * 判断是否点赞
	 */

	private LoadDataListener Check_Member_Support_Listener = new LoadDataListener()
	{
		@Override
		public void loadComplete(String Key, String Tag, M_Date mDate, boolean bSuccess)
		{
			if (mDate != null)
			{
				data = mDate.getParams();
				JSONObject BaseJSON = JsonUtils.Str2Json(data);

				try
				{
					int Code = BaseJSON.getInt("Code");
					if (Code == 0)
					{
						// Result 0 means not yet supported and 1 means supported; any other value
						// keeps the current state.
						int isSupport = BaseJSON.getInt("Result");
						if (isSupport == 0)
						{
							suppot_imgview.setSelected(false);
							isSupportMember = false;

						}
						else if (isSupport == 1)
						{
							suppot_imgview.setSelected(true);
							isSupportMember = true;
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * 解析数据
	 */

	private LoadDataListener Get_Member_Info_Listener = new LoadDataListener()
	{
		@Override
		public void loadComplete(String Key, String Tag, M_Date mDate, boolean bSuccess)
		{
			if (mDate != null)
			{
				data = mDate.getParams();
				JSONObject BaseJSON = JsonUtils.Str2Json(data);
				try
				{
					int Code = BaseJSON.getInt("Code");
					if (Code == 0)
					{
						// Result holds three parts read in turn: Member for the profile, Photos
						// and Count, each keyed per member.
						JSON = BaseJSON.getJSONObject("Result");
						System.out.print("Result>>>>" + JSON.toString());
						jsonArray = JSON.getJSONArray("Member");
						// The first member object is turned back into a string because
						// GetUserInfoV2.GetResult parses text.
						String json = jsonArray.getJSONObject(0).toString();
						// 解析用户基本资料数据
						MebmberMessageDataFirst mebmberMessageDataFirst = GetUserInfoV2.GetResult(json);
						if (mebmberMessageDataFirst != null)
						{
							// The stored photo path is appended to the image server's base
							// address.
							HeadImagePath = "http://img1.demo-host.example:8097/" + mebmberMessageDataFirst.getHeadPhoto();
							UserName = mebmberMessageDataFirst.getUserNick();
							SportManifesto = mebmberMessageDataFirst.getRemark();
							// When Info is null, the coach and venue fields keep their earlier
							// values or defaults.
							if (mebmberMessageDataFirst.Info != null)
							{
								AuthInfo = mebmberMessageDataFirst.Info.getAuth_Info();
								City = mebmberMessageDataFirst.Info.getCity();
								Price = String.valueOf(mebmberMessageDataFirst.Info.getPrice());
								Age = mebmberMessageDataFirst.Info.getAge();
								CocahYear = mebmberMessageDataFirst.Info.getCocahYear();
								TeachMode = mebmberMessageDataFirst.Info.getTeachMode();
								TeachAreas = mebmberMessageDataFirst.Info.getTeachArea();
								Address = mebmberMessageDataFirst.Info.getAddress();
								poiUid = mebmberMessageDataFirst.Info.getVenueID();
								IsAccompany = mebmberMessageDataFirst.Info.IsAccompany;
							}
							// The venue lookup runs in parallel with the rest of this parsing and
							// fills the venue name and coordinates when it answers.
							if (poiUid != null && !"".equals(poiUid))
							{
								PoiInfo(poiUid);
							}

							if (IsAccompany == 1)
							{
								accompany_imageview.setImageResource(R.drawable.certification_accompany);
							}
							else if (IsAccompany == 0)
							{
								accompany_imageview.setImageResource(R.drawable.no_certification_accompany);
							}

							Role = mebmberMessageDataFirst.getRole();
							Sex = mebmberMessageDataFirst.getUserSex();
							// 获取用户标签
							TagIds = mebmberMessageDataFirst.getTags();
							HeadImg.SetImgUrl(PersonalHomeActivity.this, HeadImagePath, mebmberMessageDataFirst.getMemberId(), false, Role, true);

							if (Sex == Constant.UserSex_MALE)
							{
								SexImg.setImageResource(R.drawable.male);
							}
							else if (Sex == Constant.UserSex_WOMAN)
							{
								SexImg.setImageResource(R.drawable.woman);
							}

							// 根据角色不同显示不同文本框
							if (Role == Constant.NORMAL_COACH || Role == Constant.CERTIFICATE_COACH)
							{
								// Only certified coaches show the auth text; normal coaches hide
								// it.
								if (Role == Constant.NORMAL_COACH)
								{
									AuthText.setVisibility(View.GONE);
								}
								else
								{
									AuthText.setVisibility(View.VISIBLE);
									AuthText.setText(AuthInfo);
								}
								EditAge_Layout.setVisibility(View.VISIBLE);
								TeachArea_Layout.setVisibility(View.VISIBLE);
								TeachMethod_Layout.setVisibility(View.VISIBLE);
								OrganizationAddres_Layout.setVisibility(View.GONE);
								EditCoachYear_layout.setVisibility(View.VISIBLE);
								price_layout.setVisibility(View.VISIBLE);
								// This workplace text may later be replaced by the venue Title
								// from Get_PoiInfo_Listener.
								workplaceName_textview.setText(Address);
								CoachYears.setText(CocahYear);
								EditAge.setText(Age);
								TeachArea.setText(TeachAreas);
								TeachMethod.setText(TeachMode);

								tag_item_text.setText("教练特长");
								EditName_ItemTextview.setText("昵称");
								recommend_item_textview.setText("我的优势");
							}
							else if (Role == Constant.CERTIFICATE_ORGANIZATION)
							{
								// Organizations show their address row instead of the coach-only
								// age, area, method and years rows.
								EditAge_Layout.setVisibility(View.GONE);
								TeachArea_Layout.setVisibility(View.GONE);
								TeachMethod_Layout.setVisibility(View.GONE);
								OrganizationAddres_Layout.setVisibility(View.VISIBLE);
								EditCoachYear_layout.setVisibility(View.GONE);
								price_layout.setVisibility(View.VISIBLE);
								AuthText.setVisibility(View.VISIBLE);
								OrganizationAddres.setText(Address);
								AuthText.setText(AuthInfo);

								tag_item_text.setText("机构项目");
								EditName_ItemTextview.setText("机构名称");
								recommend_item_textview.setText("特色课程");
							}
							else if (Role == Constant.NORMAL_USER)
							{
								// EditAge_Layout is not touched for normal users, so it keeps its
								// layout visibility.
								EditCoachYear_layout.setVisibility(View.GONE);
								price_layout.setVisibility(View.GONE);
								AuthText.setVisibility(View.GONE);
								TeachArea_Layout.setVisibility(View.GONE);
								TeachMethod_Layout.setVisibility(View.GONE);
								OrganizationAddres_Layout.setVisibility(View.GONE);

								tag_item_text.setText("运动特长");
								EditName_ItemTextview.setText("昵称");
								recommend_item_textview.setText("运动宣言");

							}
							UserName_TextView.setText(UserName);
							EditName.setText(UserName);
							// 设置用户标签
							String TagString = tagView.getTagName(PersonalHomeActivity.this, TagIds);
							Tag_TextView.setText(TagString);
							// Price "0" shows a free label, "-1" a negotiable label, and e.g. "80"
							// shows as 80 per hour.
							if (Price.equals("0"))
							{
								Price = "免费";
								price_text.setText(Price);
							}
							else if (Price.equals("-1"))
							{
								Price = "面议";
								price_text.setText(Price);
							}
							else
							{
								price_text.setText(Price + "元/小时");
							}
							// "".equals goes first, so a null manifesto also falls through to the
							// null test and gets the placeholder.
							if ("".equals(SportManifesto) || SportManifesto == null)
							{
								SportManifesto = "这家伙很懒，什么也没留下...";
							}
							SportManifesto_TextView.setText(SportManifesto);
							Location.setText(City);

						}

						// Photos sit at Result.Photos["Key_" + otherId].Photos, e.g. "Key_42";
						// this runs even when the profile could not be parsed.
						JSON = new JSONObject();
						jsonArray = new JSONArray();
						JSON = BaseJSON.getJSONObject("Result");
						JSON = JSON.getJSONObject("Photos");
						JSON = JSON.getJSONObject("Key_" + otherId);
						jsonArray = JSON.getJSONArray("Photos");
						// A missing key in this chain throws JSONException, which is caught below,
						// so the counts after it are then not set.
						ImgArray = GetUserInfoV2.GetPhotoPath(jsonArray);
						if (ImgArray != null)
						{
							// CustomPhotoContent adds the photo views into mContainer.
							new CustomPhotoContent(PersonalHomeActivity.this).addPhoto(mContainer, ImgArray);
						}

						JSON = new JSONObject();
						jsonArray = new JSONArray();
						JSON = BaseJSON.getJSONObject("Result");
						// The join and create counts sit under the same per-member key in
						// Result.Count.
						JSON = JSON.getJSONObject("Count");
						JSON = JSON.getJSONObject("Key_" + otherId);
						joinCount = JSON.getInt("Join_Count");
						createCount = JSON.getInt("Creat_Count");

						joinCount_TextView.setText(String.valueOf(joinCount));
						createCount_TextView.setText(String.valueOf(createCount));
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}

	};

	/**
	 * Fades the title out over the first 48dp of scroll.
	 */
	@Override
	public void onScroll(int t)
	{
		float loc = t;
		float hideZone = dip2px(this, 48);
		// clamp receives (1, 0, ratio) as (value, min, max), which still keeps the ratio in 0..1,
		// e.g. t = 48 with hideZone 96 gives 0.5, so the title is half transparent, and t = 200
		// gives alpha 0.
		float ratio = clamp(1.0f, 0.0f, loc / hideZone);

		titleBar_text.setAlpha(1 - ratio);

	}

	private float pickScale()
	{
		// Yields 1.2 up to about 1.59, because the random part is stretched by 1.3 over the 0.3
		// gap.
		return (float) (minScaleFactor + random.nextFloat() * 1.3 * (maxScaleFactor - minScaleFactor));
	}

	private float pickTranslation(int phoneDim, float ratio)
	{
		// Gives a random shift centered on zero, e.g. width 1080 and ratio 1.5 give values from
		// -270 up to 270.
		return phoneDim * (ratio - 1.0f) * (random.nextFloat() - 0.5f);
	}

	public static float clamp(float value, float min, float max)
	{
		// Returns min when value is below it and max when value is above it, assuming min is not
		// larger than max.
		return Math.max(Math.min(value, max), min);
	}

	public static int dip2px(Context mContext, float dpValue)
	{
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel, e.g. 48dp at density 1.5 gives
		// 72.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Returns the current display width in pixels, read the same way initView and initData read
	 * it.
	 */
	private int getWinWidth()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Page start here pairs with page end in onPause so the statistics record this screen's
		// visible time.
		MobclickAgent.onPageStart("PersonalHomeScreen"); // 统计页面
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Pause and resume calls are paired with those in onResume.
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd("PersonalHomeScreen");
		MobclickAgent.onPause(this); // 统计时长
	}

	/**
	 * Handles the chat-id reply for the contact button and opens the conversation when an id comes
	 * back.
	 */
	private LoadDataListener GetChatIdListener = new LoadDataListener()
	{
		@Override
		public void loadComplete(String key, String tag, M_Date response, boolean flag)
		{
			if (response != null)
			{
				data = response.getParams();
				JSON = JsonUtils.Str2Json(data);
				try
				{
					int ResultCode = JSON.getInt("Code");
					if (ResultCode == 0)
					{
						// An empty chat id means no conversation was made, so a toast is shown
						// instead of opening the chat page.
						String ChatId = JSON.getString("Result");
						if (ChatId.length() > 0)
						{
							Intent intent = new Intent(PersonalHomeActivity.this, MyMessage_ChildActivity.class);
							intent.putExtra("ChatId", ChatId);
							intent.putExtra("otherId", otherId);
							// The chat title is the nickname loaded by the member-info listener.
							intent.putExtra("Title", UserName);
							startActivity(intent);
						}
						else
						{
							Toast.makeText(PersonalHomeActivity.this, "获取会话失败", Toast.LENGTH_SHORT).show();
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			}
		}
	};
}
