/*
 * Shows the signed-in user's conversation list inside a pull-to-refresh frame with load-more
 * paging, above a fixed header row that opens system messages. When the view is created, a page-1
 * request goes to the cache listener. Pull-to-refresh, load-more and re-showing the fragment go
 * through initNetData and the network listener instead. Both listeners find each message's other
 * party in the reply's member map, decorate the row and put it in my_messageData. PageIndex is
 * state shared by all these paths: accepted network replies set it to the server page plus one,
 * and every reset puts it back to 1.
 */
package com.example.zhagnkongISport.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.BaseFragmentForActivity;
import com.example.zhagnkongISport.activity.MainFragmentActivity;
import com.example.zhagnkongISport.activity.MyMessage_ChildActivity;
import com.example.zhagnkongISport.adapter.MyMessageAdapter;
import com.example.zhagnkongISport.customView.CustomProgressDialog;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreContainer;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreHandler;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreListViewContainer;
import com.example.zhagnkongISport.customView.myLoade.PtrUIRefreshCompleteHandler;
import com.example.zhagnkongISport.customView.myRefresh.PtrDefaultHandler;
import com.example.zhagnkongISport.customView.myRefresh.PtrFrameLayout;
import com.example.zhagnkongISport.customView.myRefresh.PtrHandler;
import com.example.zhagnkongISport.customView.myRefresh.header.StoreHouseHeader;
import com.example.zhagnkongISport.customView.myRefresh.utils.LocalDisplay;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.GetDateBolean;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.MyMessageViewList.MyMessageViewListData2;
import com.example.zhagnkongISport.util.MyMessageViewList.MyMessageViewListDataSecond;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageData;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageDataFirst;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述:消息-页面
 */

public class MyMessageFragment extends BaseFragmentForActivity {

    private LinearLayout SystemMsg_layout;// 系统消息

    private ImageView back_btn;
    private TextView System_TextView;
    private View TopView;
    private StoreHouseHeader header;
    private PtrFrameLayout frame;
    private LoadMoreListViewContainer loadMoreListViewContainer;
    private CustomProgressDialog progressDialog;
    private ListView MyMessageList;
    private RelativeLayout NullDateLayout;
    private MyMessageAdapter adapter;

    private JSONObject JSON;
    private JSONArray jsonArray;
    private MyMessageViewListData2 myMessageViewListData;
    private MebmberMessageData mebmberMessageData;
    /**
     * Backing list for the adapter: list position p shows index p-2, because two header views come
     * first. Page-1 network replies clear it; later pages and cached replies append to it.
     */
    private ArrayList<MyMessageViewListDataSecond> my_messageData = new ArrayList<MyMessageViewListDataSecond>();

    private String data;

    /**
     * The LastMsgTime preferences file, written only by MsgLastTime.
     */
    private SharedPreferences sp;

    // 初始化数据类
    DataAccessFactory dataAccessFactory = new DataAccessFactory();

    private int PageSize = 10;
    /**
     * Next page to request, where 1 means a fresh load; e.g. a reply reporting server page 3 sets
     * it to 4.
     */
    private int PageIndex = 1;
    /**
     * uid read from local storage around each request; compared with message member ids to find
     * the partner, and in onHiddenChanged to notice that a different user has signed in.
     */
    private long MyUserId = 0;

    @Override
    public void InitViewWithMenu() {

        // Loads only while PageIndex is still 1, so a list already paged forward by a network
        // reply is not reloaded here.
        if (PageIndex == 1) {
            initNetData(PageSize, PageIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.my_message_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be set before initLocalData, since the reply handlers call MsgLastTime, which
        // writes through sp.
        sp = getActivity().getSharedPreferences("LastMsgTime", Context.MODE_PRIVATE);

        initView();
        // Runs after initView, so the list view and the empty-state layout exist when the cached
        // reply fills them.
        initLocalData();
    }

    private void initView() {
        // Looked up in the host activity's view tree, not in the fragment's own view.
        back_btn = (ImageView) getActivity().findViewById(R.id.back_btn);
        back_btn.setOnClickListener(onClickListener);
        TopView = LayoutInflater.from(getActivity()).inflate(R.layout.my_messagelist_head, null);

        System_TextView = (TextView) TopView.findViewById(R.id.System_TextView);
        System_TextView.setOnClickListener(onClickListener);

        SystemMsg_layout = (LinearLayout) TopView.findViewById(R.id.SystemMsg_layout);
        SystemMsg_layout.setOnClickListener(onClickListener);

        MyMessageList = (ListView) getView().findViewById(R.id.MyMessageList);

        NullDateLayout = (RelativeLayout) getView().findViewById(R.id.NullDateLayout);

        // TopView becomes header 0, and initRefresh adds a 20dp spacer as header 1; this is why
        // item clicks ignore positions below 2.
        MyMessageList.addHeaderView(TopView);

        initRefresh();

        // No rows are shown until a reply builds MyMessageAdapter over my_messageData.
        MyMessageList.setAdapter(null);

        MyMessageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 前两项是列表头部
                if (position < 2) {
                    return;
                }
                // The current uid, used to pick the conversation partner out of the row's two
                // member ids.
                long uid = Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
                Intent intent = new Intent(getActivity(), MyMessage_ChildActivity.class);

                // Position 2 maps to my_messageData index 0.
                String UserNick = my_messageData.get(position - 2).getUserNick();
                String ChatId = my_messageData.get(position - 2).getChatId();

                long otherId = 0;// 聊天人id
                String otherHeadImg = "";//聊天人头像
                // The partner is whichever of MemberId and SendMemberId differs from uid; if both
                // equal uid, otherId stays 0 and otherHeadImg stays empty. HeadPhoto already holds
                // the partner's full image URL, set when the row was built.
                if (my_messageData.get(position - 2).getMemberId() != uid) {
                    otherId = my_messageData.get(position - 2).getMemberId();
                    otherHeadImg = my_messageData.get(position - 2).getHeadPhoto();
                } else if (my_messageData.get(position - 2).getSendMemberId() != uid) {
                    otherId = my_messageData.get(position - 2).getSendMemberId();
                    otherHeadImg = my_messageData.get(position - 2).getHeadPhoto();
                }

                intent.putExtra("otherId", otherId);
                intent.putExtra("otherHeadImg", otherHeadImg);
                intent.putExtra("ChatId", ChatId);
                intent.putExtra("Title", UserNick);
                startActivity(intent);
                // The row's unread count is zeroed locally once its chat is opened, and the list
                // is redrawn to show it.
                my_messageData.get(position - 2).setMessageCount(0);
                adapter.notifyDataSetChanged();
            }
        });


    }

    private void initNetData(int PageSize, int PageIndex) {

        // Request parameters are the JSON array [PageSize, PageIndex], e.g. [10,2] for the second
        // page.
        jsonArray = new JSONArray();
        jsonArray.put(PageSize);
        jsonArray.put(PageIndex);
        MyUserId = Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
        String Params = jsonArray.toString();
        // The reply goes to Get_Message_ViewListener, which acts only on replies flagged as new
        // data.
        dataAccessFactory.Get_Message_View_V2(getActivity(), MyUserId, String.valueOf(MyUserId), "Get_Message_View_V2", Params, Get_Message_ViewListener);
    }

    private void initLocalData() {

        // Same request as initNetData but pinned to page 1 and sent to the cache listener, which
        // ignores replies flagged as new.
        jsonArray = new JSONArray();
        jsonArray.put(PageSize);
        jsonArray.put(1);
        MyUserId = Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
        String Params = jsonArray.toString();
        dataAccessFactory.Get_Message_View_V2(getActivity(), MyUserId, String.valueOf(MyUserId), "Get_Message_View_V2", Params, Get_Local_Message_ViewListener);
    }

    private void initRefresh() {

        // Both the frame and the load-more container are found in the host activity's view tree.
        frame = (PtrFrameLayout) getActivity().findViewById(
                R.id.my_message_ptr_frame);

        // header
        header = new StoreHouseHeader(getActivity());
        header.initWithStringArray(R.array.storehouse);
        // The header takes 1500 ms to close after a refresh completes.
        frame.setDurationToCloseHeader(1500);
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);

        // Starts a refresh 100 ms after setup; this runs onRefreshBegin and so the first network
        // load.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                frame.autoRefresh(false);
            }
        }, 100);

        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // Whether a pull may start is decided against MyMessageList, not the content view
                // the frame passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        MyMessageList,
                        header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // A pull always restarts from page 1, so the reply clears my_messageData and
                // builds a new adapter.
                PageSize = 10;
                PageIndex = 1;

                initNetData(PageSize, PageIndex);
            }
        });

        // A 20dp spacer added as the second list header, giving the two-header offset used in item
        // clicks.
        View headerMarginView = new View(getActivity());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(20)));
        MyMessageList.addHeaderView(headerMarginView);

        loadMoreListViewContainer = (LoadMoreListViewContainer) getActivity()
                .findViewById(R.id.my_message_load_more_list_view_container);
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // 正在上拉加载更多
                initNetData(10, PageIndex);
            }
        });

        frame.addPtrUIHandler(new PtrUIRefreshCompleteHandler() {
            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                // 刷新完成后的回调在这里
                loadMoreListViewContainer.loadMoreFinish(2, true);
            }
        });
    }

    /**
     * 本地缓存数据监听
     */
    private LoadDataListener Get_Local_Message_ViewListener = new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {


            // Handles only replies not flagged as new; replies flagged as new are left to
            // Get_Message_ViewListener.
            if (m_date != null && !IsNewData) {

                data = m_date.getParams();
                JSON = JsonUtils.Str2Json(data);
                String json = JSON.toString();
                Gson gson = new Gson();
                jsonArray = new JSONArray();
                boolean IsSuccess = GetDateBolean.GetDateTrueORFalse(getActivity(), json);
                if (IsSuccess) {

                    myMessageViewListData = gson.fromJson(json, MyMessageViewListData2.class);

                    // Unlike the network path, cached rows are appended without clearing
                    // my_messageData, and PageIndex and the loading indicators are not touched.
                    if (myMessageViewListData.Result.getMessage().Data.size() > 0) {

                        JSONObject MemberObject = null;
                        // Result.getMember() is turned back into JSON so that each member can be
                        // looked up under the key Key_<id>.
                        JSONObject AllMemberObject = JsonUtils.Str2Json(gson.toJson(myMessageViewListData.Result.getMember()));

                        for (int i = 0; i < myMessageViewListData.Result.getMessage().Data.size(); i++) {

                            long MemberId = myMessageViewListData.Result.getMessage().Data.get(i).getMemberId();
                            long SendMemberId = myMessageViewListData.Result.getMessage().Data.get(i).getSendMemberId();

                            try {
                                // The partner is the sender unless the sender is the current user,
                                // then the recipient. E.g. with MyUserId 7, SendMemberId 42 looks
                                // up Key_42, and SendMemberId 7 with MemberId 42 also looks up
                                // Key_42. If both ids equal MyUserId, MemberObject keeps its value
                                // from the previous row.
                                if (SendMemberId != MyUserId) {
                                    MemberObject = AllMemberObject.getJSONObject("Key_" + SendMemberId);
                                } else if (MemberId != MyUserId) {
                                    MemberObject = AllMemberObject.getJSONObject("Key_"
                                            + MemberId);
                                }
                                MebmberMessageDataFirst mebmberMessageDataFirst = gson.fromJson(
                                        MemberObject.toString(),
                                        MebmberMessageDataFirst.class);
                                // The member's head photo path is prefixed with the image host to
                                // make a full URL, and the nick and URL are written onto the
                                // message row itself.
                                String HeadImagePath = "http://img.example:8097/"
                                        + mebmberMessageDataFirst.getHeadPhoto();
                                String UserNick = mebmberMessageDataFirst.getUserNick();

                                myMessageViewListData.Result.getMessage().Data.get(i)
                                        .setUserNick(UserNick);
                                myMessageViewListData.Result.getMessage().Data.get(i)
                                        .setHeadPhoto(HeadImagePath);
                                my_messageData.add(myMessageViewListData.Result
                                        .getMessage().Data.get(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // These steps sit inside the loop, so they run once per row: the saved
                            // time always comes from row 0, and the adapter is rebuilt over the
                            // whole list each time.
                            String LastTime = myMessageViewListData.Result.getMessage().Data.get(0).getLastMessageTime();
                            MsgLastTime(LastTime);
                            adapter = new MyMessageAdapter(getActivity(), my_messageData);
                            MyMessageList.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    };

    /**
     * 网络数据监听
     */
    private LoadDataListener Get_Message_ViewListener = new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {

            // Re-read here so the partner checks below use the uid current when the reply arrives.
            MyUserId = Long.parseLong(LocalDataObj.GetUserLocalData("uid"));

            // Only replies flagged as new data are handled; cached replies go to
            // Get_Local_Message_ViewListener.
            if (m_date != null && IsNewData) {

                data = m_date.getParams();
                JSON = JsonUtils.Str2Json(data);
                String json = JSON.toString();
                Gson gson = new Gson();
                jsonArray = new JSONArray();
                boolean IsSuccess = GetDateBolean.GetDateTrueORFalse(getActivity(), json);
                if (IsSuccess) {

                    myMessageViewListData = gson.fromJson(json, MyMessageViewListData2.class);


                        // A request past the last page takes the else branch and adds no rows;
                        // e.g. PageIndex 4 with PageCount 3.
                        if (PageIndex <= myMessageViewListData.Result.getMessage().getPageCount()) {

                            // A fresh load replaces the list, while later pages append to it.
                            if (PageIndex == 1) {
                                my_messageData.clear();
                            }

                            JSONObject MemberObject = null;

                            JSONObject AllMemberObject = JsonUtils.Str2Json(gson.toJson(myMessageViewListData.Result.getMember()));

                            for (int i = 0; i < myMessageViewListData.Result.getMessage().Data.size(); i++) {

                                long MemberId = myMessageViewListData.Result.getMessage().Data.get(i).getMemberId();
                                long SendMemberId = myMessageViewListData.Result.getMessage().Data.get(i).getSendMemberId();

                                try {
                                    if (SendMemberId != MyUserId) {
                                        MemberObject = AllMemberObject.getJSONObject("Key_" + SendMemberId);
                                    } else if (MemberId != MyUserId) {
                                        MemberObject = AllMemberObject.getJSONObject("Key_"
                                                + MemberId);
                                    }
                                    MebmberMessageDataFirst mebmberMessageDataFirst = gson.fromJson(
                                            MemberObject.toString(),
                                            MebmberMessageDataFirst.class);
                                    String HeadImagePath = "http://img.example:8097/"
                                            + mebmberMessageDataFirst.getHeadPhoto();
                                    String UserNick = mebmberMessageDataFirst.getUserNick();

                                    myMessageViewListData.Result.getMessage().Data.get(i)
                                            .setUserNick(UserNick);
                                    myMessageViewListData.Result.getMessage().Data.get(i)
                                            .setHeadPhoto(HeadImagePath);
                                    my_messageData.add(myMessageViewListData.Result
                                            .getMessage().Data.get(i));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The first row's LastMessageTime is saved via MsgLastTime once per
                            // accepted page.
                            String LastTime = myMessageViewListData.Result.getMessage().Data.get(0).getLastMessageTime();
                            MsgLastTime(LastTime);
                            // Page 1 binds a new adapter. Later pages only notify the existing
                            // adapter, which already wraps the same my_messageData list that was
                            // appended to.
                            if (PageIndex == 1) {
                                adapter = new MyMessageAdapter(getActivity(), my_messageData);
                                MyMessageList.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // The next page follows the page index the server reports, not the one
                            // that was requested.
                            PageIndex = myMessageViewListData.Result.getMessage().getPageIndex() + 1;
                            NullDateLayout.setVisibility(View.GONE);
                            stopProgressDialog();
                            frame.refreshComplete();
                            // The reply's page count is passed to the load-more container.
                            loadMoreListViewContainer.loadMoreFinish(myMessageViewListData.Result.getMessage().getPageCount(),
                                    true);
                        } else {
                            // The empty-state view appears only when nothing has been loaded at
                            // all, so paging past the end leaves existing rows visible.
                            if (my_messageData.size() == 0) {
                                NullDateLayout.setVisibility(View.VISIBLE);
                            }
                            stopProgressDialog();
                            frame.refreshComplete();
                            loadMoreListViewContainer.loadMoreFinish(myMessageViewListData.Result.getMessage().getPageCount(),
                                    true);
                        }
                } else {
                    // A failure reply closes the loading indicators, as a page past the last does.
                    stopProgressDialog();
                    frame.refreshComplete();
                    loadMoreListViewContainer.loadMoreFinish(0, true);
                }
            }
        }
    };

    /**
     * 点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // Closes the host activity, not just this fragment.
                case R.id.back_btn:

                    getActivity().finish();

                    break;

                // Both the header row and its text open the system conversation, using the fixed
                // ChatId SystemMessage.
                case R.id.SystemMsg_layout:
                case R.id.System_TextView:
                    Intent intent = new Intent(getActivity(),
                            MyMessage_ChildActivity.class);
                    intent.putExtra("ChatId", "SystemMessage");
                    intent.putExtra("Title", "系统消息");
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {

            // Reloads when the list is empty, when the stored uid differs from the one last used,
            // or when MainFragmentActivity.MsgCount is above zero.
            if (my_messageData.size() == 0 || MyUserId != Long.parseLong(LocalDataObj.GetUserLocalData("uid")) || MainFragmentActivity.MsgCount > 0) {
                // The adapter is cleared so old rows disappear while the progress dialog shows;
                // the page-1 reply then clears my_messageData and binds a new adapter.
                MyMessageList = (ListView) getView().findViewById(R.id.MyMessageList);
                PageIndex = 1;
                MyMessageList.setAdapter(null);
                startProgressDialog();
                PageSize = 10;
                PageIndex = 1;
                initNetData(PageSize, PageIndex);
            }
        }
    }

    /**
     * 显示加载进度框
     */
    private void startProgressDialog() {
        // Created lazily; stopProgressDialog discards it, so each start after a stop creates a new
        // dialog.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage("正在加载……");
        }

        progressDialog.show();
    }

    /**
     * 关闭进度框
     */
    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Reset to null so the next startProgressDialog call builds a new dialog.
            progressDialog = null;
        }
    }

    // 保存 获取到的最新的消息的最后时间
    @SuppressLint("CommitPrefEdits")
    private void MsgLastTime(String LastTime) {
        // clear() is committed first and then the put is committed, so the file ends up holding
        // only Msg_Last_Time. Its value is LastTime with .999 appended, e.g. X becomes X.999.
        SharedPreferences.Editor editor = sp.edit();
        editor.clear().commit();
        editor.putString("Msg_Last_Time", LastTime + ".999");
        editor.commit();
    }

    @Override
    public void onResume() {

        super.onResume();
        MobclickAgent.onPageStart("MainScreen"); // 统计页面,"MainScreen"为页面名称，可自定义
    }

    @Override
    public void onPause() {

        super.onPause();
        // Paired with onPageStart in onResume, under the same page name.
        MobclickAgent.onPageEnd("MainScreen");
    }
}
