/*
 * Shows a venue's coaches as a paged list, with pull-to-refresh, load-more and a tap-through to
 * each coach's personal page. onCreate reads the venue id, and initview wires the list, refresh
 * header and load-more footer, schedules an automatic refresh, then asks for cached data. Both
 * requests go through the same data-access call with a JSON array of venue id, page size and page
 * index. The cached listener acts only on replies flagged as not new, and the network listener
 * only on new ones. PageIndex is the shared cursor: refresh resets it to 1, each successful
 * network page sets it to the server's page index plus one, and load-more reuses it.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.adapter.GoodCoachAdapter;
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
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.coachinfo.CoachMessageData;
import com.example.zhagnkongISport.util.coachinfo.CoachMessageDataSecond;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优秀教练列表
 */
public class OrganaztionGoodCoachActivity extends Activity {

	/**
	 * data holds the latest raw response string and params the latest request array string; each
	 * request or reply overwrites them.
	 */
	private String poiUid, data, params;
	DataAccessFactory dataAccessFactory = new DataAccessFactory();
	private ListView OrganaztionGoodCoachList;
	private GoodCoachAdapter adapter;
	private JSONObject JSON;
	private CoachMessageData coachMessageData;

	/**
	 * Backing list handed to the adapter; a page-1 reply replaces it with the parsed list, later
	 * pages append to it.
	 */
	private ArrayList<CoachMessageDataSecond> GoodCoachListData = new ArrayList<CoachMessageDataSecond>();

	private JSONArray GetGoodCoachJsonArray;
	/**
	 * PageIndex is 1-based and always names the next page to request.
	 */
	private int PageSize = 10, PageIndex = 1;
	private StoreHouseHeader header;// 下拉刷新
	private PtrFrameLayout frame;// 下拉刷新
	private LoadMoreListViewContainer loadMoreListViewContainer;
	private ImageView backBut;// 返回

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.organaztion_good_coach_activity);

		// The venue id goes into every request unchanged, even when the extra is absent.
		poiUid = getIntent().getStringExtra("poiUid");

		initview();

	}

	private void initview() {
		OrganaztionGoodCoachList = (ListView) findViewById(R.id.OrganaztionGoodCoachList);
		backBut = (ImageView) findViewById(R.id.backBut);

		OrganaztionGoodCoachList.setOnItemClickListener(onItemClickListener);
		backBut.setOnClickListener(onClickListener);

		// initRefresh must run before the postDelayed call below, because it is what assigns
		// frame.
		initRefresh();
		// PageIndex is still 1 here, so the automatic refresh is always scheduled; the 100 ms post
		// runs it after GetSQLGoodCoach has issued the cached request.
		if (PageIndex == 1) {
			frame.postDelayed(new Runnable() {
				@Override
				public void run() {
					frame.autoRefresh(true);
				}
			}, 100);
		}
		GetSQLGoodCoach();
	}

	/**
	 * 获取离线优秀教练
	 */

	private void GetSQLGoodCoach() {

		// Example: poiUid "abc", PageSize 10, PageIndex 1 gives params ["abc",10,1].
		GetGoodCoachJsonArray = new JSONArray();
		GetGoodCoachJsonArray.put(poiUid);
		GetGoodCoachJsonArray.put(PageSize);
		GetGoodCoachJsonArray.put(PageIndex);
		params = GetGoodCoachJsonArray.toString();

		// Long.parseLong throws NumberFormatException if the stored uid is missing or not numeric.
		dataAccessFactory.Get_Cocah_View_From_Venue(OrganaztionGoodCoachActivity.this,
				Long.parseLong(LocalDataObj.GetUserLocalData("uid")), "0", "Get_Cocah_View_From_Venue", params,
				GetSQLCoachDataListener);

	}

	/**
	 * 获取优秀教练
	 */
	private void GetNetGoodCoach() {

		GetGoodCoachJsonArray = new JSONArray();
		GetGoodCoachJsonArray.put(poiUid);
		GetGoodCoachJsonArray.put(PageSize);
		GetGoodCoachJsonArray.put(PageIndex);
		params = GetGoodCoachJsonArray.toString();
		// Identical to the cached request except for the listener, so which code handles a reply
		// depends on the IsNewData flag each listener checks.
		dataAccessFactory.Get_Cocah_View_From_Venue(OrganaztionGoodCoachActivity.this,
				Long.parseLong(LocalDataObj.GetUserLocalData("uid")), "0", "Get_Cocah_View_From_Venue", params,
				GetNetCoachDataListener);

	}

	/**
	 * 初始化下刷新
	 */
	private void initRefresh() {
		frame = (PtrFrameLayout) findViewById(R.id.organaztion_good_coach_ptr_frame);
		header = new StoreHouseHeader(this);
		header.setPadding(0, LocalDisplay.dp2px(15), 0, 0);
		header.initWithStringArray(R.array.storehouse);
		frame.setHeaderView(header);
		frame.addPtrUIHandler(header);
		frame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

				// Checks the list instead of the passed content view, so a pull starts a refresh
				// only when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, OrganaztionGoodCoachList, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Reset before fetching so the reply replaces the list instead of appending to it.
				PageIndex = 1;
				GetNetGoodCoach();
			}
		});
		View headerMarginView = new View(this);
		headerMarginView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
		// This margin view takes position 0, shifting every data row down by one; the click
		// handler compensates.
		OrganaztionGoodCoachList.addHeaderView(headerMarginView);
		loadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.organaztion_good_coach_load_more_list_view_container);
		loadMoreListViewContainer.useDefaultHeader();
		loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// Load-more does not reset PageIndex; it requests the page set by the last
				// successful reply.
				GetNetGoodCoach();
			}
		});

	}

	/**
	 * 获取优秀教练响应
	 */
	private LoadDataListener GetNetCoachDataListener = new LoadDataListener() {

		@Override
		public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
			// Null results and replies not flagged as new fall to the outer else, which only stops
			// the refresh and load-more indicators.
			if (m_date != null && IsNewData) {
				data = m_date.getParams();
				JSON = JsonUtils.Str2Json(data);
				String json = JSON.toString();
				System.out.println("Coach>>" + json);
				Gson gson = new Gson();
				// Only a response that GetDateBolean accepts is parsed; otherwise the indicators
				// are just stopped.
				if (GetDateBolean.GetDateTrueORFalse(OrganaztionGoodCoachActivity.this, json)) {
					if (Name.equals("Get_Cocah_View_From_Venue")) {
						coachMessageData = gson.fromJson(json, CoachMessageData.class);
						frame.refreshComplete();
						// Both indicators are finished before the list changes, with the server's
						// page count passed to the footer.
						loadMoreListViewContainer.loadMoreFinish(coachMessageData.Result.getPageCount(), true);
						// Example: with pageCount 3 and PageIndex 2 the rows are appended and
						// PageIndex becomes 3; once PageIndex reaches 4 the later branches run and
						// the list is left as is.
						if (PageIndex <= coachMessageData.Result.getPageCount()) {
							if (PageIndex == 1) {
								GoodCoachListData.clear();
								GoodCoachListData = coachMessageData.Result.Data;
								adapter = new GoodCoachAdapter(OrganaztionGoodCoachActivity.this, GoodCoachListData);
								OrganaztionGoodCoachList.setAdapter(adapter);
							} else {
								for (int i = 0; i < coachMessageData.Result.Data.size(); i++) {
									GoodCoachListData.add(coachMessageData.Result.Data.get(i));
								}
								adapter.notifyDataSetChanged();
							}

							// Taken from the reply rather than incremented locally, so the cursor
							// follows the page the server actually returned.
							PageIndex = coachMessageData.Result.getPageIndex() + 1;

						} else if (coachMessageData.Result.getPageCount() == 0) {
							OrganaztionGoodCoachList.setAdapter(null);
							Toast.makeText(OrganaztionGoodCoachActivity.this, "暂无符合您要查找的教练", Toast.LENGTH_SHORT).show();
						} else {
							// Past the last page, only a page-1 request clears the list; on later
							// pages the rows already shown stay.
							if (PageIndex == 1) {
								OrganaztionGoodCoachList.setAdapter(null);
							}

						}
					}

				} else {
					// A failed status stops the header and the footer too.
					frame.refreshComplete();
					loadMoreListViewContainer.loadMoreFinish(0, true);
				}
			}else{
				frame.refreshComplete();
				loadMoreListViewContainer.loadMoreFinish(0, true);
			}

		}
	};

	/**
	 * 获取离线教练响应
	 */
	private LoadDataListener GetSQLCoachDataListener = new LoadDataListener() {

		@Override
		public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
			// Only replies flagged as not new are handled here, so cached rows fill the list until
			// a network page-1 reply replaces them; PageIndex is left untouched.
			if (m_date != null) {
				if (!IsNewData) {
					if (Name.equals("Get_Cocah_View_From_Venue")) {
						data = m_date.getParams();
						JSON = JsonUtils.Str2Json(data);
						String json = JSON.toString();
						Gson gson = new Gson();
						if (GetDateBolean.GetDateTrueORFalse(OrganaztionGoodCoachActivity.this, json)) {
							coachMessageData = gson.fromJson(json, CoachMessageData.class);
							GoodCoachListData = coachMessageData.Result.Data;
							adapter = new GoodCoachAdapter(OrganaztionGoodCoachActivity.this, GoodCoachListData);
							OrganaztionGoodCoachList.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backBut:
				OrganaztionGoodCoachActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(OrganaztionGoodCoachActivity.this, PersonalHomeActivity.class);
			System.out.println("<<<<<<<<<<<xuxux" + GoodCoachListData.size() + position);
			// position 0 is the header margin view; items beyond the data are footers
			if (position < 1 || position > GoodCoachListData.size()) {
				return;
			}
			// Position 1 maps to index 0 because of the header margin view.
			intent.putExtra("UserId", GoodCoachListData.get(position - 1).getMemberId());
			startActivity(intent);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// onResume and onPause make paired push and analytics calls, so each start has a matching
		// end.
		JPushInterface.onResume(this);// 推送页面统计
		MobclickAgent.onPageStart("OrganizationCoachScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);// 推送页面统计
		// The page name must match the one passed to onPageStart in onResume.
		MobclickAgent.onPageEnd("OrganizationCoachScreen");
		MobclickAgent.onPause(this);
	}

}
