/*
 * Lists sports venues near the phone's stored location using the Baidu nearby POI search. When a
 * row is tapped, the screen registers that venue with the backend and opens its organization home
 * screen. initView builds the list with pull-to-refresh and load-more, then requests the first
 * page. Pull-down resets PageNum to 1 and load-more raises it, and both call searchButtonProcess,
 * whose answers arrive in onGetPoiResult. That callback reads the same PageNum to decide whether
 * to replace SearchPlaceData and rebuild the adapter, or to append and notify.
 * RegisterVenueListener turns the backend reply into the next screen, and onDestroy releases the
 * searches.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.MyApplication;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.adapter.SearchPlaceAdapter;
import com.example.zhagnkongISport.customView.CustomProgressDialog;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreContainer;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreHandler;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreListViewContainer;
import com.example.zhagnkongISport.customView.myRefresh.PtrDefaultHandler;
import com.example.zhagnkongISport.customView.myRefresh.PtrFrameLayout;
import com.example.zhagnkongISport.customView.myRefresh.PtrHandler;
import com.example.zhagnkongISport.customView.myRefresh.header.StoreHouseHeader;
import com.example.zhagnkongISport.customView.myRefresh.utils.LocalDisplay;
import com.example.zhagnkongISport.mode.GetDistance;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.GetDateBolean;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.OrganaztionBaseInfo.OrganaztionBean;
import com.example.zhagnkongISport.util.OrganaztionBaseInfo.OrganaztionInfo;
import com.example.zhagnkongISport.util.SearchPlaceBean.SearchPlaceBean;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 定位场馆
 */
public class SearchPlaceActivity extends Activity implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener, OnGetGeoCoderResultListener {

    /**
     * Rebuilt each time page 1 arrives and only notified for later pages, so it always wraps
     * SearchPlaceData.
     */
    private SearchPlaceAdapter searchPlaceAdapter;
    /**
     * Rows behind the list, cleared on page 1 and appended to on later pages. List position p maps
     * to index p - 1 because the spacer header view takes position 0.
     */
    private ArrayList<SearchPlaceBean> SearchPlaceData = new ArrayList<SearchPlaceBean>();
    private ListView place_listview;
    private DataAccessFactory dataAccessFactory;

    /*-----------Search Modle--------*/

    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    /**
     * Registered with this screen as its listener and released in onDestroy.
     */
    private GeoCoder mSearch = null;

    /**
     * 1-based page counter shared by refresh, load-more and onGetPoiResult. It must hold the page
     * of the latest request, because the callback reads it to choose between clearing and
     * appending.
     */
    private int PageNum = 1;

    // ------刷新-----------
    private PtrFrameLayout frame;
    private StoreHouseHeader header;

    //  -----上拉加载-----------
    private LoadMoreListViewContainer loadMoreListViewContainer;
    /**
     * Reused as the row being filled inside the onGetPoiResult loop; each row gets a fresh
     * instance.
     */
    private SearchPlaceBean searchPlaceBean;
    /**
     * Captured once in initView; every later search, including refreshes, uses this same point.
     */
    private LatLng ll;
    private ImageView backBut;
    /**
     * Created on first show and set back to null on dismiss, so each show after a dismiss builds a
     * new dialog.
     */
    private CustomProgressDialog progressDialog;
    private OrganaztionBean organaztionBean;
    private String data;
    /**
     * Last registration reply, parsed from data in RegisterVenueListener.
     */
    private JSONObject JSON;
    private ImageView mapview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_place_fragment);
        initView();
    }

    /**
     * @function 初始化控件
     */
    private void initView() {

        //手机当前经纬度
        ll = new LatLng(MyApplication.GetInstance().getLatitude(), MyApplication.GetInstance().getLongitude());
        dataAccessFactory = new DataAccessFactory();

        mapview = (ImageView) findViewById(R.id.mapview);
        mapview.setOnClickListener(onClickListener);

        //返回按钮
        backBut = (ImageView) findViewById(R.id.backBut);
        backBut.setOnClickListener(onClickListener);

        //列表
        place_listview = (ListView) findViewById(R.id.place_listview);
        place_listview.setOnItemClickListener(onItemClickListener);
        // Must run before the postDelayed call below, because it assigns frame and adds the list
        // header.
        initRefresh();
        // Asks the frame to refresh itself 100 ms later, after this method has returned.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                frame.autoRefresh(true);
            }
        }, 100);


        /**
         * 万能搜索模块
         */
        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // mPoiSearch must exist and have its listener set before the search call below, or the
        // request fails or its result is never delivered.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        //搜索
        searchButtonProcess(ll, PageNum);

    }





    /**
     * 搜索场馆模块
     */
    public void searchButtonProcess(LatLng ll, int pageNum) {

        // Page 1 leaves pageNum out of the option, taking the search's default first page; later
        // pages pass pageNum - 1, as the search numbers its pages from 0.
        if (pageNum == 1) {

            // Searches for the keyword within 10000 metres of ll, nearest results first.
            mPoiSearch.searchNearby(new PoiNearbySearchOption().location(ll).keyword("运动").radius(10000)
                    .sortType(PoiSortType.distance_from_near_to_far));

        } else {

            mPoiSearch.searchNearby(new PoiNearbySearchOption().location(ll).pageNum(pageNum - 1).keyword("运动").radius(10000)
                    .sortType(PoiSortType.distance_from_near_to_far));

        }



    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The back and map buttons both just close this screen.
            switch (v.getId()) {
                case R.id.backBut:
                    finish();
                    break;
                case R.id.mapview:
                    finish();
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // 列表头部和底部视图不对应场馆数据
            if (position < 1 || position > SearchPlaceData.size()) {
                return;
            }

            // The dialog shown here is dismissed by RegisterVenueListener when the backend
            // answers.
            startProgressDialog();
            Intent intent = new Intent(SearchPlaceActivity.this, Organziation_Home_Activity.class);

            // Example: with the spacer header at position 0, tapping position 1 reads
            // SearchPlaceData index 0.
            SearchPlaceBean searchPlaceBean = SearchPlaceData.get(position - 1);
            String poiUid = searchPlaceBean.getPoiUid();
            String Name = searchPlaceBean.getPlaceName();
            // Country is fixed, while province and city come from the app's current location
            // rather than from the POI.
            String Country = "中国";
            String Province = MyApplication.GetInstance().getProvince();
            String City = MyApplication.GetInstance().getCity();
            String Address = searchPlaceBean.getAdress();
            double Lat = searchPlaceBean.getLatLng().latitude;
            double Lng = searchPlaceBean.getLatLng().longitude;

            Register_Venue(poiUid, Name, Country, Province, City, Address, Lat, Lng);

        }
    };

    /**
     * @param Id
     * @param Title
     * @param Country
     * @param Province
     * @param City
     * @param Address
     * @param Lat
     * @param Lng
     * 注册场馆
     */
    private void Register_Venue(String Id, String Title, String Country, String Province, String City, String Address, double Lat, double Lng) {

        // Fields are sent as an unnamed JSON array, so their positions carry the meaning: Id,
        // Title, Country, Province, City, Address, Lat, Lng.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(Id);
        jsonArray.put(Title);
        jsonArray.put(Country);
        jsonArray.put(Province);
        jsonArray.put(City);
        jsonArray.put(Address);
        // org.json rejects NaN or infinite doubles with JSONException; in that case the array is
        // sent without the coordinates.
        try {
            jsonArray.put(Lat);
            jsonArray.put(Lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonArray.toString();
        // The stored uid is text parsed to a long. SettingActivity writes "0" on logout, which
        // still parses.
        dataAccessFactory.Register_Venue(this, Long.parseLong(LocalDataObj.GetUserLocalData("uid")), "Register_Venue", params, RegisterVenueListener);

    }

    private LoadDataListener RegisterVenueListener = new LoadDataListener() {

        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {

            // With no reply, the only action is dismissing the dialog.
            if (m_date != null) {
                data = m_date.getParams();
                JSON = JsonUtils.Str2Json(data);

                String json = JSON.toString();
                Gson gson = new Gson();
                // The next screen opens only when GetDateBolean accepts the reply JSON.
                if (GetDateBolean.GetDateTrueORFalse(SearchPlaceActivity.this, json)) {

                    stopProgressDialog();
                    organaztionBean = gson.fromJson(json, OrganaztionBean.class);
                    OrganaztionInfo organaztionInfo = organaztionBean.getResult();
                    Intent intent = new Intent(SearchPlaceActivity.this, Organziation_Home_Activity.class);
                    Bundle bundle = new Bundle();
                    // The venue's organization info goes to Organziation_Home_Activity as a
                    // Serializable under the key "organaztionInfo".
                    bundle.putSerializable("organaztionInfo", organaztionInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // stopProgressDialog checks and nulls the field, so the repeated calls here and
                // below are harmless.
                stopProgressDialog();
            }
            stopProgressDialog();
        }
    };


    /**
     * 下拉刷新
     */
    private void initRefresh() {
        frame = (PtrFrameLayout) findViewById(R.id.search_place_ptr_frame);
        header = new StoreHouseHeader(this);
        header.setPadding(0, LocalDisplay.dp2px(15), 0, 0);
        header.initWithStringArray(R.array.storehouse);
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        frame.setPtrHandler(new PtrHandler() {


            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts a refresh only when the list is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, place_listview, header);

            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Resetting to page 1 makes onGetPoiResult clear the old rows and set a new
                // adapter.
                PageNum = 1;
                searchButtonProcess(ll, PageNum);

            }


        });


        // A 20 dp spacer occupies list position 0, which is why item clicks subtract 1.
        View headerMarginView = new View(this);
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        // Added here, before any adapter is set, because older ListView versions reject header
        // views added after setAdapter.
        place_listview.addHeaderView(headerMarginView);

        // load more container
        loadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.search_place_load_more_list_view_container);
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The counter rises before the request. Example: the second load-more sets PageNum
                // to 3, and the search then asks for page index 2.
                PageNum++;
                searchButtonProcess(ll, PageNum);
            }
        });

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    /**
     * 周边搜索结果回调
     * @param poiResult
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {

        // Unlike ll, the own position for distances is read fresh from the app on each result.
        double MyLat, MyLng;
        MyLat = MyApplication.GetInstance().getLatitude();
        MyLng = MyApplication.GetInstance().getLongitude();

        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {

            // Only a first-page result clears the list, so a refresh replaces the rows while
            // load-more appends to them.
            if (PageNum == 1) {

                SearchPlaceData.clear();
            }


            for (int i = 0; i < poiResult.getAllPoi().size(); i++) {

                System.out.println("poiUid>>>" + poiResult.getAllPoi().get(i).uid);
                searchPlaceBean = new SearchPlaceBean();

                searchPlaceBean.setPoiUid(poiResult.getAllPoi().get(i).uid);
                searchPlaceBean.setAdress(poiResult.getAllPoi().get(i).address);
                searchPlaceBean.setHeadPic("");
                searchPlaceBean.setPlaceName(poiResult.getAllPoi().get(i).name);
                searchPlaceBean.setLatLng(poiResult.getAllPoi().get(i).location);

                // GetDistanceLength takes longitude before latitude, venue point first and own
                // point second.
                double Distance = GetDistance.GetDistanceLength(poiResult.getAllPoi().get(i).location.longitude, poiResult.getAllPoi().get(i).location.latitude, MyLng, MyLat);


                searchPlaceBean.setDistance(Distance);

                SearchPlaceData.add(searchPlaceBean);
            }


            // Page 1 creates and attaches the adapter; later pages rely on that adapter and only
            // notify it.
            if (PageNum == 1) {

                searchPlaceAdapter = new SearchPlaceAdapter(this, SearchPlaceData);
                place_listview.setAdapter(searchPlaceAdapter);

            } else {

                searchPlaceAdapter.notifyDataSetChanged();
            }


            // Both branches call refreshComplete so the pull-down header always closes.
            frame.refreshComplete();
            // loadMoreFinish(false, true) reports that the list is not empty and that more pages
            // may follow; load-more ends when a page finds nothing.
            loadMoreListViewContainer.loadMoreFinish(false, true);


        } else {

            frame.refreshComplete();
            // A page past the last finds nothing, which ends load-more; another error lets it ask again.
            boolean end = poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND;
            loadMoreListViewContainer.loadMoreFinish(end, !end);

        }


    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {

    }




    // 距离由近到远排序
    private void sortPlacesByDistance(ArrayList<SearchPlaceBean> places) {

        Collections.sort(places, new Comparator<SearchPlaceBean>() {

            public int compare(SearchPlaceBean con1, SearchPlaceBean con2) {
                // 按照发布信息距离进行排序
                double distance1 = con1.getDistance();
                double distance2 = con2.getDistance();

                // The difference is truncated to an int, so distances under 1 apart compare as
                // equal. For example, 3.7 - 3.2 = 0.5 becomes 0.
                return (int) (distance1 - distance2);
            }
        });

    }



    /**
     * 显示dialog
     */
    private void startProgressDialog() {
        // The dialog is built lazily and reused until stopProgressDialog clears it.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("正在加载……");
        }

        progressDialog.show();
    }

    /**
     * 取消dialog
     */
    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with JPushInterface.onPause in onPause.
        JPushInterface.onResume(this);
        // The page is reported under the name "SearchPlaceScreen"; onPause ends the same name,
        // so the two strings must match.
        MobclickAgent.onPageStart("SearchPlaceScreen");
        MobclickAgent.onResume(this);  //统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd("SearchPlaceScreen");
        MobclickAgent.onPause(this);  //统计页面
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The searches hold this screen as their listener until they are destroyed.
        mPoiSearch.destroy();
        mSearch.destroy();
    }

}
