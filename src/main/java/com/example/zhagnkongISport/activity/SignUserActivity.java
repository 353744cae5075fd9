/*
 * Shows the paged list of people who joined an activity, whose id comes in the intent extra
 * "ActivityId". Each page needs two requests through DAF, both answered by LoadJoinUserListener,
 * which tells them apart by Name: "Get_Join" returns the member ids of one page, and those ids are
 * sent on as "Get_Member_Info" to fetch the profiles shown in the list. Pull-to-refresh sets
 * PageIndex to 1 and load-more adds 1, and both then call GetJoinUser. The listener clears
 * SignUserData on page 1 and appends to it on later pages. getJoinMessage is kept between the two
 * answers so the second one can read the page count.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.adapter.SignUserAdapter;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreContainer;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreHandler;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreListViewContainer;
import com.example.zhagnkongISport.customView.myRefresh.PtrDefaultHandler;
import com.example.zhagnkongISport.customView.myRefresh.PtrFrameLayout;
import com.example.zhagnkongISport.customView.myRefresh.PtrHandler;
import com.example.zhagnkongISport.customView.myRefresh.header.StoreHouseHeader;
import com.example.zhagnkongISport.customView.myRefresh.utils.LocalDisplay;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.GetDateBolean;
import com.example.zhagnkongISport.util.GetJoinMessage;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.SignUserBean;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageData;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageDataFirst;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignUserActivity extends Activity{

	/**
	 * 全城约练的参与人列表
	 */
	
	private ImageView backBut;
	private ListView SignUserList;//参与人列表
	
	/**
	 * Raw params string of the last answer, parsed into JSON just below it.
	 */
	private String data;
	private JSONObject JSON;
	private ArrayList<SignUserBean> date=new ArrayList<SignUserBean>();
	private SignUserBean signUserBean=new SignUserBean();
	private SignUserAdapter adapter;
	/**
	 * Sends both requests of a page; each answer arrives in LoadJoinUserListener.
	 */
	DataAccessFactory DAF=new DataAccessFactory();
	/**
	 * Set by the "Get_Join" answer and read again when the matching "Get_Member_Info" answer
	 * arrives, for its page count.
	 */
	private GetJoinMessage getJoinMessage;
	private String ActivityId;
	/**
	 * Parsed from the stored "uid" in initView; a value that is not a number makes Long.parseLong
	 * throw NumberFormatException.
	 */
	private long MyUserId;
	private MebmberMessageData mebmberMessageData;  //用户信息
	/**
	 * Backing list of the adapter. Row position p maps to index p-1, because the spacer header
	 * added in initRefresh takes position 0.
	 */
	private ArrayList<MebmberMessageDataFirst> SignUserData =new ArrayList<MebmberMessageDataFirst>();

	private PtrFrameLayout frame; // 刷新控件
	private StoreHouseHeader header; // 报名人列表下拉刷新头布局

	/**
	 * Starts at 1. GetJoinUser sends it, and the listener reads it to choose between replacing and
	 * appending.
	 */
	private int PageIndex=1;// 第几页
	private int PageSize=10;  //每页加载的个数
	private LoadMoreListViewContainer loadMoreListViewContainer; // 控件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sign_user_activity);
		ActivityId=getIntent().getStringExtra("ActivityId");
		// initView must run first, because initRefresh uses SignUserList for the spacer header and
		// for the pull-down check.
		initView();
		initRefresh(); // 初始化刷新数据

		// Requests page 1 at once; the refresh posted below sets PageIndex to 1 and requests again
		// through onRefreshBegin.
		GetJoinUser();
		
		// 调用自动刷新功能。
		frame.postDelayed(new Runnable() {
			@Override
			public void run() {
				frame.autoRefresh(true); // 调用自动刷新。
			}
		}, 100);

	}

	/**
	 * 初始化各视图控件
	 */
	private void initView() {
		String id = LocalDataObj.GetUserLocalData("uid");
		MyUserId = Long.parseLong(id);
		
		backBut=(ImageView)findViewById(R.id.backBut);
		SignUserList=(ListView)findViewById(R.id.SignUserList);
		
		backBut.setOnClickListener(onClickListener);

		SignUserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
									long id) {
				// 列表头部占位视图占据第0项，越界的位置不处理
				if (position < 1 || position > SignUserData.size()) {
					return;
				}
				Intent intent =new Intent(SignUserActivity.this,PersonalHomeActivity.class);
				// Example: tapping position 1 opens the member at SignUserData index 0.
				long MemberId=SignUserData.get(position-1).getMemberId();
				intent.putExtra("UserId",MemberId);
				startActivity(intent);
			}
		});
	}

	/**
	 * Builds the "Get_Join" params as a JSON array in the order id, size, page; with PageSize 10
	 * and PageIndex 2 this gives [ActivityId,10,2].
	 */
	private void GetJoinUser(){
		JSONArray GetPartUser=new JSONArray();
		GetPartUser.put(ActivityId);
		GetPartUser.put(PageSize);
		GetPartUser.put(PageIndex);
		String params=GetPartUser.toString();
		DAF.Get_Join(SignUserActivity.this,MyUserId,"0","Get_Join",params,LoadJoinUserListener);
	}

	// 用户信息
	private LoadDataListener LoadJoinUserListener = new LoadDataListener() {
		@Override
		public void loadComplete(String Name, String Params, M_Date m_date,
								 boolean resultBoolean) {
			if (m_date != null) {
				JSONArray MemberJsonArray = new JSONArray();
				data = m_date.getParams();
				// The string is parsed and turned back into text, so that GetDateBolean and Gson
				// both read the same JSON string.
				JSON = JsonUtils.Str2Json(data);
				String json = JSON.toString();
				Gson gson = new Gson();
				// 查询参加活动成员
				if (GetDateBolean.GetDateTrueORFalse(getApplicationContext(),
						json)) {
					if (Name.equals("Get_Join")) {
						System.out.println("<<<<<<<<cajia"+json);
						getJoinMessage = gson.fromJson(json,
								GetJoinMessage.class);
						// An empty page sends no second request, so it empties a refreshed list and
						// closes the refresh here.
						if (getJoinMessage.Result.Data.size() != 0) {
							// Collects the member ids of this page; ids 7 and 9 would give the
							// params "[7,9]".
							for (int i = 0; i < getJoinMessage.Result.Data
									.size(); i++) {
								long MemberId = getJoinMessage.Result.Data
										.get(i).getMemberId();
								MemberJsonArray.put(MemberId);// 将参赛用户的userId装入Json
							}
							String Params1 = MemberJsonArray.toString();
							// Passes this same listener, so the profiles come back to this method
							// under the name "Get_Member_Info".
							DAF.Get_Member_Info(SignUserActivity.this, MyUserId,
									String.valueOf(0), "Get_Member_Info",
									Params1, LoadJoinUserListener);
						} else {
							if (PageIndex == 1 && adapter != null) {
								SignUserData.clear();
								adapter.notifyDataSetChanged();
							}
							frame.refreshComplete();
							loadMoreListViewContainer.loadMoreFinish(0, true);
						}
					} else if (Name.equals("Get_Member_Info")) {
						System.out.println("<<<<<<<<cajiaUser"+json);
						mebmberMessageData = gson.fromJson(json,
								MebmberMessageData.class);
						// Page 1 replaces the list instead of adding to it, so a refresh does not
						// repeat rows.
						if (PageIndex == 1) {
							SignUserData.clear();
						}
						// A page past the reported count adds nothing. With PageCount 3 and
						// PageIndex 4 no rows are added, but the refresh and load-more are still
						// closed below.
						if (PageIndex <= getJoinMessage.Result.getPageCount()) {
							for (int i = 0; i < mebmberMessageData.Result
									.size(); i++) {
								SignUserData
										.add(mebmberMessageData.Result.get(i));
							}
							// Only page 1 creates the adapter, over the shared SignUserData list,
							// and sets it on the list.
							if (PageIndex == 1) {
								adapter = new SignUserAdapter(
										SignUserActivity.this, SignUserData);
								SignUserList.setAdapter(adapter);
								System.out.println("<<<<<<<baomign"
										+ SignUserData.size()
										+ "<<<<"
										+ adapter.getCount());
							} else {
								// Later pages only notify the adapter, so the list keeps its place.
								adapter.notifyDataSetChanged();
							}
						}
						frame.refreshComplete(); // 刷新完成
						// Passes the page count from the stored Get_Join answer to the load-more
						// container.
						loadMoreListViewContainer.loadMoreFinish(
								getJoinMessage.Result.getPageCount(), true); /* 上拉加载的控件*/
					}
				}
			} else {
				// A failed request (no network) ends the refresh and the load-more too.
				frame.refreshComplete();
				loadMoreListViewContainer.loadMoreFinish(0, true);
			}
		}
	};

	/**
	 * 各按钮的点击事件
	 */
	private View.OnClickListener onClickListener =new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// Only the back button is registered with this listener.
			switch(v.getId()){
				case R.id.backBut:
					finish();
					break;
			}
		}
		
	};


	/**
	 * 初始化刷新数据
	 */
	private void initRefresh() {
		frame = (PtrFrameLayout) findViewById(R.id.sign_user_ptr_frame);

		// header
		header = new StoreHouseHeader(this);
		header.setPadding(0, LocalDisplay.dp2px(15), 0, 0);
		header.initWithStringArray(R.array.storehouse);
		// 下拉后标签停留的时间
		frame.setDurationToCloseHeader(1500);
		// The header is set as the view and also added as a UI handler, so it follows the pull.
		frame.setHeaderView(header);
		frame.addPtrUIHandler(header);
		frame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
											 View content, View header) {
				// Checks SignUserList rather than the content view passed in, so a refresh starts
				// only when the list can be pulled down.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						SignUserList, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Going back to page 1 makes the listener clear the list before it adds the fresh
				// rows.
				PageIndex = 1;
				GetJoinUser();
			}
		});

		// listview 内容的头
		View headerMarginView = new View(this);
		headerMarginView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, LocalDisplay.dp2px(20)));
		// A 20dp spacer row is added here, before any setAdapter call, which older Android
		// versions require. It is also why row positions are offset by one.
		SignUserList.addHeaderView(headerMarginView);

		// 上拉加载更多
		loadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.sign_user_load_more_list_view_container);
		loadMoreListViewContainer.useDefaultHeader();
		loadMoreListViewContainer
				.setLoadMoreHandler(new LoadMoreHandler() {
					@Override
					public void onLoadMore(LoadMoreContainer loadMoreContainer) {
						// The page number goes up before the request; the listener appends the
						// rows because PageIndex is no longer 1.
						PageIndex=PageIndex+1;
						GetJoinUser();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This screen reports its page name as "SignUserScreen".
		MobclickAgent.onPageStart("SignUserScreen");
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		// Ends the same page name that onResume started.
		MobclickAgent.onPageEnd("SignUserScreen");
		MobclickAgent.onPause(this);
	}

}
