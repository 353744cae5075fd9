/*
 * Shows a paged list of coaches filtered by city, tag and a coach-or-sparring flag, and opens a
 * coach's home page when a row is tapped. On view creation it first asks the data layer for the
 * locally stored reply through GetSQLGoodCoach and GetSQLCoachDataListener. Pull-to-refresh,
 * load-more and the three filter popups then call GetNetGoodCoach, and GetNetCoachDataListener
 * replaces the rows for page 1 or appends them for later pages. PageIndex, City, TagId and
 * isOnlyAccompany are shared request state: each filter handler changes its own field, resets
 * PageIndex to 1, shows the progress dialog and requests again.
 */
package com.example.zhagnkongISport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.MyApplication;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.BaseFragmentForActivity;
import com.example.zhagnkongISport.activity.PersonalHomeActivity;
import com.example.zhagnkongISport.adapter.GoodCoachAdapter;
import com.example.zhagnkongISport.customView.CityPopWindow;
import com.example.zhagnkongISport.customView.CustomProgressDialog;
import com.example.zhagnkongISport.customView.RolePopWindow;
import com.example.zhagnkongISport.customView.TagPopWindow;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreContainer;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreHandler;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreListViewContainer;
import com.example.zhagnkongISport.customView.myRefresh.PtrDefaultHandler;
import com.example.zhagnkongISport.customView.myRefresh.PtrFrameLayout;
import com.example.zhagnkongISport.customView.myRefresh.PtrHandler;
import com.example.zhagnkongISport.customView.myRefresh.header.StoreHouseHeader;
import com.example.zhagnkongISport.customView.myRefresh.utils.LocalDisplay;
import com.example.zhagnkongISport.util.Constant;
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

public class GoodCoachFragment extends BaseFragmentForActivity {
    private ListView GoodCoachListView;//好评教练
    private LinearLayout TagLayout, CityLayout;
    private TextView TagCoachText, CityCoachText;
    private TagPopWindow tagPopWindow;
    private CityPopWindow cityPopWindow;//城市选择弹窗
    /**
     * Copied from TagPopWindow so that mHandler's switch matches the message the tag popup sends
     * back.
     */
    private final static int GET_SCREEN_TAG = TagPopWindow.GET_SCREEN_TAG;
    /**
     * PageIndex is the next page to request: 1 after a refresh or filter change, then the reply's
     * page index plus one after each accepted page.
     */
    private int PageSize = 10;
    private int PageIndex = 1;
    /**
     * TagId 0 and an empty City are the unfiltered defaults; CityHandler also maps the all-cities
     * choice back to the empty string.
     */
    private int TagId = 0;
    private String City = "";
    private String data;
    private JSONArray GetGoodCoachJsonArray;
    private String params;
    private JSONObject JSON;
    DataAccessFactory dataAccessFactory = new DataAccessFactory();
    private CustomProgressDialog progressDialog;
    /**
     * The adapter is built over this exact list object, so when page 1 swaps in the reply's list a
     * new adapter has to be created, while later pages append in place.
     */
    private ArrayList<CoachMessageDataSecond> GoodCoachListData = new ArrayList<CoachMessageDataSecond>();
    private CoachMessageData coachMessageData;
    private LoadMoreListViewContainer loadMoreListViewContainer;
    private PtrFrameLayout frame;
    private StoreHouseHeader header;
    private GoodCoachAdapter adapter;
    private LinearLayout choose_user_layout;
    private RolePopWindow rolePopWindow;
    private TextView CoachRoleText;
    private String coachRole;
    /**
     * Both this code and GET_COACH_ROLE are handled by CityHandler, because the city popup and the
     * role popup are both given that handler.
     */
    private final static int GET_SCREEN_CITY = CityPopWindow.GET_SCREEN_CITY;
    public final static int GET_COACH_ROLE = 3;
    /**
     * Sent as the fifth request parameter: 0 after the role "教练" is chosen, 1 after "陪练".
     */
    private int isOnlyAccompany = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.good_coach_fragment, container, false);
    }

    /**
     * The list is wrapped in an inner bundle under the same key, and onViewCreated unwraps it with
     * two lookups of that key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = new Bundle();
        bundle.putSerializable("GoodCoachListData", GoodCoachListData);
        outState.putBundle("GoodCoachListData", bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        if (savedInstanceState != null) {
            // The restored list is set before the local load starts, and GetSQLCoachDataListener
            // replaces it if that load returns stored data.
            GoodCoachListData = (ArrayList<CoachMessageDataSecond>) savedInstanceState.getBundle("GoodCoachListData").get("GoodCoachListData");
        }
        GetSQLGoodCoach();
    }

    /**
     * Auto-refresh runs only while still on the first page, so returning to a list that has
     * already loaded later pages keeps its rows; the 100 ms post lets the frame be laid out first,
     * and the refresh handler then requests page 1.
     */
    @Override
    public void InitViewWithMenu() {
        if (PageIndex == 1) {
            frame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    frame.autoRefresh(true);
                }
            }, 100);
        }
    }

    /**
     * Must run after onCreateView has returned, since it reads getView(); the role selector and
     * its text come from the activity's layout, not from this fragment's.
     */
    private void initView() {
        GoodCoachListView = (ListView) getView().findViewById(R.id.GoodCoachList);
        TagLayout = (LinearLayout) getView().findViewById(R.id.TagLayout);
        CityLayout = (LinearLayout) getView().findViewById(R.id.CityLayout);
        TagCoachText = (TextView) getView().findViewById(R.id.TagCoachText);
        CityCoachText = (TextView) getView().findViewById(R.id.CityCoachText);
        choose_user_layout = (LinearLayout) getActivity().findViewById(R.id.choose_user_layout);
        CoachRoleText = (TextView) getActivity().findViewById(R.id.CoachRoleText);
        choose_user_layout.setOnClickListener(onClickListener);
        TagLayout.setOnClickListener(onClickListener);
        CityLayout.setOnClickListener(onClickListener);
        initRefresh();
        GoodCoachListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header margin view
                if (getActivity() != null && position >= 1 && position <= GoodCoachListData.size()) {
                    Intent intent = new Intent(getActivity(), PersonalHomeActivity.class);
                    System.out.println("<<<<<<<<<<<xuxux" + GoodCoachListData.size() + position);
                    intent.putExtra("UserId", GoodCoachListData.get(position - 1).getMemberId());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Builds the request array [PageSize, PageIndex, City, TagId], e.g. [10,1,"",0], without the
     * fifth role flag that the network request sends; the stored uid must be a numeric string
     * because Long.parseLong is applied to it.
     */
    private void GetSQLGoodCoach() {
        GetGoodCoachJsonArray = new JSONArray();
        GetGoodCoachJsonArray.put(PageSize);
        GetGoodCoachJsonArray.put(PageIndex);
        GetGoodCoachJsonArray.put(City);
        GetGoodCoachJsonArray.put(TagId);
        params = GetGoodCoachJsonArray.toString();
        if (getActivity() != null)
            dataAccessFactory.Get_Cocah_List_View(getActivity(), Long.parseLong(LocalDataObj.GetUserLocalData("uid")), "0", "Get_Cocah_List_View", params, GetSQLCoachDataListener);
    }

    /**
     * Same request as GetSQLGoodCoach plus isOnlyAccompany, e.g. [10,2,"",0,1] for page 2 of
     * sparring partners; no request is made once the fragment is detached from its activity.
     */
    private void GetNetGoodCoach(int isOnlyAccompany) {

        GetGoodCoachJsonArray = new JSONArray();
        GetGoodCoachJsonArray.put(PageSize);
        GetGoodCoachJsonArray.put(PageIndex);
        GetGoodCoachJsonArray.put(City);
        GetGoodCoachJsonArray.put(TagId);
        GetGoodCoachJsonArray.put(isOnlyAccompany);
        params = GetGoodCoachJsonArray.toString();
        if (getActivity() != null)
            dataAccessFactory.Get_Cocah_List_View(getActivity(), Long.parseLong(LocalDataObj.GetUserLocalData("uid")), "0", "Get_Cocah_List_View", params, GetNetCoachDataListener);
    }

    /**
     * The pull frame and the load-more container are looked up in the activity, and the margin
     * header is added before any adapter is set, since older Android versions require ListView
     * headers to be added before setAdapter.
     */
    private void initRefresh() {
        frame = (PtrFrameLayout) getActivity().findViewById(R.id.good_coach_ptr_frame);
        header = new StoreHouseHeader(getActivity());
        header.setPadding(0, LocalDisplay.dp2px(15), 0, 0);
        header.initWithStringArray(R.array.storehouse);
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);

        //刷新头部
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, GoodCoachListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes the reply replace the rows instead of appending them.
                PageIndex = 1;
                GetNetGoodCoach(isOnlyAccompany);
            }
        });
        //设置下拉头部和列表直接的距离
        View headerMarginView = new View(getActivity());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        GoodCoachListView.addHeaderView(headerMarginView);
        //初始化尾部
        loadMoreListViewContainer = (LoadMoreListViewContainer) getActivity().findViewById(R.id.good_coach_load_more_list_view_container);
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Requests whatever PageIndex the last accepted reply advanced it to, with the
                // current filters.
                GetNetGoodCoach(isOnlyAccompany);
            }
        });
    }

    /*从网络读取数据成功*/
    private LoadDataListener GetNetCoachDataListener = new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
            // Only fresh network data is handled while attached; anything else just ends the
            // refresh, the dialog and the load-more with a page count of 0.
            if (m_date != null && IsNewData && getActivity() != null) {
                data = m_date.getParams();
                JSON = JsonUtils.Str2Json(data);
                String json = JSON.toString();
                Gson gson = new Gson();
                // GetDateBolean decides from the parsed reply whether it is a successful result;
                // only then is it turned into CoachMessageData.
                if (GetDateBolean.GetDateTrueORFalse(getActivity(), json)) {
                    if (Name.equals("Get_Cocah_List_View")) {
                        coachMessageData = gson.fromJson(json, CoachMessageData.class);
                        frame.refreshComplete();
                        stopProgressDialog();
                        // The refresh, dialog and load-more footer are finished first, with the
                        // reply's page count passed to the footer, before the rows are updated.
                        loadMoreListViewContainer.loadMoreFinish(coachMessageData.Result.getPageCount(), true);
                        // Example with PageCount 3: a request for page 2 appends its rows and sets
                        // PageIndex to 3; a later request for page 4 would fall into the else
                        // branch and leave the rows unchanged.
                        if (PageIndex <= coachMessageData.Result.getPageCount()) {
                            if (PageIndex == 1) {
                                // Clearing empties the list object the old adapter still holds
                                // before the reference is moved to the reply's list.
                                GoodCoachListData.clear();
                                GoodCoachListData = coachMessageData.Result.Data;
                                if (getActivity() != null) {
                                    adapter = new GoodCoachAdapter(getActivity(), GoodCoachListData);
                                    GoodCoachListView.setAdapter(adapter);
                                }
                            } else {
                                for (int i = 0; i < coachMessageData.Result.Data.size(); i++) {
                                    GoodCoachListData.add(coachMessageData.Result.Data.get(i));
                                }
                                adapter.notifyDataSetChanged();
                            }
                            // The next page comes from the page index the server reports, not from
                            // the local counter.
                            PageIndex = coachMessageData.Result.getPageIndex() + 1;
                        } else {
                            // A page count of 0 means no coach matches the filters, so the list is
                            // emptied and a toast is shown.
                            if (coachMessageData.Result.getPageCount() == 0) {
                                /*显示无数据*/
                                GoodCoachListView.setAdapter(null);
                                Toast.makeText(getActivity(), "暂无符合您要查找的教练", Toast.LENGTH_SHORT).show();
                            } else {
                                if (PageIndex == 1) {//没有数据清空以前的数据
                                    GoodCoachListView.setAdapter(null);
                                }
                            }
                        }
                    }
                } else {
                    // An error reply ends the refresh, the loading dialog and the load-more too.
                    frame.refreshComplete();
                    stopProgressDialog();
                    loadMoreListViewContainer.loadMoreFinish(0, true);
                }
            } else {
                frame.refreshComplete();
                stopProgressDialog();
                loadMoreListViewContainer.loadMoreFinish(0, true);
            }
        }
    };
    /*从本地读取数据成功*/
    private LoadDataListener GetSQLCoachDataListener = new LoadDataListener() {

        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
            // Accepts only data the data layer marks as not new, so the network reply, which
            // arrives with IsNewData true, is left to GetNetCoachDataListener.
            if (m_date != null && !IsNewData) {
                if (Name.equals("Get_Cocah_List_View")) {
                    data = m_date.getParams();
                    JSON = JsonUtils.Str2Json(data);
                    String json = JSON.toString();
                    Gson gson = new Gson();
                    coachMessageData = gson.fromJson(json, CoachMessageData.class);
                    // The stored reply replaces the list and adapter outright, whatever PageIndex
                    // currently is.
                    GoodCoachListData = coachMessageData.Result.Data;
                    adapter = new GoodCoachAdapter(getActivity(), GoodCoachListData);
                    GoodCoachListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Receives the tag popup's choice; only the first selected tag id is used, and an empty
     * selection changes nothing and sends no request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SCREEN_TAG:
                    Bundle data = msg.getData();
                    int[] TagIds = (int[]) data.get("tagIds");
                    if (TagIds.length != 0) {
                        TagId = TagIds[0];
                        PageIndex = 1;
                        startProgressDialog();
                        GetNetGoodCoach(isOnlyAccompany);
                    }
                    break;
            }
        }
    };
    /**
     * Receives both the city popup's and the role popup's choices, each of which restarts from
     * page 1 with the progress dialog shown.
     */
    private Handler CityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case GET_SCREEN_CITY:
                    City = data.getString("city");
                    // The all-cities choice becomes an empty City; the local choice takes the
                    // application's located city, or an empty City with a toast when no location
                    // is known.
                    if (City.equals(Constant.ALLCity)) {
                        City = "";
                    } else if (City.equals(Constant.LOCAL)) {
                        if (((MyApplication) getActivity().getApplication()).getCity() == null) {
                            City = "";
                            Toast.makeText(getActivity(), "无法定位，请打开定位", Toast.LENGTH_SHORT).show();
                        } else {
                            City = ((MyApplication) getActivity().getApplication()).getCity();
                        }
                    }
                    PageIndex = 1;
                    startProgressDialog();
                    GetNetGoodCoach(isOnlyAccompany);
                    break;
                case GET_COACH_ROLE:
                    coachRole = data.getString("role");
                    // A role other than these two keeps the previous isOnlyAccompany but still
                    // updates the label and reloads.
                    if (coachRole.equals("教练")) {
                        isOnlyAccompany = 0;
                    } else if (coachRole.equals("陪练")) {
                        isOnlyAccompany = 1;
                    }
                    CoachRoleText.setText(coachRole);
                    PageIndex = 1;
                    startProgressDialog();
                    GetNetGoodCoach(isOnlyAccompany);
                    break;
            }
        }
    };
    /**
     * Each click marks its selector as selected, recolours its label and builds a new popup,
     * giving it the current label text and the handler that will receive the choice.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.choose_user_layout://选择用户方式：选择教练或陪练
                    choose_user_layout.setSelected(true);
                    CoachRoleText.setTextColor(getResources().getColor(R.color.title_bar_color));
                    rolePopWindow = new RolePopWindow(getActivity(), choose_user_layout, CoachRoleText, CityHandler);
                    rolePopWindow.ShowPopuWindow(v, getActivity(), CoachRoleText.getText().toString());
                    break;
                case R.id.CityLayout:
                    CityLayout.setSelected(true);
                    CityCoachText.setTextColor(getResources().getColor(R.color.title_bar_color));
                    cityPopWindow = new CityPopWindow(v, getActivity(), CityLayout, CityCoachText, CityHandler);
                    cityPopWindow.showWindow(v, getActivity(), CityCoachText.getText().toString());
                    break;
                case R.id.TagLayout:
                    TagLayout.setSelected(true);
                    TagCoachText.setTextColor(getResources().getColor(R.color.title_bar_color));
                    tagPopWindow = new TagPopWindow(v, getActivity(), TagLayout, TagCoachText, mHandler);
                    tagPopWindow.showWindow(v, getActivity(), TagCoachText.getText().toString());
                    break;
            }
        }
    };

    /**
     * The dialog is created lazily and reused while it exists, so repeated starts show the same
     * dialog; stopProgressDialog drops it so that the next start creates a fresh one.
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage("正在加载……");
        }

        progressDialog.show();
    }

    /**
     * Safe to call when no dialog was started, as the network listener does after every reply.
     */
    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Page timing is started here under the same name that onPause ends, so the two calls stay
     * paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainScreen"); //统计页面，"MainScreen"为页面名称，可自定义
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }
}
