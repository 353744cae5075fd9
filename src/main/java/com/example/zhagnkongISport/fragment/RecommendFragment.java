/*
 * Shows a recommendation screen with two parts: a header holding a paged course carousel and a
 * horizontal coach strip, and a list below it that shows activity entries two per row. Data is
 * requested through DataAccessFactory, and the replies arrive at three listeners: one for the
 * cached activity page, one for the network activity page, and one for courses and coaches.
 * Pull-to-refresh sets PagerIndex to 1 and requests both feeds, while load-more requests the page
 * PagerIndex points at. initView, which calls initRefresh, has to run before any request, because
 * the network listener calls into frame and loadMoreListViewContainer.
 */
package com.example.zhagnkongISport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.BaseFragmentForActivity;
import com.example.zhagnkongISport.activity.MainFragmentActivity;
import com.example.zhagnkongISport.adapter.RecommendCoachAdapter;
import com.example.zhagnkongISport.adapter.RecommendSportAdapter;
import com.example.zhagnkongISport.customView.CustomListView;
import com.example.zhagnkongISport.customView.HorizontalListView;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreContainer;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreHandler;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreListViewContainer;
import com.example.zhagnkongISport.customView.myRefresh.PtrDefaultHandler;
import com.example.zhagnkongISport.customView.myRefresh.PtrFrameLayout;
import com.example.zhagnkongISport.customView.myRefresh.PtrHandler;
import com.example.zhagnkongISport.customView.myRefresh.header.StoreHouseHeader;
import com.example.zhagnkongISport.customView.myRefresh.utils.LocalDisplay;
import com.example.zhagnkongISport.mode.RecommendCourserViewPager;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.NewTrendDataBean;
import com.example.zhagnkongISport.util.NewTrendMessageData2;
import com.example.zhagnkongISport.util.RecommendCourseAndCoach.RecommendCoachMessage;
import com.example.zhagnkongISport.util.RecommendCourseAndCoach.RecommendCourseAndCoachData;
import com.example.zhagnkongISport.util.RecommendCourseAndCoach.RecommendCourseMessage;
import com.example.zhagnkongISport.util.activitesphoto.ActivitesPhotoDataBean;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageDataFirst;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFragment extends BaseFragmentForActivity {
    private PtrFrameLayout frame;
    private LoadMoreListViewContainer loadMoreListViewContainer;
    private StoreHouseHeader header;
    //视图容器
    private CustomListView SportRecommendListView;
    private RecommendSportAdapter recommendSportAdapter;

    private HorizontalListView RecommendCoachListView;
    private RecommendCoachAdapter recommendCoachAdapter;

    //课程推荐内容
    private ViewPager CourserViewPager;
    //课程推荐点容器
    private ViewGroup point_viewGroup;

    private ImageView AllSportBut, AllCoachBut;
    private TextView TitleText;

    /**
     * Course entries for the header carousel; the course-and-coach listener replaces the whole
     * list with each reply.
     */
    private ArrayList<RecommendCourseMessage> RecommendCoursesList = new ArrayList<>();
    private RecommendCourseAndCoachData recommendCourseAndCoachData;
    private View TopView;

    //课程ViewPager
    private RecommendCourserViewPager recommendCourserViewPager = new RecommendCourserViewPager();


    private NewTrendMessageData2 newTrendMessageData;
    private ActivitesPhotoDataBean activitesPhotoDataBean;
    private MebmberMessageDataFirst mebmberMessageDataFirst;
    /**
     * Rows of the activity list; each map holds "NewTrend1" and "NewTrend2", and "NewTrend2" is
     * null when a page has an odd number of entries.
     */
    private ArrayList<HashMap<String,NewTrendDataBean>> RecommendSportList = new ArrayList<>();

    private ArrayList<RecommendCoachMessage> RecommendCoachList = new ArrayList<>();


    /**
     * One factory instance sends every request; each request passes the listener that will receive
     * its reply.
     */
    DataAccessFactory DAF = new DataAccessFactory();
    /**
     * Written by all three listeners, so it only holds the most recent reply.
     */
    private String data;
    private JSONObject JSON;
    /**
     * City and TagId go into every activity request unchanged; nothing in this class assigns them
     * after their initial values.
     */
    private String City = "";
    private int TagId = 0;
    /**
     * Page to request next. Pull-to-refresh and onResume set it to 1, and the network listener
     * sets it to the replied page plus one.
     */
    private int PagerIndex = 1;
    /**
     * Always 1 here, so course and coach requests always ask for the first page.
     */
    private int CourseAndCoachPagerIndex =1;
    /**
     * Overwritten by every request builder just before its DAF call.
     */
    private String params;

    @Override
    public void InitViewWithMenu() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.recommend_fragment, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Each restored list is read from a different outer key, but onSaveInstanceState stores
        // the same inner bundle under all three keys, so any of them would give the same lists.
        if (savedInstanceState != null) {
            RecommendCoursesList = (ArrayList<RecommendCourseMessage>) savedInstanceState.getBundle("RecommendCoursesList").get("RecommendCoursesList");
            RecommendCoachList = (ArrayList<RecommendCoachMessage>) savedInstanceState.getBundle("RecommendCoachList").get("RecommendCoachList");
            RecommendSportList = (ArrayList<HashMap<String,NewTrendDataBean>>) savedInstanceState.getBundle("RecommendSportList").get("RecommendSportList");

        }
        // Both requests are sent even after a restore, so the restored lists are replaced once the
        // replies arrive.
        RequestCourseAndCoachData();
        GetLocalNewTrendData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // One bundle carries all three lists as Serializable, so the element types have to be
        // serializable for saving to succeed.
        Bundle bundle = new Bundle();
        bundle.putSerializable("RecommendCoursesList", RecommendCoursesList);
        bundle.putSerializable("RecommendCoachList", RecommendCoachList);
        bundle.putSerializable("RecommendSportList", RecommendSportList);
        outState.putBundle("RecommendCoachList",bundle);
        outState.putBundle("RecommendCoursesList",bundle);
        outState.putBundle("RecommendSportList",bundle);

    }

    private void initView() {
        // Looked up through the activity's view hierarchy, not the fragment's own view.
        SportRecommendListView = (CustomListView) getActivity().findViewById(R.id.SportRecommendListView);
        // Inflated with no parent because it becomes a list header instead of going into a layout.
        TopView = LayoutInflater.from(getActivity()).inflate(R.layout.recommend_list_head, null);
        CourserViewPager = (ViewPager) TopView.findViewById(R.id.courser_pager);
        point_viewGroup = (ViewGroup) TopView.findViewById(R.id.viewGroup);
        TitleText = (TextView) TopView.findViewById(R.id.title);
        AllSportBut = (ImageView) TopView.findViewById(R.id.AllSportBut);
        AllCoachBut = (ImageView) TopView.findViewById(R.id.AllCoachBut);

        RecommendCoachListView = (HorizontalListView) TopView.findViewById(R.id.RecommendCoachListView);
        // This header is added before the 20dp spacer added in initRefresh, so it sits above the
        // spacer.
        SportRecommendListView.addHeaderView(TopView);
        // Headers are in place before any adapter is set; the real adapter comes later from a
        // trend listener.
        SportRecommendListView.setAdapter(null);
        AllCoachBut.setOnClickListener(onClickListener);
        AllSportBut.setOnClickListener(onClickListener);

        //初始化刷新和加载更多
        initRefresh();

    }

    /**
     * 推荐课程和教练
     */
    private void RequestCourseAndCoachData() {
        // Payload order is 10, the course and coach page index, an empty string and 1, serialized
        // as a JSON array string.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(10);
        jsonArray.put(CourseAndCoachPagerIndex);
        jsonArray.put("");
        jsonArray.put(1);

        params = jsonArray.toString();

        if (getActivity() != null) {
            // The stored uid string must parse as a long, or Long.parseLong throws
            // NumberFormatException before the request is sent.
            DAF.Get_Index_PageView(getActivity(), Long.parseLong(LocalDataObj.GetUserLocalData("uid")),
                    String.valueOf(0), "Get_Index_PageView", params, GetCourseAndCoachNetListener);
        }
    }

    /**
     * 加载本地最新的数据
     */
    private void GetLocalNewTrendData() {
        // Payload is 10, PagerIndex, City, TagId and an empty JSON array, in that order;
        // RequestNetNewTrendData builds the same payload.
        JSONArray jsonArray = new JSONArray();
        JSONArray ActivityTypeJsonArray = new JSONArray();

        jsonArray.put(10);
        jsonArray.put(PagerIndex);
        jsonArray.put(City);
        jsonArray.put(TagId);
        jsonArray.put(ActivityTypeJsonArray);

        params = jsonArray.toString();
        if (getActivity() != null) {
            // Same call and method name as the network request; only the listener differs, and it
            // decides whether cached or fresh replies are used.
            DAF.Get_Top_Active_List_View_V2(getActivity(), Long.parseLong(LocalDataObj.GetUserLocalData("uid")),
                    String.valueOf(0), "Get_Top_Active_List_View_V2", params, LocalNewTrendListener);
        }
    }

    /**
     * 请求最新的数据
     */
    private void RequestNetNewTrendData() {
        // Same payload as GetLocalNewTrendData, but the reply goes to NetLoadNewTrendListener,
        // which accepts only fresh data and advances the paging.
        JSONArray jsonArray = new JSONArray();
        JSONArray ActivityTypeJsonArray = new JSONArray();

        jsonArray.put(10);
        jsonArray.put(PagerIndex);
        jsonArray.put(City);
        jsonArray.put(TagId);
        jsonArray.put(ActivityTypeJsonArray);

        params = jsonArray.toString();

        if (getActivity() != null) {
            DAF.Get_Top_Active_List_View_V2(getActivity(), Long.parseLong(LocalDataObj.GetUserLocalData("uid")),
                    String.valueOf(0), "Get_Top_Active_List_View_V2", params, NetLoadNewTrendListener);
        }

    }

    /**
     * 本地数据监听器
     */
    private LoadDataListener LocalNewTrendListener = new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
            // Only cached replies (IsNewData false) are handled here; fresh replies are left to
            // the network listener.
            if (!IsNewData && m_date != null) {
                data = m_date.getParams();
                // The stored params string is parsed and serialized again so that Gson receives
                // the JSONObject's text form.
                JSON = JsonUtils.Str2Json(data);
                String json = JSON.toString();
                Gson gson = new Gson();
                if (Name.equals("Get_Top_Active_List_View_V2")) {
                    {
                        newTrendMessageData = gson.fromJson(json, NewTrendMessageData2.class);
                        // A reply with no active list is ignored here, and nothing is rebuilt.
                        if (newTrendMessageData.Result.getActive() != null) {
                            JSONObject AllMemberObject = JsonUtils.Str2Json(gson.toJson(newTrendMessageData.Result.getMember()));
                            JSONObject AllActivityPhoto = JsonUtils.Str2Json(gson.toJson(newTrendMessageData.Result.getPhotos()));

                            // This listener never changes PagerIndex, so it reads whatever value
                            // the last network reply or refresh left there.
                            if (PagerIndex == 1) {
                                RecommendSportList.clear();
                            }
                            // A requested page beyond pageCount adds nothing; for example,
                            // PagerIndex 4 with pageCount 3 leaves the list unchanged.
                            if (PagerIndex <= newTrendMessageData.Result.getActive().getPageCount()) {
                                // Steps by two so each row pairs entries i and i+1. For 5 entries
                                // the rows are (0,1), (2,3) and (4,null), which is 3 rows.
                                for (int i = 0; i < newTrendMessageData.Result.getActive().getData().size(); i += 2) {
                                    try {

                                        // Member and photo details are keyed as "Key_" plus the
                                        // id. A missing key throws JSONException, the catch below
                                        // skips this whole row, and the earlier rows stay.
                                        JSONObject MemberObject1 = AllMemberObject.getJSONObject("Key_" + newTrendMessageData.Result.getActive().getData().get(i).getMemberId());
                                        JSONObject ActivityPhoto1 = AllActivityPhoto.getJSONObject("Key_" + newTrendMessageData.Result.getActive().getData().get(i).getId());
                                        mebmberMessageDataFirst = gson.fromJson(MemberObject1.toString(), MebmberMessageDataFirst.class);
                                        activitesPhotoDataBean = gson.fromJson(ActivityPhoto1.toString(), ActivitesPhotoDataBean.class);

                                        // Member details are copied onto the entry before the
                                        // entry is stored in the row map.
                                        MemberAddNewTrend(mebmberMessageDataFirst, newTrendMessageData.Result.getActive().getData().get(i));
                                        newTrendMessageData.Result.getActive().getData().get(i).setActivitesPhotos(activitesPhotoDataBean.getData());

                                        HashMap<String,NewTrendDataBean> item = new HashMap<>();
                                        item.put("NewTrend1",newTrendMessageData.Result.getActive().getData().get(i));

                                        // i is even, so it only equals size-1 when the size is
                                        // odd; that case fills the second slot with null.
                                        if (i!=newTrendMessageData.Result.getActive().getData().size()-1){
                                            JSONObject MemberObject2 = AllMemberObject.getJSONObject("Key_" + newTrendMessageData.Result.getActive().getData().get(i + 1).getMemberId());
                                            JSONObject ActivityPhoto2 = AllActivityPhoto.getJSONObject("Key_" + newTrendMessageData.Result.getActive().getData().get(i + 1).getId());
                                            mebmberMessageDataFirst = gson.fromJson(MemberObject2.toString(), MebmberMessageDataFirst.class);
                                            activitesPhotoDataBean = gson.fromJson(ActivityPhoto2.toString(), ActivitesPhotoDataBean.class);

                                            MemberAddNewTrend(mebmberMessageDataFirst, newTrendMessageData.Result.getActive().getData().get(i + 1));
                                            newTrendMessageData.Result.getActive().getData().get(i + 1).setActivitesPhotos(activitesPhotoDataBean.getData());

                                            item.put("NewTrend2",newTrendMessageData.Result.getActive().getData().get(i + 1));
                                        }else{
                                            item.put("NewTrend2",null);
                                        }

                                        RecommendSportList.add(item);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // A new adapter is built over the whole list each time, so cached
                                // pages are always redrawn from scratch.
                                if (getActivity() != null) {
                                    recommendSportAdapter = new RecommendSportAdapter(getActivity(), RecommendSportList);
                                    SportRecommendListView.setAdapter(recommendSportAdapter);
                                }
                            }
                        }
                    }

                }
            }

        }
    };


    /**
     * 网络加载最新的数据监听器
     */
    private LoadDataListener NetLoadNewTrendListener = new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
            // Handles only fresh replies. A cached or null reply drops to the else branch, which
            // still ends the refresh and load-more indicators so they don't spin forever.
            if (IsNewData && m_date != null) {
                data = m_date.getParams();
                JSON = JsonUtils.Str2Json(data);
                String json = JSON.toString();
                Gson gson = new Gson();
                if (Name.equals("Get_Top_Active_List_View_V2")) {
                    {
                        newTrendMessageData = gson.fromJson(json, NewTrendMessageData2.class);

                        if (newTrendMessageData.Result.getActive() != null) {
                            // The reply is taken as the page it answers, so a second page 1 (the
                            // reload after a publish while the first refresh runs) replaces the list.
                            PagerIndex = newTrendMessageData.Result.getActive().getPageIndex();
                            JSONObject AllMemberObject = JsonUtils.Str2Json(gson.toJson(newTrendMessageData.Result.getMember()));
                            JSONObject AllActivityPhoto = JsonUtils.Str2Json(gson.toJson(newTrendMessageData.Result.getPhotos()));

                            // Page 1 replaces the rows, and any later page is appended.
                            if (PagerIndex == 1) {
                                RecommendSportList.clear();
                            }
                            // Entries are paired into rows exactly as in the cached listener, with
                            // the same key lookups and the same skip-on-JSONException rule.
                            if (PagerIndex <= newTrendMessageData.Result.getActive().getPageCount()) {
                                for (int i = 0; i < newTrendMessageData.Result.getActive().getData().size(); i += 2) {
                                    try {

                                        JSONObject MemberObject1 = AllMemberObject.getJSONObject("Key_" + newTrendMessageData.Result.getActive().getData().get(i).getMemberId());
                                        JSONObject ActivityPhoto1 = AllActivityPhoto.getJSONObject("Key_" + newTrendMessageData.Result.getActive().getData().get(i).getId());
                                        mebmberMessageDataFirst = gson.fromJson(MemberObject1.toString(), MebmberMessageDataFirst.class);
                                        activitesPhotoDataBean = gson.fromJson(ActivityPhoto1.toString(), ActivitesPhotoDataBean.class);

                                        MemberAddNewTrend(mebmberMessageDataFirst, newTrendMessageData.Result.getActive().getData().get(i));
                                        newTrendMessageData.Result.getActive().getData().get(i).setActivitesPhotos(activitesPhotoDataBean.getData());

                                        HashMap<String,NewTrendDataBean> item = new HashMap<>();
                                        item.put("NewTrend1",newTrendMessageData.Result.getActive().getData().get(i));

                                        if (i!=newTrendMessageData.Result.getActive().getData().size()-1){
                                            JSONObject MemberObject2 = AllMemberObject.getJSONObject("Key_" + newTrendMessageData.Result.getActive().getData().get(i + 1).getMemberId());
                                            JSONObject ActivityPhoto2 = AllActivityPhoto.getJSONObject("Key_" + newTrendMessageData.Result.getActive().getData().get(i + 1).getId());
                                            mebmberMessageDataFirst = gson.fromJson(MemberObject2.toString(), MebmberMessageDataFirst.class);
                                            activitesPhotoDataBean = gson.fromJson(ActivityPhoto2.toString(), ActivitesPhotoDataBean.class);

                                            MemberAddNewTrend(mebmberMessageDataFirst, newTrendMessageData.Result.getActive().getData().get(i + 1));
                                            newTrendMessageData.Result.getActive().getData().get(i + 1).setActivitesPhotos(activitesPhotoDataBean.getData());

                                            item.put("NewTrend2",newTrendMessageData.Result.getActive().getData().get(i + 1));
                                        }else{
                                            item.put("NewTrend2",null);
                                        }

                                        RecommendSportList.add(item);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Page 1 gets a new adapter. Later pages rely on an adapter
                                // already created by a page-1 reply or by the cached listener, and
                                // only tell it the data changed.
                                if (PagerIndex==1){
                                    if (getActivity() != null) {
                                        recommendSportAdapter = new RecommendSportAdapter(getActivity(), RecommendSportList);
                                        SportRecommendListView.setAdapter(recommendSportAdapter);
                                    }
                                }else {
                                    // recommendSportAdapter is not set anywhere else in this
                                    // class, so a later page arriving before any adapter exists
                                    // would call a null reference.
                                    recommendSportAdapter.notifyDataSetChanged();
                                }
                            }
                            // Points at the next page. A reply for page 1 of 3 sets PagerIndex to
                            // 2, so the next load-more requests page 2.
                            PagerIndex = newTrendMessageData.Result.getActive().getPageIndex()+1;
                            frame.refreshComplete();
                            // The reply's pageCount is passed along with true to the load-more
                            // container.
                            loadMoreListViewContainer.loadMoreFinish(newTrendMessageData.Result.getActive().getPageCount(), true);
                        } else {
                            frame.refreshComplete();
                            // no active list in the result, so there is no page count to report
                            loadMoreListViewContainer.loadMoreFinish(0, true);
                        }

                    }
                }
            } else {
                // Reached for cached replies and null results, so the indicators are finished with
                // a page count of 0.
                frame.refreshComplete();
                loadMoreListViewContainer.loadMoreFinish(0, true);
            }
        }
    };

    /**
     * 得到推荐教练和课程
     */
    private LoadDataListener GetCourseAndCoachNetListener = new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
            // Accepts cached and fresh replies alike, so a cached result may show first and be
            // replaced when fresh data arrives.
            if (m_date != null) {
                data = m_date.getParams();
                JSON = JsonUtils.Str2Json(data);
                String json = JSON.toString();
                Gson gson = new Gson();
                if (Name.equals("Get_Index_PageView")) {
                    System.out.println("<<<<<<<<Recommend" + json + Name);
                    recommendCourseAndCoachData = gson.fromJson(json, RecommendCourseAndCoachData.class);

                    // Set even when the fragment is detached; the coach list and adapters are only
                    // touched while an activity is attached.
                    RecommendCoursesList = recommendCourseAndCoachData.getResult().getResource().getData();

                    if (getActivity() != null) {

                        // The coach strip gets a new adapter on every reply.
                        RecommendCoachList = recommendCourseAndCoachData.getResult().getCocah().getData();
                        recommendCoachAdapter = new RecommendCoachAdapter(getActivity(), RecommendCoachList);
                        RecommendCoachListView.setAdapter(recommendCoachAdapter);

                        // The carousel and its dot indicators are only built when there is at
                        // least one course; with an empty list the previous pager contents stay.
                        if (RecommendCoursesList.size() != 0) {
                            if (getActivity() != null) {
                                recommendCourserViewPager.AddViewAndPoint(getActivity(), CourserViewPager, point_viewGroup, TitleText, RecommendCoursesList);
                            }
                        }
                    }

                }

            }

        }
    };

    /**
     * 加载新鲜事的时候将用户的信息对应加到活动列表里面
     */
    private void MemberAddNewTrend(MebmberMessageDataFirst mebmberMessageDataFirst, NewTrendDataBean newTrendDataBean) {
        // Nick, photo, tags, sex and role are always copied, even when they are null or zero.
        String UserNick = mebmberMessageDataFirst.getUserNick();
        String HeadPhoto = mebmberMessageDataFirst.getHeadPhoto();
        int[] Tags = mebmberMessageDataFirst.getTags();
        int UserSex = mebmberMessageDataFirst.getUserSex();
        int Role = mebmberMessageDataFirst.getRole();
        // Location fields are copied only when Info is present; otherwise the entry keeps whatever
        // location values it already had.
        if (mebmberMessageDataFirst.Info != null) {
            double Lng = mebmberMessageDataFirst.Info.getLng();
            double Lat = mebmberMessageDataFirst.Info.getLat();
            String LastUpdate = mebmberMessageDataFirst.Info.getLastUpdate();
            // This local City shadows the field City, so the city used in requests is not changed.
            String City = mebmberMessageDataFirst.Info.getCity();

            newTrendDataBean.setMemberLng(Lng);
            newTrendDataBean.setMemberLat(Lat);
            newTrendDataBean.setLastUpdate(LastUpdate);
            newTrendDataBean.setUserCity(City);

        }
        newTrendDataBean.setUserNick(UserNick); //新鲜事参与者昵称
        newTrendDataBean.setHeadPhoto(HeadPhoto);//新鲜事参与者头像
        newTrendDataBean.setRole(Role); //新鲜事参与者角色
        newTrendDataBean.setUserSex(UserSex); //新鲜事参与者性别
        newTrendDataBean.setUserTags(Tags);//新鲜事参与者标签

    }


    /**
     * 初始化刷新和加载更多
     */
    private void initRefresh() {
        // Both the refresh frame and, further down, the load-more container are looked up through
        // the activity.
        frame = (PtrFrameLayout) getActivity().findViewById(R.id.replay_store_house_ptr_frame);
        header = new StoreHouseHeader(getActivity());
        /**这里换刷新字符串**/
        header.initWithStringArray(R.array.storehouse);
        // The header takes 1500 ms to close after a refresh completes.
        frame.setDurationToCloseHeader(1500);
        frame.setHeaderView(header);
        // Top padding of 15dp is converted to pixels for the current screen density.
        header.setPadding(0, LocalDisplay.dp2px(15), 0, 0);
        frame.addPtrUIHandler(header);

        // Calls autoRefresh 100 ms after setup, which starts the first refresh through the
        // PtrHandler below.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                frame.autoRefresh(false);
            }
        }, 100);
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the list field instead of the content argument to decide whether the list
                // is scrolled to its top and can be pulled.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, SportRecommendListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 before the request makes the network reply clear and rebuild the
                // rows.
                PagerIndex = 1;
                RequestNetNewTrendData();
                RequestCourseAndCoachData();
            }
        });

        // A 20dp spacer added as a second list header, below the top view.
        View headerMarginView = new View(getActivity());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        SportRecommendListView.addHeaderView(headerMarginView);

        loadMoreListViewContainer = (LoadMoreListViewContainer) getActivity().findViewById(R.id.replay_load_more_list_view_container);
        loadMoreListViewContainer.useDefaultHeader();

        // Load-more sends PagerIndex unchanged, so it asks for the page the last network reply
        // pointed to.
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                RequestNetNewTrendData();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume with an intent that carries IsSuccess true reloads page 1 and the
        // courses and coaches; later resumes keep the pages.
        boolean IsSuccess = publishedSinceLastResume();
        // When the check returns true, the same reload runs as for pull-to-refresh, but the
        // refresh header is not shown.
        if (IsSuccess){
            PagerIndex = 1;
            RequestNetNewTrendData();
            RequestCourseAndCoachData();
        }
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // counted once.
        MobclickAgent.onPageStart("MainScreen"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            // Both buttons open MainFragmentActivity and pass the tab to show as the string extra
            // "index"; any other view id does nothing.
            switch (v.getId()) {
                case R.id.AllSportBut:
                    intent = new Intent(getActivity(),MainFragmentActivity.class);
                    // "3" selects the all-sports tab.
                    intent.putExtra("index","3");
                    startActivity(intent);
                    break;

                case R.id.AllCoachBut:
                    intent = new Intent(getActivity(),MainFragmentActivity.class);
                    // "2" selects the all-coaches tab.
                    intent.putExtra("index","2");
                    startActivity(intent);
                    break;
                default:
                    break;
            }

        }
    };

}
