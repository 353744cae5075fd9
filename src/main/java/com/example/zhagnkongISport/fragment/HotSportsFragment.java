/*
 * Shows resource entries as a three-column grid of one- and two-span tiles, loaded page by page
 * through DataAccessFactory. After the view is built, the grid, pull-to-refresh frame and
 * load-more container are set up, and a first request goes out with loadLocalDataListener, which
 * acts only on replies not flagged as new data. Pull-to-refresh resets to page 1 and load-more
 * asks for PageIndex, both with loadDataListener, which acts only on new data. Each listener
 * parses the reply with Gson, reorders the page into HotSportData and turns it into tiles with
 * getMoreItems. PageIndex, PageCount, HotSportData and currentOffset are shared by all these
 * paths.
 */
package com.example.zhagnkongISport.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.BaseFragmentForActivity;
import com.example.zhagnkongISport.customView.hotSportWaterFall.library.Utils;
import com.example.zhagnkongISport.customView.hotSportWaterFall.library.widget.AsymmetricGridView;
import com.example.zhagnkongISport.customView.hotSportWaterFall.library.widget.AsymmetricGridViewAdapter;
import com.example.zhagnkongISport.customView.hotSportWaterFall.model.DemoItem;
import com.example.zhagnkongISport.customView.hotSportWaterFall.widget.DefaultListAdapter;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotSportsFragment extends BaseFragmentForActivity {


    private static final int SUCCESS = 0;
    private static final int FAILURE = 1;

    private long uid;
    private String params;
    // view
    private AsymmetricGridView listView;
    private ListAdapter adapter;
    private PtrFrameLayout frame;
    private StoreHouseHeader header;
    private LoadMoreListViewContainer loadMoreListViewContainer;

    /**
     * Running position given to each new DemoItem; getMoreItems advances it by the number of items
     * built, so positions keep counting across pages and adapter rebuilds.
     */
    private int currentOffset = 0;
    /**
     * Page sent in the next request; reset to 1 on refresh, and set to the reply's page index plus
     * one after a page is accepted.
     */
    private int PageIndex = 1;
    /**
     * Holds only the latest page's entries in display order; every accepted reply clears it first,
     * and it is saved in and restored from the instance state bundle.
     */
    private ArrayList<HotSportBean> HotSportData = new ArrayList<HotSportBean>();
    private String data;
    private JSONObject JSON;
    /**
     * Total page count from the last reply; loadDataListener accepts a page only while PageIndex
     * does not exceed it.
     */
    private int PageCount = 1;

    private HotMessageAll hotMessageAll;
    private HotSportMessage hotSportMessage;

    private AsymmetricGridViewAdapter<DemoItem> asymmetricAdapter;

    DataAccessFactory DAF = new DataAccessFactory();

    @Override
    public void InitViewWithMenu() {
        super.InitViewWithMenu();
        // Only while no page has moved PageIndex past 1 does it ask the frame to refresh itself,
        // posted with a delay.
        if(PageIndex == 1)
            frame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    frame.autoRefresh(true);
                }
            }, 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hot_sport_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initRefresh, because the refresh handler and the header margin
        // view both use listView.
        initView();
        initRefresh();
        // The list is read back from the nested bundle under the same key pair that
        // onSaveInstanceState writes.
        if (null != savedInstanceState) {
            HotSportData = (ArrayList<HotSportBean>) savedInstanceState.getBundle("HotSportData").get("HotSportData");
        }
        if(getActivity() != null){
        adapter = new DefaultListAdapter(getActivity(), listView, new ArrayList<DemoItem>());
        // If the adapter wraps another, the inner one is the asymmetric adapter that receives the
        // items.
        if (adapter instanceof WrapperListAdapter) {
            asymmetricAdapter = (AsymmetricGridViewAdapter<DemoItem>) ((WrapperListAdapter) adapter).getWrappedAdapter();
        } else {
            asymmetricAdapter = (AsymmetricGridViewAdapter<DemoItem>) adapter;
        }
        // With a count of 0 this appends an empty list and leaves currentOffset unchanged, so the
        // grid starts empty until a reply arrives.
        asymmetricAdapter.appendItems(getMoreItems(0));
        listView.setRequestedColumnCount(3);
        listView.setAdapter(adapter);
        GetNetLocalCourseData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is nested in its own bundle under the same key that onViewCreated reads.
        Bundle bundle = new Bundle();
        bundle.putSerializable("HotSportData", HotSportData);
        outState.putBundle("HotSportData", bundle);
    }

    private void initView() {
        // The stored uid must be a decimal string, or Long.parseLong throws NumberFormatException.
        String id = LocalDataObj.GetUserLocalData("uid");
        uid = Long.parseLong(id);
        listView = (AsymmetricGridView) getActivity().findViewById(R.id.listView);
    }

    private void GetNetLocalCourseData() {
        // The request array holds 10, then the page index; for page 2 params becomes "[10,2]".
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(10);
        jsonArray.put(PageIndex);
        params = jsonArray.toString();
        // Differs from GetNetCourseData only in its listener, so the same request is handled by
        // the path for data not flagged as new.
        if (getActivity() != null)
            DAF.Get_Visit_Resource_List(getActivity(), Long.parseLong(LocalDataObj.GetUserLocalData("uid")), String.valueOf(0), "Get_Visit_Resource_List", params, loadLocalDataListener);
    }

    private void GetNetCourseData() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(10);
        jsonArray.put(PageIndex);
        params = jsonArray.toString();
        if (getActivity() != null)
            DAF.Get_Visit_Resource_List(getActivity(), Long.parseLong(LocalDataObj.GetUserLocalData("uid")), String.valueOf(0), "Get_Visit_Resource_List", params, loadDataListener);
    }

    /**
     * Builds qty tiles from the first qty entries of HotSportData, so qty must not exceed its size
     * when it is non-empty; when it is empty, blank tiles are made.
     */
    private List<DemoItem> getMoreItems(int qty) {
        List<DemoItem> items = new ArrayList<DemoItem>();
        for (int i = 0; i < qty; i++) {
            int colSpan = 1;

            // The first and last item of every group of six span two columns and two rows
            if ((i % 6 == 0) || (i % 6 == 5)) {
                colSpan = 2;
            }
            // Tiles are square: the row span always equals the column span, so for qty 7 the spans
            // run 2,1,1,1,1,2,2.
            int rowSpan = colSpan;
            DemoItem item;
            if (HotSportData.size() != 0) {
                item = new DemoItem(colSpan, rowSpan, currentOffset + i, "http://s1.media-host.example:8097/" + HotSportData.get(i).getSmallImage(), HotSportData.get(i).getTitle(), HotSportData.get(i).getVisit_Url());
            } else {
                item = new DemoItem(colSpan, rowSpan, currentOffset + i, "", "", "");
            }

            items.add(item);
        }

        currentOffset += qty;

        return items;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws the grid whenever the fragment is shown or hidden, provided an adapter has
        // already been set.
        if (asymmetricAdapter != null) {
            asymmetricAdapter.notifyDataSetChanged();
        }
    }

    private void initRefresh() {
        frame = (PtrFrameLayout) getActivity().findViewById(R.id.hot_sport_ptr_frame);

        // header
        header = new StoreHouseHeader(getActivity());
        header.setPadding(0, LocalDisplay.dp2px(15), 0, 0);
        header.initWithStringArray(R.array.storehouse);

        // Sets how long the header takes to close after a refresh completes.
        frame.setDurationToCloseHeader(1500);
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when listView cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                PageIndex = 1;
                GetNetCourseData();
            }
        });

        // Adds a blank header view of 20 dp to the grid; this runs before onViewCreated sets the
        // adapter.
        View headerMarginView = new View(getActivity());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        listView.addHeaderView(headerMarginView);

        loadMoreListViewContainer = (LoadMoreListViewContainer) getActivity().findViewById(R.id.hot_sport_load_more_list_view_container);
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Requests PageIndex, which the last accepted reply already set to the next page.
                GetNetCourseData();
            }
        });
    }

    private LoadDataListener loadLocalDataListener = new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
            // Acts only on a non-null reply that is not flagged as new data; any other reply is
            // left for loadDataListener.
            if ((m_date != null) & (!IsNewData)) {
                data = m_date.getParams();
                JSON = JsonUtils.Str2Json(data);
                String json = JSON.toString();
                Gson gson = new Gson();
                if (Name.equals("Get_Visit_Resource_List")) {
                    hotMessageAll = gson.fromJson(json, HotMessageAll.class);
                    hotSportMessage = hotMessageAll.getResult();
                    PageCount = hotSportMessage.getPageCount();
                    // An empty page leaves HotSportData and the grid untouched.
                    if (hotSportMessage.getData().size() != 0) {
                        if (hotSportMessage != null) {
                            loadMoreListViewContainer.loadMoreFinish(hotSportMessage.getPageCount(), true);
                        }
                        // The cached page replaces the rows held, such as those restored after a
                        // rotation. Every second group of three items is rotated by one position
                        HotSportData.clear();
                        int nCount = hotSportMessage.getData().size() / 3;
                        // For seven entries a to g, nCount is 2: group 0 adds a,b,c, group 1 adds
                        // e,f,d, and the leftover loop adds g, giving a,b,c,e,f,d,g.
                        for (int i = 0; i < nCount; i++) {
                            if (i % 2 == 0) {
                                HotSportData.add(hotSportMessage.getData().get(i * 3 + 0));
                                HotSportData.add(hotSportMessage.getData().get(i * 3 + 1));
                                HotSportData.add(hotSportMessage.getData().get(i * 3 + 2));
                            } else {
                                HotSportData.add(hotSportMessage.getData().get(i * 3 + 1));
                                HotSportData.add(hotSportMessage.getData().get(i * 3 + 2));
                                HotSportData.add(hotSportMessage.getData().get(i * 3 + 0));
                            }
                        }
                        for (int i = nCount * 3; i < hotSportMessage.getData().size(); i++) {
                            HotSportData.add(hotSportMessage.getData().get(i));
                        }

                        if (getActivity() != null) {
                            if (adapter instanceof WrapperListAdapter) {
                                asymmetricAdapter = (AsymmetricGridViewAdapter<DemoItem>) ((WrapperListAdapter) adapter).getWrappedAdapter();
                            } else {
                                asymmetricAdapter = (AsymmetricGridViewAdapter<DemoItem>) adapter;
                            }
                            // The new page's tiles are first appended to the current adapter, with
                            // positions continuing from currentOffset.
                            asymmetricAdapter.appendItems(getMoreItems(HotSportData.size()));
                            listView.setRequestedColumnCount(3);
                        }

                        // On page 1 a new adapter is built from the same entries and set on the
                        // grid, so the grid shows only this page's tiles.
                        if ((PageIndex==1)&&(getActivity() != null)) {
                            adapter = new DefaultListAdapter(getActivity(), listView, new ArrayList<DemoItem>());
                            if (adapter instanceof WrapperListAdapter) {
                                asymmetricAdapter = (AsymmetricGridViewAdapter<DemoItem>) ((WrapperListAdapter) adapter).getWrappedAdapter();
                            } else {
                                asymmetricAdapter = (AsymmetricGridViewAdapter<DemoItem>) adapter;
                            }
                            asymmetricAdapter.appendItems(getMoreItems(HotSportData.size()));
                            listView.setRequestedColumnCount(3);
                            listView.setRequestedHorizontalSpacing(Utils.dpToPx(getActivity(), 0));
                            listView.setAdapter(adapter);
                        }
                    }
                }
            }
        }
    };

    private LoadDataListener loadDataListener = new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
            // Only new data is handled here; any other reply just ends the refresh in the else
            // branch.
            if ((m_date != null) & (IsNewData)) {
                data = m_date.getParams();
                JSON = JsonUtils.Str2Json(data);
                String json = JSON.toString();
                Gson gson = new Gson();
                if (Name.equals("Get_Visit_Resource_List")) {
                    hotMessageAll = gson.fromJson(json, HotMessageAll.class);
                    hotSportMessage = hotMessageAll.getResult();
                    PageCount = hotSportMessage.getPageCount();
                    // A reply whose page count is below the requested page is rejected:
                    // HotSportData is kept and load-more finishes with a count of 0.
                    if (PageIndex <= PageCount) {
                        HotSportData.clear();
                        // The refresh and load-more states end whether or not the page has items.
                        frame.refreshComplete();
                        if (hotSportMessage != null) {
                            loadMoreListViewContainer.loadMoreFinish(hotSportMessage.getPageCount(), true);
                        }
                        if (hotSportMessage.getData().size() != 0) {
                            // Every second group of three items is rotated by one position
                            int nCount = hotSportMessage.getData().size() / 3;
                            for (int i = 0; i < nCount; i++) {
                                if (i % 2 == 0) {
                                    HotSportData.add(hotSportMessage.getData().get(i * 3 + 0));
                                    HotSportData.add(hotSportMessage.getData().get(i * 3 + 1));
                                    HotSportData.add(hotSportMessage.getData().get(i * 3 + 2));
                                } else {
                                    HotSportData.add(hotSportMessage.getData().get(i * 3 + 1));
                                    HotSportData.add(hotSportMessage.getData().get(i * 3 + 2));
                                    HotSportData.add(hotSportMessage.getData().get(i * 3 + 0));
                                }
                            }
                            // The items after the last whole group of three follow in order.
                            for (int i = nCount * 3; i < hotSportMessage.getData().size(); i++) {
                                HotSportData.add(hotSportMessage.getData().get(i));
                            }
                            if (getActivity() != null) {
                                if (adapter instanceof WrapperListAdapter) {
                                    asymmetricAdapter = (AsymmetricGridViewAdapter<DemoItem>) ((WrapperListAdapter) adapter).getWrappedAdapter();
                                } else {
                                    asymmetricAdapter = (AsymmetricGridViewAdapter<DemoItem>) adapter;
                                }
                                // On later pages the tiles are appended to the existing adapter,
                                // so earlier pages stay on screen even though HotSportData now
                                // holds only this page.
                                asymmetricAdapter.appendItems(getMoreItems(HotSportData.size()));
                            }
                            listView.setRequestedColumnCount(3);
                            // A refresh always comes back as page 1, so it swaps in a new adapter
                            // and the tiles added just above are discarded with the old one.
                            if ((PageIndex==1)&&(getActivity() != null)) {
                                adapter = new DefaultListAdapter(getActivity(), listView, new ArrayList<DemoItem>());
                                if (adapter instanceof WrapperListAdapter) {
                                    asymmetricAdapter = (AsymmetricGridViewAdapter<DemoItem>) ((WrapperListAdapter) adapter).getWrappedAdapter();
                                } else {
                                    asymmetricAdapter = (AsymmetricGridViewAdapter<DemoItem>) adapter;
                                }
                                asymmetricAdapter.appendItems(getMoreItems(HotSportData.size()));
                                listView.setRequestedColumnCount(3);
                                listView.setRequestedHorizontalSpacing(Utils.dpToPx(getActivity(), 0));
                                listView.setAdapter(adapter);
                            }
                            asymmetricAdapter.notifyDataSetChanged();
                        }
                        // The next page comes from the reply's own page index, not the local
                        // counter; a reply for page 3 sets PageIndex to 4.
                        PageIndex = hotSportMessage.getPageIndex() + 1;
                    } else {
                        frame.refreshComplete();
                        loadMoreListViewContainer.loadMoreFinish(0, true);
                    }
                }
            } else {
                // A null reply, or one not flagged as new, still ends the refresh animation so the
                // header can close.
                frame.refreshComplete();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timer, which onPause ends with the same page name.
        MobclickAgent.onPageStart("MainScreen"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }
}
