/*
 * Hosts the main screen: six tab fragments in one container, plus a left-hand drawer opened by an
 * animated arrow button. onCreate finds the views, reads the stored user id, and creates or
 * recovers the fragments. onTabClicked and loginBack then switch tabs by hiding the current
 * fragment and showing the one at the new index, keeping currentTabIndex and the selected tab
 * image in step. Opening the drawer with a stored uid other than "0" sends the last-read message
 * times to the server, and the reply shows or hides the new-message mark. A second back press
 * within two seconds finishes the activity.
 */
package com.example.zhagnkongISport.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.MyApplication;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.customView.DrawerArrowDrawable;
import com.example.zhagnkongISport.fragment.BaiduMapFragment;
import com.example.zhagnkongISport.fragment.GoodCoachFragment;
import com.example.zhagnkongISport.fragment.NewTrendFragment;
import com.example.zhagnkongISport.fragment.PersonalCenterFragment;
import com.example.zhagnkongISport.fragment.RecommendFragment;
import com.example.zhagnkongISport.fragment.SportCalledFragment;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页布局
 **/
public class MainFragmentActivity extends FragmentActivity
{
	/**
	 * Arrow icon on MainBackBut. Its stroke turns black while the drawer is open and white when it
	 * closes, and its shape follows the drawer's slide offset.
	 */
	private DrawerArrowDrawable drawerArrowDrawable;
	/**
	 * Set true once the drawer has slid fully open and false once fully closed, then passed to
	 * setFlip so the arrow points the matching way.
	 */
	private boolean flipped;
	private float offset;

	/**
	 * Taken from the application object in onCreate and stopped in onDestroy.
	 */
	private LocationClient mLocClient;
	/**
	 * ：动态圈有新消息的代码
	 */
	public static int MsgCount = 0;
	/**
	 * 运动召集有新消息的代码
	 */
	public static int SportMsgCount;
	/**
	 * 获取最后一次看消息的时间
	 */
	private SharedPreferences MsgSp, SportMsgSp;
	/**
	 * 新消息提示
	 **/
	private TextView NES_number;
	/**
	 * The six fragments are stored in fragments at fixed indexes: 0 recommend, 1 map, 2 good
	 * coach, 3 new trend, 4 sport called, 5 personal center.
	 */
	private BaiduMapFragment baiduMapFragment;
	private NewTrendFragment newTrendFragment;
	/**
	 * 好教练
	 */
	private GoodCoachFragment goodCoachFragment;
	/**
	 * 运动召集
	 */
	private SportCalledFragment sportCalledFragment;
	/**
	 * 个人主页
	 */
	private PersonalCenterFragment personalCenterFragment;
	private RecommendFragment recommendFragment;

	private ImageView Recommend;
	/**
	 * Tab ImageView
	 */
	private ImageView[] mainTabs;

	/**
	 * Indexed like mainTabs. index is the tab being switched to and currentTabIndex the tab shown;
	 * both start at 0, the recommend tab that init shows.
	 */
	private BaseFragmentForActivity[] fragments;
	private int index;

	/**
	 * 点击侧滑栏按钮
	 */
	private ImageView MainBackBut;
	/**
	 * Set to the live instance in onCreate, so other code can reach the activity statically.
	 */
	public static MainFragmentActivity mainFragmentActivity = null;
	private RadioGroup tabLayout;

	/**
	 * Static so other classes can close or query the drawer.
	 */
	public static DrawerLayout mDrawerLayout;

	/**
	 * The index of the currently selected tab
	 */
	private int currentTabIndex;

	/**
	 * 0 means no user is logged in; init stores "0" when no uid is saved.
	 */
	private long uid;

	private DataAccessFactory dataAccessFactory=new DataAccessFactory();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 去掉Activity上面的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main_fragment_activity);
		mainFragmentActivity = this;

		// findViews must run before the next lines, which set the arrow icon on MainBackBut.
		findViews();

		// 获立DrawerToggle图标
		drawerArrowDrawable = new DrawerArrowDrawable(getResources());
		// 设置线条颜色（图标为白色）
		drawerArrowDrawable.setStrokeColor(getResources().getColor(R.color.white));
		// 设置SimpleDrawerToggle图标
		MainBackBut.setImageDrawable(drawerArrowDrawable);
		// 3,最后用init初始化
		init();

		/*
		  获得百度地图扫描器
		 */
		mLocClient = ((MyApplication) getApplication()).mLocClient;

		/*
		 * 获取最后一次看动态圈消息的时间与运动召集消息的时间
		 */
		MsgSp = getSharedPreferences("LastMsgTime", MODE_PRIVATE);
		// The preferences are read only when the drawer opens, which can happen only after
		// onCreate has set them here.
		SportMsgSp = getSharedPreferences("SportLastMsgTime", MODE_PRIVATE);

	}

	/**
	 * Switches to the tab named by the current intent's "index" extra. If the extra is missing or
	 * empty, index keeps its last value. For example, extra "5" while tab 0 is shown hides
	 * fragment 0, shows fragment 5 and selects tab image 5.
	 */
	private void loginBack()
	{
		/**
		 * uid：用户
		 * index：登录动作点击碎片
		 */
		String id = LocalDataObj.GetUserLocalData("uid");
		// Expects the stored uid to be numeric; init stores "0" when it was absent.
		uid = Long.parseLong(id);

		String str = getIntent().getStringExtra("index");

		// "".equals(null) is false, so a null extra passes the first test and is then stopped by
		// the null check before parsing.
		if (!"".equals(str) && str != null)
			index = Integer.parseInt(getIntent().getStringExtra("index"));

		if (index >= 0)
		{
			// Reselecting the shown tab skips the transaction, but the tab images are still
			// refreshed and the drawer is still closed.
			if (currentTabIndex != index)
			{
				FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
				trx.hide(fragments[currentTabIndex]);
				// Normally already added, since init adds all six fragments.
				if (!fragments[index].isAdded())
				{
					trx.add(R.id.fragment_container, fragments[index]);
				}
				fragments[index].InitViewWithMenu();
				trx.show(fragments[index]).commit();
			}
			mainTabs[currentTabIndex].setSelected(false);
			mainTabs[index].setSelected(true);
			currentTabIndex = index;
			// The drawer is closed after every switch, including a reselection.
			mDrawerLayout.closeDrawers();
		}
	}

	/**
	 * 这是检测是否有新的消息的方法，
	 * 把最后一次看消息的时间发给后台，查询是否有新消息
	 **/
	private void getIsNewMessageCount()
	{
		// 取出最后一次看消息的时间并写到服务器
		String LastMsgTime = MsgSp.getString("Msg_Last_Time", "");
		// Each time defaults to an empty string when it was never saved.
		String SportLastMsgTime = SportMsgSp.getString("Sport_Msg_Last_Time", "");
		JSONArray jsonArray = new JSONArray();
		// The array is sent in the order [sport time, dynamic-circle time], for example ["a","b"].
		jsonArray.put(SportLastMsgTime);
		jsonArray.put(LastMsgTime);
		/**
		 *
		 * 1,读取本地用户ID
		 * 2,['Active','Chat'],活动和聊天
		 * 3,读取接口数据
		 */
		long MyUserId = Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
		String Params = jsonArray.toString();
		// The reply is handled by Get_User_Message_Count_V2_Listener, which updates NES_number.
		dataAccessFactory.Get_Active_Message_View(MainFragmentActivity.this, MyUserId, "Get_User_Message_Count_V2", Params, Get_User_Message_Count_V2_Listener);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Push and analytics hooks, paired with the same calls in onPause.
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent makes loginBack read the extras of this new intent rather than those of the
		// intent that started the activity.
		setIntent(intent);
		loginBack();
	}

	/**
	 * 1，找出布局文件中的图片
	 */
	private void findViews()
	{
		MainBackBut = (ImageView) findViewById(R.id.MainBackBut);
		tabLayout = (RadioGroup) findViewById(R.id.tab_layout);
		MainBackBut.setOnClickListener(onClickListener);
		NES_number = (TextView) findViewById(R.id.NES_number);
	}

	/**
	 * 2,对不同的视图进行初始化
	 */
	private void init()
	{
		// A missing or empty uid is stored as "0", so later Long.parseLong calls on it find a
		// number.
		String id = LocalDataObj.GetUserLocalData("uid");
		if (id != null && !id.equals(""))
		{
			uid = Long.parseLong(id);
		} else
		{
			uid = 0;
			LocalDataObj.SetUserLocalData("uid", String.valueOf(uid));
		}

		// The order matches fragments, so mainTabs[i] is the image for fragments[i].
		mainTabs = new ImageView[6];
		mainTabs[0] = (ImageView) findViewById(R.id.Recommend);
		mainTabs[1] = (ImageView) findViewById(R.id.SearchPlace);
		mainTabs[2] = (ImageView) findViewById(R.id.Good_coach);
		mainTabs[3] = (ImageView) findViewById(R.id.SportZone);
		mainTabs[4] = (ImageView) findViewById(R.id.HotSport);
		mainTabs[5] = (ImageView) findViewById(R.id.PersonalCenter);
		mainTabs[0].setSelected(true);

		Recommend = (ImageView) findViewById(R.id.Recommend);
		Recommend.setSelected(true);
		// After a turn of the screen or a process restore the fragment manager has brought the six
		// back: those are used, not added a second time.
		FragmentManager fm = getSupportFragmentManager();
		boolean restored = fm.findFragmentByTag("0") != null;
		recommendFragment = restored ? (RecommendFragment) fm.findFragmentByTag("0") : new RecommendFragment();
		baiduMapFragment = restored ? (BaiduMapFragment) fm.findFragmentByTag("1") : new BaiduMapFragment();
		newTrendFragment = restored ? (NewTrendFragment) fm.findFragmentByTag("3") : new NewTrendFragment();
		goodCoachFragment = restored ? (GoodCoachFragment) fm.findFragmentByTag("2") : new GoodCoachFragment();
		sportCalledFragment = restored ? (SportCalledFragment) fm.findFragmentByTag("4") : new SportCalledFragment();
		personalCenterFragment = restored ? (PersonalCenterFragment) fm.findFragmentByTag("5") : new PersonalCenterFragment();
		// Tags are the tab indexes as strings, so the fragment tagged "i" sits at fragments[i].
		fragments = new BaseFragmentForActivity[]{recommendFragment, baiduMapFragment, goodCoachFragment, newTrendFragment, sportCalledFragment, personalCenterFragment};

		// All six fragments are added once here, each under its tab index, and only hidden or
		// shown afterwards, so the isAdded checks when switching tabs are normally true.
		FragmentTransaction trx = fm.beginTransaction();
		if (!restored)
		{
			trx.add(R.id.fragment_container, recommendFragment, "0").add(R.id.fragment_container, baiduMapFragment, "1").add(R.id.fragment_container, goodCoachFragment, "2").add(R.id.fragment_container, newTrendFragment, "3").add(R.id.fragment_container, sportCalledFragment, "4").add(R.id.fragment_container, personalCenterFragment, "5");
		}
		// Recommend is shown after restore too, matching currentTabIndex, which starts at 0 in
		// each new instance.
		trx.hide(baiduMapFragment).hide(newTrendFragment).hide(goodCoachFragment).hide(sportCalledFragment).hide(personalCenterFragment).show(recommendFragment).commit();

		mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawerlayout2);

		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener()
		{
			public void onDrawerOpened(View drawerView)
			{
				// A stored uid of "0" means nobody is logged in, so no message count is requested.
				if (!LocalDataObj.GetUserLocalData("uid").equals("0"))
				{
					getIsNewMessageCount();
				}
				// 设置SimpleDrawerToggle颜色
				drawerArrowDrawable.setStrokeColor(getResources().getColor(R.color.black));
				MainBackBut.setSelected(true);
			}

			public void onDrawerClosed(View drawerView)
			{
				MainBackBut.setSelected(false);
				// 设置SimpleDrawerToggle颜色
				drawerArrowDrawable.setStrokeColor(getResources().getColor(R.color.white));
			}

			public void onDrawerStateChanged(int newState)
			{

			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset)
			{
				// The offset runs from 0 (closed) to 1 (open) and drives the arrow's shape through
				// setParameter.
				offset = slideOffset;
				// Sometimes slideOffset ends up so close to but not quite 1 or 0.
				if (slideOffset >= .995)
				{
					flipped = true;
					drawerArrowDrawable.setFlip(flipped);
				} else if (slideOffset <= .005)
				{
					flipped = false;
					drawerArrowDrawable.setFlip(flipped);
				}
				drawerArrowDrawable.setParameter(offset);
			}
		});

	}

	private View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			switch (view.getId())
			{
				case R.id.MainBackBut:
					// isDrawerVisible is also true while the drawer is partly open, so a tap
					// mid-slide closes it.
					if (mDrawerLayout.isDrawerVisible(Gravity.START))
					{
						drawerArrowDrawable.setStrokeColor(getResources().getColor(R.color.white));
						mDrawerLayout.closeDrawer(Gravity.START);
					} else
					{
						drawerArrowDrawable.setStrokeColor(getResources().getColor(R.color.black));
						mDrawerLayout.openDrawer(Gravity.START);
					}
					break;
				default:
					break;
			}
		}
	};

	/*
	  * 点击事件系列
	  */
	public void onTabClicked(View view)
	{

		// An id not listed below leaves index at its last value.
		switch (view.getId())
		{
			case R.id.Recommend:
				//教练推荐
				index = 0;
				break;
			case R.id.SearchPlace:
				//发现场馆
				index = 1;
				break;
			case R.id.Good_coach:
				//找好教练
				index = 2;
				break;
			case R.id.SportZone:
				//动态圈
				index = 3;
				break;
			case R.id.HotSport:
				//召集活动
				index = 4;
				break;
			case R.id.PersonalCenter:
				String id = LocalDataObj.GetUserLocalData("uid");
				uid = Long.parseLong(id);
				// Without a login, the personal center is not shown: LoginActivity starts with an
				// ActivityTag extra, and the method returns before any tab state changes.
				if (uid == 0)
				{
					mDrawerLayout.closeDrawers();
					Intent intent = new Intent(MainFragmentActivity.this, LoginActivity.class);
					intent.putExtra("ActivityTag", "PersonalCenterFragment");
					startActivity(intent);
					return;
				} else
				{
					index = 5;
				}
				break;
		}

		// Same switching steps as in loginBack.
		if (currentTabIndex != index)
		{
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			if (!fragments[index].isAdded())
			{
				trx.add(R.id.fragment_container, fragments[index]);
			}
			fragments[index].InitViewWithMenu();
			trx.show(fragments[index]).commit();
		}
		mainTabs[currentTabIndex].setSelected(false);
		// 把当前tab设为选中状态
		mainTabs[index].setSelected(true);
		currentTabIndex = index;

		mDrawerLayout.closeDrawers();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mLocClient.stop();
	}

	/**
	 * 程序退出标记
	 */
	private static Boolean isExit = false;

	/**
	 * 按两次退出程序函数
	 */
	private void exitBy2Click()
	{
		// The first press sets isExit, shows a hint and schedules a reset after 2000 ms. For
		// example, presses at 0 ms and 1500 ms exit, but presses at 0 ms and 2500 ms only show the
		// hint again.
		if (!isExit)
		{
			isExit = true; // 准备退出
			Toast.makeText(this, R.string.exitHint, Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					isExit = false; // 取消退出
				}
			}, 2000);
		} else
		{
			// Analytics are told the process is ending before the activity finishes.
			MobclickAgent.onKillProcess(this);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			exitBy2Click();
		}
		return false;
	}

	/*
	  * 监听新消息条数
	  */
	private LoadDataListener Get_User_Message_Count_V2_Listener = new LoadDataListener()
	{

		// Reads Code, then Result.Active and Result.Chat. The mark shows if either count is
		// non-zero, so Active 0 with Chat 2 shows it; both zero or a non-zero Code hide it. A null
		// m_date or a missing key leaves the mark unchanged.
		@Override
		public void loadComplete(String key, String tag, M_Date m_date, boolean isSuccess)
		{

			if (m_date != null)
			{
				String data = m_date.getParams();
				JSONObject JSON = JsonUtils.Str2Json(data);
				try
				{
					int Code = JSON.getInt("Code");
					if (Code == 0)
					{
						JSON = JSON.getJSONObject("Result");
						int ActiveNum = JSON.getInt("Active");
						int ChatNum = JSON.getInt("Chat");
						if (ActiveNum != 0)
						{
							NES_number.setVisibility(View.VISIBLE);
						} else if (ChatNum != 0)
						{
							NES_number.setVisibility(View.VISIBLE);
						} else
						{
							NES_number.setVisibility(View.GONE);
						}
					} else
					{
						NES_number.setVisibility(View.GONE);
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	};
}
