/*
 * Shows a pageable list of the activities held at the venue given in the "poiUid" extra, and opens
 * SportsDetailsActivity for a tapped row. onCreate wires the list, its load-more container and an
 * adapter over sportData, then asks for page 1. Each later load-more asks for PageIndex + 1.
 * LoadSportListener parses each reply with Gson, fills in publisher fields from the reply's member
 * map, appends the rows and records the page the server says it returned. As a result, PageIndex
 * only moves after a successful reply.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.adapter.SportListAdapter;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreContainer;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreHandler;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreListViewContainer;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.NewTrendBeanData;
import com.example.zhagnkongISport.util.NewTrendDataBean;
import com.example.zhagnkongISport.util.NewTrendMessageData2;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 场馆活动: the activities held at one venue ("poiUid"); a row opens its details.
 */
public class OrganaztionSportSignActivity extends Activity {

	/**
	 * Rows per request; sent as the second element of the request array.
	 */
	private static final int PageSize = 10;
	private String poiUid;
	/**
	 * The last page index the server reported back, not the last one requested; it stays 0 until
	 * the first reply.
	 */
	private int PageIndex;
	/**
	 * The adapter and the click listener share this list, so row positions match indexes here.
	 */
	private ArrayList<NewTrendDataBean> sportData = new ArrayList<NewTrendDataBean>();
	private SportListAdapter adapter;
	private LoadMoreListViewContainer loadMoreContainer;
	private Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_organaztion_sport_sign);
		poiUid = getIntent().getStringExtra("poiUid");
		findViewById(R.id.backBut).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.sport_sign_list);
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.sport_sign_load_more_container);
		loadMoreContainer.useDefaultHeader();
		loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				RequestSport(PageIndex + 1);
			}
		});
		adapter = new SportListAdapter(this, sportData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(OrganaztionSportSignActivity.this, SportsDetailsActivity.class);
				Bundle bundle = new Bundle();
				// The whole bean goes to the details screen under the key "date", which
				// SportsDetailsActivity reads back as a Serializable extra.
				bundle.putSerializable("date", sportData.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		RequestSport(1);
	}

	private void RequestSport(int page) {
		JSONArray jsonArray = new JSONArray();
		// Parameters are positional: [poiUid, PageSize, page], so page 2 sends the venue id, then
		// 10, then 2.
		jsonArray.put(poiUid);
		jsonArray.put(PageSize);
		jsonArray.put(page);
		new DataAccessFactory().Get_Active_List_View_From_Vanue_v2(this, Long.parseLong(LocalDataObj.GetUserLocalData("uid")),
				"1", "Get_Active_List_View_From_Vanue_v2", jsonArray.toString(), LoadSportListener);
	}

	/** Each activity gets its publisher from Result.Member["Key_<MemberId>"], as in NewTrendFragment. */
	private LoadDataListener LoadSportListener = new LoadDataListener() {
		@Override
		public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
			NewTrendMessageData2 data = m_date == null ? null : gson.fromJson(m_date.getParams(), NewTrendMessageData2.class);
			// A missing reply, an unparsable body or an empty Result ends the load-more state
			// without touching the list.
			if (data == null || data.Result == null || data.Result.getActive() == null) {
				loadMoreContainer.loadMoreFinish(false, false);
				return;
			}
			NewTrendBeanData active = data.Result.getActive();
			// The member map is turned into a JSONObject so each publisher can be looked up by the
			// string key "Key_" plus MemberId, e.g. MemberId 42 gives "Key_42".
			JSONObject members = JsonUtils.Str2Json(gson.toJson(data.Result.getMember()));
			// A first-page reply replaces the list instead of appending to it.
			if (active.getPageIndex() == 1) {
				sportData.clear();
			}
			for (NewTrendDataBean bean : active.getData()) {
				JSONObject member = members == null ? null : members.optJSONObject("Key_" + bean.getMemberId());
				// Rows without a matching member are still listed, just without nick, photo, role
				// and sex.
				if (member != null) {
					bean.setUserNick(member.optString("UserNick"));
					bean.setHeadPhoto(member.optString("HeadPhoto"));
					bean.setRole(member.optInt("Role"));
					bean.setUserSex(member.optInt("UserSex"));
				}
				sportData.add(bean);
			}
			adapter.notifyDataSetChanged();
			PageIndex = active.getPageIndex();
			if (active.getPageCount() == 0) {
				Toast.makeText(OrganaztionSportSignActivity.this, "暂无活动", Toast.LENGTH_SHORT).show();
			}
			// More pages remain while the returned index is below the count: index 2 of 3 allows
			// another load, 3 of 3 does not. With a count of 0 the toast above says there are no
			// activities.
			loadMoreContainer.loadMoreFinish(active.getPageCount(), active.getPageIndex() < active.getPageCount());
		}
	};
}
