/*
 * Shows a feed of sports activity posts in a pull-to-refresh, load-more list that can be filtered
 * by city and sport tag. On view creation it asks DataAccessFactory for page 1 through
 * LocalSQLNewTrendListener, which acts only on results flagged not new; network pages arrive
 * through NetLoadNewTrendListener, which acts only on new results and is triggered by pull
 * refresh, load more, a filter pick, InitViewWithMenu or onResume after publishing. Both listeners
 * parse the reply with Gson, attach each post's member and photo entries looked up by "Key_" plus
 * an id, and fill NewTrendListData, the list the adapter renders and item clicks read. PagerIndex
 * holds the next page to request, and setting it to 1 first makes the reply replace the list
 * instead of extending it. The city and tag pop-up windows report choices through two Handlers
 * that set City or TagId and reload.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.MyApplication;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.BaseFragmentForActivity;
import com.example.zhagnkongISport.activity.LoginActivity;
import com.example.zhagnkongISport.activity.ReleaseDynamicActivity;
import com.example.zhagnkongISport.activity.SportsDetailsActivity;
import com.example.zhagnkongISport.adapter.NewTrendAdapter;
import com.example.zhagnkongISport.customView.CityPopWindow;
import com.example.zhagnkongISport.customView.CustomProgressDialog;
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
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.NewTrendDataBean;
import com.example.zhagnkongISport.util.NewTrendMessageData2;
import com.example.zhagnkongISport.util.activitesphoto.ActivitesPhotoDataBean;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageDataFirst;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are looked up through getActivity().findViewById rather than the inflated view, so the
 * activity must already contain this fragment's layout when onViewCreated runs.
 */
public class NewTrendFragment extends BaseFragmentForActivity {

    private LinearLayout SportCityLayout, SportTagLayout;
    private TextView CityTrendText, TagTrendText;
    private RelativeLayout RoundBg_layout;
    private ListView NewTrendListView;
    private ImageButton home;
    private PtrFrameLayout frame;
    private StoreHouseHeader header;
    /**
     * params keeps the last request's JSON array and data the last raw reply; both are overwritten
     * on every request or reply.
     */
    private String params, data;
    private JSONObject JSON;
    DataAccessFactory DAF = new DataAccessFactory();
    /**
     * Listeners clear and add in place, so an adapter built on this instance sees new rows after
     * notifyDataSetChanged; replacing the reference after an adapter exists would detach the two.
     */
    private ArrayList<NewTrendDataBean> NewTrendListData = new ArrayList<>();
    private NewTrendMessageData2 newTrendMessageData;
    private MebmberMessageDataFirst mebmberMessageDataFirst;
    private ActivitesPhotoDataBean activitesPhotoDataBean;
    private LoadMoreListViewContainer loadMoreListViewContainer;
    private NewTrendAdapter adapter;
    private CityPopWindow cityPopWindow;
    private TagPopWindow tagPopWindow;
    /**
     * Next page to request; it stays 1 until a network page succeeds, after which it becomes the
     * returned PageIndex plus 1.
     */
    private int PagerIndex = 1;
    //当前城市区间
    private String City = "";
    //当前球种
    private int TagId = 0;
    //两个LevelLayout是否显示
    private boolean areLevel2Showing = true;
    /**
     * Created lazily by startProgressDialog and set back to null on dismiss, so each load shows a
     * fresh dialog.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Copied from the pop-up windows so the Handlers below match the message codes those windows
     * send.
     */
    private static final int GET_SCREEN_TAG = TagPopWindow.GET_SCREEN_TAG;
    private static final int GET_SCREEN_CITY = CityPopWindow.GET_SCREEN_CITY;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.new_trend_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        if (savedInstanceState != null) {
            // Restores the list saved by onSaveInstanceState under the same nested key. The cached
            // load below replaces it with the cached page 1.
            NewTrendListData = (ArrayList<NewTrendDataBean>)
                    savedInstanceState.getBundle("NewTrendListData").get("NewTrendListData");
        }
        // Runs on every view creation, including after a restore, so the restored list is
        // immediately replaced by whatever this load returns.
        RequestSQLNewTrendData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = new Bundle();
        // The list is stored as a Serializable inside a nested Bundle; onViewCreated reads it back
        // with the same two keys.
        bundle.putSerializable("NewTrendListData", NewTrendListData);
        outState.putBundle("NewTrendListData", bundle);

    }

    private void RequestSQLNewTrendData() {
        // Request array order is: the constant 10, page number, city, tag id, then an empty
        // activity-type array; with the defaults it becomes [10,1,"",0,[]].
        JSONArray jsonArray = new JSONArray();
        JSONArray ActivityTypeJsonArray = new JSONArray();
        jsonArray.put(10);
        jsonArray.put(1);
        jsonArray.put(City);
        jsonArray.put(TagId);
        jsonArray.put(ActivityTypeJsonArray);
        params = jsonArray.toString();
        if (getActivity() != null) {
            // The stored uid string is parsed to a long, so a signed-out user with uid "0" sends
            // 0.
            DAF.Get_Active_List_View_V2(getActivity(), Long.parseLong(LocalDataObj.GetUserLocalData("uid")), String.valueOf(0),
                    "Get_Active_List_View_V2", params, LocalSQLNewTrendListener);
        }
    }

    private void RequestNetNewTrendData() {
        JSONArray jsonArray = new JSONArray();
        JSONArray ActivityTypeJsonArray = new JSONArray();
        jsonArray.put(10);
        // Differs from RequestSQLNewTrendData only in using PagerIndex for the page and
        // NetLoadNewTrendListener for the reply.
        jsonArray.put(PagerIndex);
        jsonArray.put(City);
        jsonArray.put(TagId);
        jsonArray.put(ActivityTypeJsonArray);
        params = jsonArray.toString();
        if (getActivity() != null) {
            DAF.Get_Active_List_View_V2(getActivity(), Long.parseLong(LocalDataObj.GetUserLocalData("uid")), String.valueOf(0),
                    "Get_Active_List_View_V2", params, NetLoadNewTrendListener);
        }
    }

    /**
     * Fills the list from the cached result in place of the rows it held, then binds a new adapter.
     */
    private LoadDataListener LocalSQLNewTrendListener = new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
            // Replies flagged as new are ignored here; NetLoadNewTrendListener handles them.
            if (!IsNewData) {
                if (m_date != null) {
                    data = m_date.getParams();
                    JSON = JsonUtils.Str2Json(data);
                    String str = JSON.toString();
                    Gson gson = new Gson();
                    if (Name.equals("Get_Active_List_View_V2")) {
                        newTrendMessageData = gson.fromJson(str, NewTrendMessageData2.class);
                        // A reply without Active leaves the current list and adapter untouched.
                        if (newTrendMessageData.Result.getActive() != null) {
                            // Member and photo maps are turned back into JSON objects so each post
                            // can fetch its own entry by key; a post with MemberId 42 looks up
                            // "Key_42".
                            JSONObject AllMemberObject = JsonUtils.Str2Json(gson.toJson(newTrendMessageData.Result.getMember()));
                            JSONObject AllActivityPhoto = JsonUtils.Str2Json(gson.toJson(newTrendMessageData.Result.getPhotos()));

                            // Cleared before filling, so this result replaces whatever was
                            // restored or loaded earlier.
                            NewTrendListData.clear();
                            for (int i = 0; i < newTrendMessageData.Result.getActive().getData().size(); i++) {
                                // getJSONObject throws when a key is absent; the catch drops only
                                // that post, so the list can end up shorter than the page.
                                try {
                                    JSONObject MemberObject = AllMemberObject.getJSONObject("Key_" + newTrendMessageData.Result.getActive()
                                            .getData().get(i).getMemberId());
                                    JSONObject ActivityPhoto = AllActivityPhoto.getJSONObject("Key_" + newTrendMessageData.Result.getActive()
                                            .getData().get(i).getId());
                                    mebmberMessageDataFirst = gson.fromJson(MemberObject.toString(), MebmberMessageDataFirst.class);
                                    activitesPhotoDataBean = gson.fromJson(ActivityPhoto.toString(), ActivitesPhotoDataBean.class);
                                    // Copies the member's nickname, photo, role, sex, tags and
                                    // location onto the post before it is listed.
                                    MemberAddNewTrend(mebmberMessageDataFirst, newTrendMessageData.Result.getActive()
                                            .getData().get(i));
                                    newTrendMessageData.Result.getActive().getData().get(i)
                                            .setActivitesPhotos(activitesPhotoDataBean.getData());
                                    NewTrendListData.add(newTrendMessageData.Result.getActive()
                                            .getData().get(i));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (getActivity() != null) {
                                // A new adapter is bound on each cached load, all over the same
                                // NewTrendListData instance.
                                adapter = new NewTrendAdapter(getActivity(), NewTrendListData);
                                NewTrendListView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                }
            }

        }
    };

    private LoadDataListener NetLoadNewTrendListener = new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
            // Non-new replies go to the else branch at the end, which only stops the loading
            // indicators.
            if (IsNewData) {
                if (m_date != null) {
                    data = m_date.getParams();
                    JSON = JsonUtils.Str2Json(data);
                    String str = JSON.toString();
                    Gson gson = new Gson();
                    if (Name.equals("Get_Active_List_View_V2")) {
                        System.out.println("<<<<<<<<trend" + str);
                        newTrendMessageData = gson.fromJson(str, NewTrendMessageData2.class);
                        if (newTrendMessageData.Result.getActive() != null) {
                            JSONObject AllMemberObject = JsonUtils.Str2Json(gson.toJson(newTrendMessageData.Result.getMember()));
                            JSONObject AllActivityPhoto = JsonUtils.Str2Json(gson.toJson(newTrendMessageData.Result.getPhotos()));

                            // Page 1 means a refresh or a new filter, so the old rows are dropped
                            // before appending.
                            if (PagerIndex == 1) {
                                NewTrendListData.clear();
                            }
                            // A page beyond PageCount appends nothing; with PageCount 3 and
                            // PagerIndex 4 the else branch only refreshes the view.
                            if (PagerIndex <= newTrendMessageData.Result.getActive().getPageCount()) {
                                for (int i = 0; i < newTrendMessageData.Result.getActive().getData().size(); i++) {
                                    try {
                                        JSONObject MemberObject = AllMemberObject.getJSONObject("Key_" + newTrendMessageData.Result.getActive()
                                                .getData().get(i).getMemberId());
                                        JSONObject ActivityPhoto = AllActivityPhoto.getJSONObject("Key_" + newTrendMessageData.Result.getActive()
                                                .getData().get(i).getId());
                                        mebmberMessageDataFirst = gson.fromJson(MemberObject.toString(), MebmberMessageDataFirst.class);
                                        activitesPhotoDataBean = gson.fromJson(ActivityPhoto.toString(), ActivitesPhotoDataBean.class);
                                        MemberAddNewTrend(mebmberMessageDataFirst, newTrendMessageData.Result.getActive()
                                                .getData().get(i));
                                        newTrendMessageData.Result.getActive().getData().get(i)
                                                .setActivitesPhotos(activitesPhotoDataBean.getData());
                                        NewTrendListData.add(newTrendMessageData.Result.getActive()
                                                .getData().get(i));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Page 1 binds a new adapter; later pages reuse the existing one
                                // and just notify it of the appended rows.
                                if (PagerIndex == 1) {
                                    if (getActivity() != null) {
                                        adapter = new NewTrendAdapter(getActivity(), NewTrendListData);
                                        NewTrendListView.setAdapter(adapter);
                                    }
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                // The next page comes from the server's PageIndex, not a local
                                // increment; a reply with PageIndex 2 sets PagerIndex to 3.
                                PagerIndex = newTrendMessageData.Result.getActive().getPageIndex() + 1;

                            } else {
                                // PageCount 0 means nothing matched the current city and tag, so
                                // the user is told with a toast.
                                if (newTrendMessageData.Result.getActive().getPageCount() == 0) {
                                    // No adapter yet when neither a cached nor a network page made
                                    // one; the list is empty then.
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    Toast.makeText(getActivity(), "暂无符合您要查找的动态", Toast.LENGTH_SHORT).show();
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // Each outcome ends the pull header, the progress dialog and the
                            // load-more footer, otherwise they stay in their loading state.
                            frame.refreshComplete();
                            stopProgressDialog();
                            loadMoreListViewContainer.loadMoreFinish(newTrendMessageData.Result.getActive().getPageCount(), true);

                        } else {
                            // Same cleanup as a normal reply, but with 0 pages passed to the
                            // load-more container.
                            stopProgressDialog();
                            frame.refreshComplete();
                            loadMoreListViewContainer.loadMoreFinish(0, true);
                        }


                    }
                }
            } else {
                stopProgressDialog();
                frame.refreshComplete();
                loadMoreListViewContainer.loadMoreFinish(0, true);
            }

        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), SportsDetailsActivity.class);
            // position counts the 20dp header row added in initRefresh, so the list is indexed
            // with id instead.
            NewTrendDataBean bean = NewTrendListData.get((int) id);
            Bundle bundle = new Bundle();
            // The clicked post goes to SportsDetailsActivity under "date", with "Name" identifying
            // this screen as the source.
            bundle.putSerializable("date", bean);
            intent.putExtras(bundle);
            intent.putExtra("Name", "NewTrendFragment");
            startActivity(intent);
        }
    };

    /**
     * Location fields are copied only when the member has Info; otherwise the post keeps its
     * existing values for them. The local City inside shadows the filter field, so the filter is
     * unchanged.
     */
    private void MemberAddNewTrend(MebmberMessageDataFirst mebmberMessageDataFirst, NewTrendDataBean newTrendDataBean) {
        String UserNick = mebmberMessageDataFirst.getUserNick();
        String HeadPhoto = mebmberMessageDataFirst.getHeadPhoto();
        int[] Tags = mebmberMessageDataFirst.getTags();
        int UserSex = mebmberMessageDataFirst.getUserSex();
        int Role = mebmberMessageDataFirst.getRole();

        if (mebmberMessageDataFirst.Info != null) {
            double Lng = mebmberMessageDataFirst.Info.getLng();
            double Lat = mebmberMessageDataFirst.Info.getLat();
            String LastUpdate = mebmberMessageDataFirst.Info.getLastUpdate();
            String City = mebmberMessageDataFirst.Info.getCity();

            newTrendDataBean.setMemberLng(Lng);
            newTrendDataBean.setMemberLat(Lat);
            newTrendDataBean.setLastUpdate(LastUpdate);
            newTrendDataBean.setUserCity(City);

        }

        newTrendDataBean.setUserNick(UserNick);
        newTrendDataBean.setHeadPhoto(HeadPhoto);
        newTrendDataBean.setRole(Role);
        newTrendDataBean.setUserSex(UserSex);
        newTrendDataBean.setUserTags(Tags);
    }

    private void initView() {
        // Click listeners are wired here; initRefresh runs last because it adds a header to
        // NewTrendListView and uses it in checkCanDoRefresh.
        NewTrendListView = (ListView) getActivity().findViewById(R.id.NewTrendList);
        SportCityLayout = (LinearLayout) getActivity().findViewById(R.id.SportCityLayout);
        SportTagLayout = (LinearLayout) getActivity().findViewById(R.id.SportTagLayout);
        CityTrendText = (TextView) getActivity().findViewById(R.id.CityTrendText);
        TagTrendText = (TextView) getActivity().findViewById(R.id.TagTrendText);
        home = (ImageButton) getActivity().findViewById(R.id.home);
        home.setOnClickListener(onClickListener);
        RoundBg_layout = (RelativeLayout) getActivity().findViewById(R.id.RoundBg_layout);
        RoundBg_layout.setOnClickListener(onClickListener);

        NewTrendListView.setOnItemClickListener(onItemClickListener);
        SportCityLayout.setOnClickListener(onClickListener);
        SportTagLayout.setOnClickListener(onClickListener);

        initRefresh();
    }

    private void setListener() {
        home.setOnClickListener(onClickListener);
    }

    //初始化刷新容器
    private void initRefresh() {
        frame = (PtrFrameLayout) getActivity().findViewById(R.id.store_house_ptr_frame);
        header = new StoreHouseHeader(getActivity());
        header.initWithStringArray(R.array.storehouse);
        // The header takes 1500 ms to close after refreshComplete.
        frame.setDurationToCloseHeader(1500);
        frame.setHeaderView(header);
        header.setPadding(0, LocalDisplay.dp2px(15), 0, 0);
        frame.addPtrUIHandler(header);
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, NewTrendListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes the refreshed reply clear and replace the list.
                PagerIndex = 1;
                RequestNetNewTrendData();
            }
        });
        // A 20dp non-selectable spacer row at the top of the list, which shifts adapter positions
        // by one.
        View headerMarginView = new View(getActivity());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(20)));
        NewTrendListView.addHeaderView(headerMarginView, null, false);

        loadMoreListViewContainer = (LoadMoreListViewContainer) getActivity().findViewById(R.id.load_more_list_view_container);
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Requests PagerIndex, which the previous successful page already advanced.
                RequestNetNewTrendData();
            }
        });

    }

    private void startProgressDialog() {
        // The dialog is built only when none exists and an activity is attached, then shown.
        if (progressDialog == null & getActivity() != null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage("正在加载……");
        }
        progressDialog.show();
    }

    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断活动发布成功后，延时100毫秒刷新页面内容
        boolean IsSuccess = publishedSinceLastResume();
        if (IsSuccess) {
            frame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // autoRefresh leads to onRefreshBegin, which resets PagerIndex to 1 and
                    // requests the first network page.
                    frame.autoRefresh(true);
                }
            }, 100);
        }
        // Page statistics start here and are closed by the matching onPageEnd in onPause.
        MobclickAgent.onPageStart("MainScreen"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    //初始化时走这里重新刷新一次
    @Override
    public void InitViewWithMenu() {
        //确定是否没刷新过一次
        if (PagerIndex == 1) {
            //延时100毫秒后自动刷新
            frame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    frame.autoRefresh(true);
                }
            }, 100);

        }
    }

    //start tag和city处理
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.SportCityLayout:
                    // The tapped filter is marked selected and recolored; the window gets the
                    // current label text and reports its choice through CityHandler.
                    SportCityLayout.setSelected(true);
                    CityTrendText.setTextColor(getResources().getColor(R.color.title_bar_color));
                    cityPopWindow = new CityPopWindow(v, getActivity(), SportCityLayout, CityTrendText, CityHandler);
                    cityPopWindow.showWindow(v, getActivity(), CityTrendText.getText().toString());
                    break;
                case R.id.SportTagLayout:
                    SportTagLayout.setSelected(true);
                    TagTrendText.setTextColor(getResources().getColor(R.color.title_bar_color));
                    tagPopWindow = new TagPopWindow(v, getActivity(), SportTagLayout, TagTrendText, TagHandler);
                    tagPopWindow.showWindow(v, getActivity(), TagTrendText.getText().toString());
                    break;
                case R.id.home:
                    // A uid of "0" means no signed-in user, so publishing first sends the user to
                    // login.
                    if (LocalDataObj.GetUserLocalData("uid").equals("0")) {
                        Intent i = new Intent(getActivity(), LoginActivity.class);
                        startActivity(i);
                    } else {
                        Intent intent = new Intent(getActivity(), ReleaseDynamicActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }

    };

    private Handler TagHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SCREEN_TAG:
                    // Only the first selected tag is used; an empty selection changes nothing and
                    // sends no request.
                    int[] TagIds = (int[]) msg.getData().get("tagIds");
                    if (TagIds.length != 0) {
                        TagId = TagIds[0];
                        PagerIndex = 1;
                        startProgressDialog();
                        RequestNetNewTrendData();
                    }
                    break;
            }
        }
    };

    private Handler CityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SCREEN_CITY:
                    Bundle bundle = msg.getData();
                    City = bundle.getString("city");
                    // The all-cities choice becomes "", matching the initial unfiltered City; the
                    // local choice uses the application's city, falling back to "" with a toast
                    // when it is null.
                    if (City.equals(Constant.ALLCity)) {
                        City = "";
                    } else if (City.equals(Constant.LOCAL)) {
                        City = ((MyApplication) getActivity().getApplication()).getCity();
                        if (City == null) {
                            City = "";
                            Toast.makeText(getActivity(), "无法定位，请打开定位", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Any city pick restarts at page 1 with the progress dialog, so the new reply
                    // replaces the list.
                    PagerIndex = 1;
                    startProgressDialog();
                    RequestNetNewTrendData();
                    break;
            }
        }
    };
    //end tag和city处理
}
