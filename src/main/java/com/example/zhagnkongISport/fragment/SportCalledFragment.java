/*
 * Shows a paged list of visit resources from Get_Visit_Resource_List with pull-to-refresh and
 * load-more, and opens a tapped item's Visit_Url in WebViewActivity after sending a read-count
 * update. The first request, made when the view is created, goes to loadLocalDataListener, which
 * keeps only replies not flagged as new and appends them. Refreshes, load-more and resumes after a
 * publish go to loadDataListener, which keeps only replies flagged as new. Both listeners share
 * HotSportData, PageIndex, PageCount and the adapter with the click handler. PageIndex is the next
 * page to request.
 */
package com.example.zhagnkongISport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.BaseFragmentForActivity;
import com.example.zhagnkongISport.activity.WebViewActivity;
import com.example.zhagnkongISport.adapter.SportCalledAdapter;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreContainer;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreHandler;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreListViewContainer;
import com.example.zhagnkongISport.customView.myRefresh.PtrDefaultHandler;
import com.example.zhagnkongISport.customView.myRefresh.PtrFrameLayout;
import com.example.zhagnkongISport.customView.myRefresh.PtrHandler;
import com.example.zhagnkongISport.customView.myRefresh.header.StoreHouseHeader;
import com.example.zhagnkongISport.customView.myRefresh.utils.LocalDisplay;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.HotSport.HotMessageAll;
import com.example.zhagnkongISport.util.HotSport.HotSportBean;
import com.example.zhagnkongISport.util.HotSport.HotSportMessage;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 精彩活动Fragment
 */
public class SportCalledFragment extends BaseFragmentForActivity {
	private ListView sport_called_listView;
	private SportCalledAdapter sportCalledAdapter;
	/**
	 * Next page to request, sent as the second element of every list request; only
	 * loadDataListener and the refresh or publish resets change it.
	 */
	private int PageIndex = 1;
	/**
	 * Backing list for the adapter and the click handler; accepted pages are appended, and it is
	 * cleared only when page 1 arrives as new data.
	 */
	private ArrayList<HotSportBean> HotSportData = new ArrayList<HotSportBean>();
	private String data;

	private PtrFrameLayout frame;
	private StoreHouseHeader header;

	private HotMessageAll hotMessageAll;
	private HotSportMessage hotSportMessage;
	private int PageCount = 1;
	private JSONObject JSON;
	/**
	 * Shared request body, overwritten by every request this class builds.
	 */
	private String params;
	private LoadMoreListViewContainer sport_called_load_more_list_view_container;
	private DataAccessFactory dataAccessFactory = new DataAccessFactory();
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			System.out.println("position>>>>>>" + position + "size:"
					+ HotSportData.size() + "id:" + id);
			// Indexes by id rather than position, because position also counts the spacer header
			// added in initRefresh and so runs one ahead of the list index.
			UpdateReadCount(HotSportData.get((int) id).getId());
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("URL", HotSportData.get((int) id).getVisit_Url());
			intent.putExtra("Name", "SportCakkedFragment");
			SportCalledFragment.this.startActivity(intent);

		}
	};
	private LoadDataListener updateReadCountListener = new LoadDataListener() {

		@Override
		public void loadComplete(String Name, String Params, M_Date m_date,
				boolean IsNewData) {

		}
	};
	private LoadDataListener loadLocalDataListener = new LoadDataListener() {
		/*
		 * 获取数据后做的工作
		 */
		@Override
		public void loadComplete(String Name, String Params, M_Date m_date,
				boolean IsNewData) {
			// Only GetNetLocalCourseData passes this listener, and a reply is kept only when
			// IsNewData is false.
			if (m_date != null && !IsNewData) {// 如果不是新数据
				data = m_date.getParams();
				// The params string is parsed into a JSONObject and serialized again before Gson
				// maps it onto HotMessageAll.
				JSON = JsonUtils.Str2Json(data);
				String json = JSON.toString();

				Gson gson = new Gson();
				if (Name.equals("Get_Visit_Resource_List")) {
					hotMessageAll = gson.fromJson(json, HotMessageAll.class);
					hotSportMessage = hotMessageAll.getResult();
					PageCount = hotSportMessage.getPageCount();
					// Items are appended without clearing, and the adapter is rebuilt over the
					// whole list; an empty page leaves both untouched.
					if (hotSportMessage.getData().size() != 0) {
					
						for (int i = 0; i < hotSportMessage.getData().size(); i++) {
							HotSportData.add(hotSportMessage.getData().get(i));
						}
						if (getActivity() != null) {
							sportCalledAdapter = new SportCalledAdapter(
									getActivity(), HotSportData);
							sport_called_listView
									.setAdapter(sportCalledAdapter);
							sportCalledAdapter.notifyDataSetChanged();
						}
					}
				}
			}

		}
	};
	private LoadDataListener loadDataListener = new LoadDataListener() {

		/*
		 * 获取网络数据后做的工作
		 */
		@Override
		public void loadComplete(String Name, String Params, M_Date m_date,
				boolean IsNewData) {
			// Only replies flagged as new are parsed here; anything else just closes the refresh
			// header.
			if (m_date != null && IsNewData) {// 如果是新数据
				data = m_date.getParams();

				JSON = JsonUtils.Str2Json(data);
				String json = JSON.toString();

				Gson gson = new Gson();
				if (Name.equals("Get_Visit_Resource_List")) {
					hotMessageAll = gson.fromJson(json, HotMessageAll.class);
					hotSportMessage = hotMessageAll.getResult();
					PageCount = hotSportMessage.getPageCount();
					// A page within range fills page 1 or extends the list; past the last page, the
					// load-more footer is told there is nothing more.
					if (PageIndex <= PageCount) {
						// Page 1 replaces the list, so a pull-to-refresh does not duplicate rows.
						if (PageIndex == 1) {
							HotSportData.clear();
						}
						// The header is closed whether or not the page has items.
						frame.refreshComplete();
						if (hotSportMessage.getData().size() != 0) {
							for (int i = 0; i < hotSportMessage.getData()
									.size(); i++) {
								HotSportData.add(hotSportMessage.getData()
										.get(i));
							}
							// Page 1 gets a fresh adapter; later pages only notify the adapter
							// that page 1 created.
							if (PageIndex == 1) {
								if (getActivity() != null) {
									sportCalledAdapter = new SportCalledAdapter(
											getActivity(), HotSportData);
									sport_called_listView
											.setAdapter(sportCalledAdapter);
								}
							} else {
								sportCalledAdapter.notifyDataSetChanged();
							}
						}
						// The next page comes from the server's page index. Example: with
						// PageCount 3, a reply for page 2 sets PageIndex to 3; after page 3 it is
						// 4, so the next reply takes the else branch, where loadMoreFinish(0,
						// true) stops paging.
						PageIndex = hotSportMessage.getPageIndex() + 1;
						sport_called_load_more_list_view_container.loadMoreFinish(PageCount, true);
					} else {
						frame.refreshComplete();
						sport_called_load_more_list_view_container
								.loadMoreFinish(0, true);
					}
				}
			} else {
				frame.refreshComplete();
			}

		}
	};

	@Override
	public void InitViewWithMenu() {
		super.InitViewWithMenu();
		// Starts a refresh 100 ms later; the PtrHandler set in initRefresh answers it by resetting
		// PageIndex to 1 and calling GetNetCourseData.
		frame.postDelayed(new Runnable() {
			@Override
			public void run() {
				frame.autoRefresh(true);
			}
		}, 100);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.sport_called_fragment, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must set sport_called_listView before initRefresh adds its header and pull
		// check, and both must run before the first request, whose callback sets the adapter;
		// views are found through getActivity(), so this layout must already be in the activity.
		initView();
		initRefresh();
		GetNetLocalCourseData();
	}

	private void initView() {
		sport_called_listView = (ListView) getActivity().findViewById(
				R.id.sport_called_listView);
		sport_called_listView.setOnItemClickListener(onItemClickListener);

	}

	/**
	 * Sends a one-element JSON array holding the item id. Long.parseLong throws
	 * NumberFormatException if the stored uid is null or not numeric.
	 */
	private void UpdateReadCount(String id) {
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(id);
		params = jsonArray.toString();
		if (getActivity() != null) {
			dataAccessFactory.Update_Visit_Resource_ReadCount(getActivity(),
					Long.parseLong(LocalDataObj.GetUserLocalData("uid")),
					"Update_Visit_Resource_ReadCount", params,
					updateReadCountListener);
		}
	}

	/**
	 * Builds [10, PageIndex], e.g. [10,1] on the first load; GetNetCourseData sends the same body,
	 * so which replies are kept is decided by the listener each one passes.
	 */
	private void GetNetLocalCourseData() {

		JSONArray jsonArray = new JSONArray();
		jsonArray.put(10);
		jsonArray.put(PageIndex);
		params = jsonArray.toString();
		if (getActivity() != null) {
			dataAccessFactory.Get_Visit_Resource_List(getActivity(),
					Long.parseLong(LocalDataObj.GetUserLocalData("uid")),
					String.valueOf(0), "Get_Visit_Resource_List", params,
					loadLocalDataListener);
		}
	}

	private void GetNetCourseData() {
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(10);
		jsonArray.put(PageIndex);
		params = jsonArray.toString();
		if (getActivity() != null) {
			dataAccessFactory.Get_Visit_Resource_List(getActivity(),
					Long.parseLong(LocalDataObj.GetUserLocalData("uid")),
					String.valueOf(0), "Get_Visit_Resource_List", params,
					loadDataListener);
		}

	}

	private void initRefresh() {
		frame = (PtrFrameLayout) getActivity().findViewById(
				R.id.sport_called_ptr_frame);

		header = new StoreHouseHeader(getActivity());
		header.setPadding(0, LocalDisplay.dp2px(15), 0, 0);
		header.initWithStringArray(R.array.storehouse);

		frame.setDurationToCloseHeader(1500);
		frame.setHeaderView(header);
		frame.addPtrUIHandler(header);
		frame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// A pull is allowed only when sport_called_listView itself can be pulled down.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						sport_called_listView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				PageIndex = 1;
				GetNetCourseData();
			}
		});

		View headerMarginView = new View(getActivity());
		headerMarginView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay
						.dp2px(20)));
		// The 20 dp spacer is a non-selectable header and is added before any setAdapter call in
		// the listeners.
		sport_called_listView.addHeaderView(headerMarginView, null, false);

		sport_called_load_more_list_view_container = (LoadMoreListViewContainer) getActivity()
				.findViewById(R.id.sport_called_load_more_list_view_container);
		sport_called_load_more_list_view_container.useDefaultHeader();
		sport_called_load_more_list_view_container
				.setLoadMoreHandler(new LoadMoreHandler() {
					@Override
					public void onLoadMore(LoadMoreContainer loadMoreContainer) {
						// Requests PageIndex as last advanced by loadDataListener, which is the
						// page after the last one accepted.
						GetNetCourseData();
					}
				});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads the extra once per intent of the host activity: only the first resume after a
		// publish reloads.
		boolean IsSuccess = publishedSinceLastResume();
		// 如果提交成功，进行网络请求刷新数据
		if (IsSuccess) {
			// Resetting to page 1 makes the new-data reply replace the list instead of appending
			// to it.
			PageIndex = 1;
			GetNetCourseData();

		}
		// onPageStart here and onPageEnd in onPause use the same page name so that the analytics
		// session pairs up.
		MobclickAgent.onPageStart("MainScreen"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

}
