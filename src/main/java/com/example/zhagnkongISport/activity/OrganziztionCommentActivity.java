/*
 * Shows the comments on one venue, loads them page by page, and lets a logged-in user post a
 * reply. Each list request goes through DataAccessFactory.Get_Venue_Message with the same
 * parameters but one of two listeners: the local listener draws only cached results, and the net
 * listener draws only fresh ones. Both listeners fill each row's nick, photo, role and sex from
 * the response's member map before binding. The shared list backs the adapter, and the
 * pull-refresh, load-more and reply code all write to it. PageIndex is the next page to ask for: a
 * refresh sets it to 1, and each fresh page that has rows moves it forward.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.adapter.OrganaztionCommentAdapter;
import com.example.zhagnkongISport.customView.CustomProgressDialog;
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
import com.example.zhagnkongISport.util.OrganaztionComment.OrganaztionCommentBean;
import com.example.zhagnkongISport.util.OrganaztionComment.OrganaztionCommentSecond;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageData;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageDataFirst;
import com.example.zhagnkongISport.util.userinfoV2.GetUserInfoV2;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动点评
 */
public class OrganziztionCommentActivity extends Activity {

    /**
     * Parsed from the stored "uid" string in onCreate; Long.parseLong throws NumberFormatException
     * if that string is not a number, so the page cannot open without a numeric uid.
     */
    private long MyUserId;
    private ImageView backBut; //返回按钮
    private String poiUid; // 活动点的id
    private PtrFrameLayout frame; //刷新的ptr
    private StoreHouseHeader header;
    /**
     * The list that the adapter shows. The local listener replaces it with a new list, the net
     * listener clears it or adds to it, and a reply is put at its head.
     */
    private ArrayList<OrganaztionCommentSecond> organaztionCommentSecondData = new ArrayList<>();
    private JSONArray jsonArray;
    private JSONObject JSON;
    private String data;
    private ListView organaztion_comment_listview; //活动点评列表
    private OrganaztionCommentAdapter organaztionCommentAdapter;
    private OrganaztionCommentBean organaztionCommentBean;
    /**
     * Kept so that the submit listener can remove this same row from the list if the server
     * refuses the reply or cannot be reached.
     */
    private OrganaztionCommentSecond sentReply; // 正在发送的回复
    private CustomProgressDialog progressDialog;
    /**
     * Starts at 1. After page n comes back with rows it becomes n + 1, so the next load-more asks
     * for page n + 1.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    private DataAccessFactory dataAccessFactory = new DataAccessFactory();
    private MebmberMessageData mebmberMessageData;
    private LoadMoreListViewContainer organaztion_comment_load_more_list_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organzation_comment_activity);
        // The venue id is sent first in every list request and every reply.
        poiUid = getIntent().getStringExtra("poiUid");
        //得到自己的id
        String id = LocalDataObj.GetUserLocalData("uid");
        //转型成long 型
        MyUserId = Long.parseLong(id);
        // The user id must be set before initview, because initview sends requests that carry it.
        initview();
    }

    private void initview() {
        organaztion_comment_listview = (ListView) findViewById(R.id.organaztion_comment_listview);
        organaztion_comment_listview.setOnItemClickListener(onItemClickListener);
        backBut = (ImageView) findViewById(R.id.backBut);
        backBut.setOnClickListener(onClickListener);
        initRefresh();
        // Posted 100 ms later, so the refresh starts after onCreate has returned. The handler set
        // in initRefresh then resets PageIndex to 1 and asks the network again.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                frame.autoRefresh(true);
            }
        }, 100);
        // Both requests start at once with the same page. Whichever listener gets a result of its
        // own kind draws it, so cached rows can show before fresh ones arrive.
        GetLocalComment();
        GetNetComment();

    }

    /**
     * Builds the JSON array [poiUid, PageSize, PageIndex]. With the starting values this is
     * [poiUid, 10, 1]. The result goes to the local listener, which draws only results whose
     * IsNewData flag is false.
     */
    private void GetLocalComment() {
        jsonArray = new JSONArray();
        jsonArray.put(poiUid);
        jsonArray.put(PageSize);
        jsonArray.put(PageIndex);
        String params = jsonArray.toString();
        dataAccessFactory.Get_Venue_Message(OrganziztionCommentActivity.this, MyUserId, "0", "Get_Venue_Message_v2", params, Get_Venue_Message_Local_Listener);
    }

    /**
     * Sends the same [poiUid, PageSize, PageIndex] array as GetLocalComment, but to the net
     * listener. Because it reads PageIndex when it is called, pull-refresh and load-more both use
     * it, and the page they fetch depends only on that field.
     */
    private void GetNetComment() {
        jsonArray = new JSONArray();
        jsonArray.put(poiUid);
        jsonArray.put(PageSize);
        jsonArray.put(PageIndex);
        String params = jsonArray.toString();
        dataAccessFactory.Get_Venue_Message(OrganziztionCommentActivity.this, MyUserId, "0", "Get_Venue_Message_v2", params, Get_Venue_Message_Net_Listener);
    }

    //点击的ListView监听
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row's nick is read before the login check, so it can fill the reply hint.
            String Name = organaztionCommentSecondData.get((int) id).getUserNick();
            // A guest logs in first, as for the venue's rating.
            if (Long.parseLong(LocalDataObj.GetUserLocalData("uid")) == 0) {
                Intent intent = new Intent(OrganziztionCommentActivity.this, LoginActivity.class);
                intent.putExtra("ActivityTag", "OrganziztionCommentActivity");
                startActivity(intent);
                return;
            }
            // Item replies always use comment type 0, which is sent to the server as the third
            // value of the reply array.
            showCustomAlert(0, Name);

        }
    };

    /**
     * 定制弹出框
     */
    private void showCustomAlert(final int commentType, String name) {
        // Builds a new dialog on each tap. The text field and both buttons belong to this one
        // dialog, so a tap never reuses text from an earlier reply.
        final Dialog lDialog = new Dialog(this, R.style.MyDialogTheme);
        //去掉标题栏
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(R.layout.custom_comment_alert);
        lDialog.setCanceledOnTouchOutside(true);
        //取得屏幕宽度的像素
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The window attributes are changed and then set again below, so that the dialog is as
        // wide as the default display and as tall as its content.
        WindowManager.LayoutParams lp = lDialog.getWindow().getAttributes();
        //宽度填充屏幕
        lp.width = display.getWidth();
        //自适应高度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lDialog.getWindow().setAttributes(lp);
        final EditText commentText = (EditText) lDialog.findViewById(R.id.comment_text);
        //设置提示文字
        commentText.setHint("回复: " + name);
        //确定回复控件
        ImageView ok = (ImageView) lDialog.findViewById(R.id.ok);
        //取消按钮控件
        ImageView cancle = (ImageView) lDialog.findViewById(R.id. cancel);
        //取消按钮监听
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
            }
        });
        //确定按钮监听
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
                //显示回复进度框
                startProgressDialog();
                //组装本地回复的评论Bean
                OrganaztionCommentSecond replyBean = new OrganaztionCommentSecond();
                replyBean.setUserNick(LocalDataObj.GetUserLocalData("UserNick"));
                replyBean.setHeadPhoto(LocalDataObj.GetUserLocalData("HeadPhoto"));
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = sDateFormat.format(new Date());
                // Sex is parsed only when a value is stored, since Integer.parseInt would throw on
                // an empty string.
                if (!LocalDataObj.GetUserLocalData("UserSex").equals("")) {
                    replyBean.setSex(Integer.parseInt(LocalDataObj.GetUserLocalData("UserSex")));
                }
                // Role has no empty check, so the stored Role must be a number or the tap fails
                // here before anything is sent.
                replyBean.setRole(Integer.parseInt(LocalDataObj.GetUserLocalData("Role")));
                replyBean.setAddtime(date);
                replyBean.setType(0);
                replyBean.setMessage(commentText.getText().toString());
                // Both branches leave the new row at index 0. When the list is empty, add and
                // add(0, …) give the same result.
                if (organaztionCommentSecondData.size() != 0) {
                    organaztionCommentSecondData.add(0, replyBean);
                } else {
                    organaztionCommentSecondData.add(replyBean);
                }
                // If no page has been bound yet, a new adapter is built around the list so that
                // the reply appears at once.
                if (organaztionCommentAdapter == null) {
                    organaztionCommentAdapter = new OrganaztionCommentAdapter(OrganziztionCommentActivity.this, organaztionCommentSecondData);
                    organaztion_comment_listview.setAdapter(organaztionCommentAdapter);
                } else {
                    organaztionCommentAdapter.notifyDataSetChanged();
                }
                // Saves the object itself, not its index, so removing it later still works after
                // new pages have moved the rows.
                sentReply = replyBean;
                //滚动到列表顶部（新回复所在处）
                organaztion_comment_listview.setSelection(0);
                // The reply payload is [poiUid, text, commentType]. The text is read again from
                // the field, which keeps the value the row shows.
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(poiUid);
                jsonArray.put(commentText.getText().toString());
                jsonArray.put(commentType);
                String params = jsonArray.toString();
                // The progress dialog started above is closed by Submit_Venue_Message_Listener
                // when the request ends.
                dataAccessFactory.Submit_Venue_Message(OrganziztionCommentActivity.this, Long.parseLong(LocalDataObj.GetUserLocalData("uid")), "Submit_Venue_Message", params, Submit_Venue_Message_Listener);
            }
        });
        lDialog.show();
    }

    /**
     * 正在回复
     */
    private void startProgressDialog() {
        // Reuses the dialog if it exists. stopProgressDialog sets the field to null, so the next
        // reply builds a new one.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("正在回复……");
        }

        progressDialog.show();
    }

    /**
     * 结束回复
     */
    private void stopProgressDialog() {
        // The null check and the reset to null mean that repeated calls do nothing. The submit
        // listener relies on this, as it calls this method on more than one path.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 返回按钮的监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBut:
                    //关闭页面
                    finish();
                    break;
            }
        }
    };

    /**
     * Sets up two triggers for GetNetComment: pull-down, which first resets to page 1, and
     * load-more at the end of the list, which keeps the current PageIndex.
     */
    private void initRefresh() {
        frame = (PtrFrameLayout) findViewById(R.id.organaztion_comment_ptr_frame);
        header = new StoreHouseHeader(this);
        header.setPadding(0, LocalDisplay.dp2px(15), 0, 0);
        header.initWithStringArray(R.array.storehouse);
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Asks whether the list itself, not the content view passed in, can be pulled
                // down. A pull then starts only when the list is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, organaztion_comment_listview, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // A refresh always starts from the first page. The net listener clears the list
                // when page 1 comes back.
                PageIndex = 1;
                GetNetComment();
            }
        });
        //列表顶部留白
        View headerMarginView = new View(this);
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        // The 20 dp spacer is added as a header that cannot be selected, so item clicks on it are
        // ignored.
        organaztion_comment_listview.addHeaderView(headerMarginView, null, false);
        organaztion_comment_load_more_list_view_container = (LoadMoreListViewContainer) findViewById(R.id.organaztion_comment_load_more_list_view_container);
        organaztion_comment_load_more_list_view_container.useDefaultHeader();
        organaztion_comment_load_more_list_view_container.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Uses PageIndex as the net listener last set it, so each call asks for the page
                // after the last one that had rows.
                GetNetComment();
            }
        });
    }

    //本地数据监听
    private LoadDataListener Get_Venue_Message_Local_Listener = new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
            // Only cached results are handled here. Fresh ones, and a null result, are left to the
            // net listener.
            if (m_date == null || IsNewData) {
                return;
            }
            data = m_date.getParams();// 加载JSON数据
            JSON = JsonUtils.Str2Json(data);
            String json = JSON.toString();
            System.out.println("Commentjsonlocal>>>>>>>" + json);
            Gson gson = new Gson();
            // If the status check fails, the cached result is dropped and nothing on screen
            // changes.
            if (!GetDateBolean.GetDateTrueORFalse(getApplicationContext(), json)) {
                return; // 加载错误
            }
            //具体加载
            if (Name.equals("Get_Venue_Message_v2")) {
                organaztionCommentBean = gson.fromJson(json, OrganaztionCommentBean.class);
                // Rows are matched to the Result.Member object under the key "Key_" plus their
                // MemberID, for example "Key_42" for member 42.
                if (organaztionCommentBean.Result.Message.Data.size() != 0) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = JSON.getJSONObject("Result").getJSONObject("Member");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println("CommentLocal>>>>>>>" + jsonObject);
                    for (int i = 0; i < organaztionCommentBean.Result.Message.Data.size(); i++) {
                        long MemberId = organaztionCommentBean.Result.Message.Data.get(i).getMemberID();
                        // If the key lookup throws, memberJson stays as the whole Member object,
                        // and GetUserInfoV2 parses that instead.
                        JSONObject memberJson = jsonObject;
                        try {
                            memberJson = jsonObject.getJSONObject("Key_" + MemberId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MebmberMessageDataFirst mebmberMessageDataFirst = GetUserInfoV2.GetResult(memberJson.toString());
                        organaztionCommentBean.Result.Message.Data.get(i).setUserNick(mebmberMessageDataFirst.getUserNick());
                        organaztionCommentBean.Result.Message.Data.get(i).setHeadPhoto(mebmberMessageDataFirst.getHeadPhoto());
                        organaztionCommentBean.Result.Message.Data.get(i).setRole(mebmberMessageDataFirst.getRole());
                        organaztionCommentBean.Result.Message.Data.get(i).setSex(mebmberMessageDataFirst.getUserSex());
                    }
                    // Replaces the shared list with the cached page, so a later reply or a fresh
                    // page works on this new list.
                    organaztionCommentSecondData = organaztionCommentBean.Result.Message.Data;
                    organaztionCommentAdapter = new OrganaztionCommentAdapter(OrganziztionCommentActivity.this, organaztionCommentSecondData);
                    organaztion_comment_listview.setAdapter(organaztionCommentAdapter);
                } else {
                    // An empty cached page clears the list on screen, but the shared list is not
                    // touched.
                    organaztion_comment_listview.setAdapter(null);
                }
            }
        }
    };
    private LoadDataListener Get_Venue_Message_Net_Listener = new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
            // A cached or empty reply only ends the refresh and load-more spinners when nothing is
            // shown yet. If rows are already listed, a cached reply leaves them as they are, and a
            // failed request ends them with the rows kept and more pages still to ask for.
            if (!IsNewData || m_date == null) {
                if (organaztionCommentSecondData.size() == 0) {
                    frame.refreshComplete();
                    organaztion_comment_load_more_list_view_container.loadMoreFinish(0, true);
                } else if (m_date == null) {
                    frame.refreshComplete();
                    organaztion_comment_load_more_list_view_container.loadMoreFinish(false, true);
                }
            } else {
                data = m_date.getParams();// 加载JSON数据
                JSON = JsonUtils.Str2Json(data);
                String json = JSON.toString();
                System.out.println("Commentjsonnet>>>>>>>" + json);
                Gson gson = new Gson();
                // A failed status check ends the pull refresh and the load-more, which can be
                // asked again.
                if (!GetDateBolean.GetDateTrueORFalse(getApplicationContext(), json)) {
                    frame.refreshComplete();
                    organaztion_comment_load_more_list_view_container.loadMoreFinish(false, true);
                    return; // 加载错误
                } else {
                    if (Name.equals("Get_Venue_Message_v2")) {
                        organaztionCommentBean = gson.fromJson(json, OrganaztionCommentBean.class);
                        frame.refreshComplete();
                        // The load-more container is told the server's page count, which decides
                        // whether more pages can be asked for.
                        organaztion_comment_load_more_list_view_container.loadMoreFinish(organaztionCommentBean.Result.getPageCount(), true);
                        System.out.println("CommentNet1111>>>>>>>" + json);
                        // Page 1 means a refresh or the first load, so earlier rows, including an
                        // unsent reply or cached rows, are removed before adding.
                        if (organaztionCommentBean.Result.getPageIndex() == 1) {
                            organaztionCommentSecondData.clear();
                        }
                        if (organaztionCommentBean.Result.Message.Data.size() != 0) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = JSON.getJSONObject("Result").getJSONObject("Member");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            System.out.println("CommentNet>>>>>>>" + jsonObject);
                            // Same member lookup as the local listener: each row is filled from
                            // "Key_" plus its MemberID, and falls back to the whole Member object
                            // when that key is missing.
                            for (int i = 0; i < organaztionCommentBean.Result.Message.Data.size(); i++) {
                                long MemberId = organaztionCommentBean.Result.Message.Data.get(i).getMemberID();
                                JSONObject memberJson = jsonObject;
                                try {
                                    memberJson = jsonObject.getJSONObject("Key_" + MemberId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                MebmberMessageDataFirst mebmberMessageDataFirst = GetUserInfoV2.GetResult(memberJson.toString());
                                organaztionCommentBean.Result.Message.Data.get(i).setUserNick(mebmberMessageDataFirst.getUserNick());
                                organaztionCommentBean.Result.Message.Data.get(i).setHeadPhoto(mebmberMessageDataFirst.getHeadPhoto());
                                organaztionCommentBean.Result.Message.Data.get(i).setRole(mebmberMessageDataFirst.getRole());
                                organaztionCommentBean.Result.Message.Data.get(i).setSex(mebmberMessageDataFirst.getUserSex());
                            }
                            organaztionCommentSecondData.addAll(organaztionCommentBean.Result.Message.Data);
                            // A new adapter is bound only for page 1; later pages are appended to its
                            // list and notifyDataSetChanged is called on it.
                            if (organaztionCommentBean.Result.getPageIndex() == 1) {
                                organaztionCommentAdapter = new OrganaztionCommentAdapter(OrganziztionCommentActivity.this, organaztionCommentSecondData);
                                organaztion_comment_listview.setAdapter(organaztionCommentAdapter);
                            } else {
                                organaztionCommentAdapter.notifyDataSetChanged();
                            }
                            // Moves forward from the page number the server returned, not from the
                            // one that was asked for. For example, if page 2 comes back, the next
                            // request asks for page 3. An empty page does not move it.
                            PageIndex = organaztionCommentBean.Result.getPageIndex() + 1;

                        } else if (organaztionCommentBean.Result.getPageIndex() == 1) {
                            // An empty first page shows "暂无评论" and removes the adapter, which clears
                            // the list on screen; an empty later page leaves the list as it is.
                            Toast.makeText(OrganziztionCommentActivity.this, "暂无评论", Toast.LENGTH_SHORT).show();
                            organaztion_comment_listview.setAdapter(null);
                        }
                    }
                }
            }
        }
    };

    private LoadDataListener Submit_Venue_Message_Listener = new LoadDataListener() {
        @Override
        public void loadComplete(String name, String params, M_Date m_date, boolean isNewData) {
            // With no result (a network error) the progress dialog closes too, and the reply put at
            // the head of the list goes, as it was not sent.
            if (m_date == null) {
                // The dialog closes before the toast and before the row is removed, so the user
                // can try again at once.
                OrganziztionCommentActivity.this.stopProgressDialog();
                Toast.makeText(OrganziztionCommentActivity.this, "回复失败，检查您的网络连接是否正常", Toast.LENGTH_SHORT).show();
                organaztionCommentSecondData.remove(sentReply);
                // Assumes an adapter exists, which holds because the ok handler creates one before
                // sending the reply.
                organaztionCommentAdapter.notifyDataSetChanged();
                return;
            } else {
                // The response is checked only by its numeric "Code". Code 0 is success, and any
                // other code is treated as a refusal with a message in "Result".
                String data = m_date.getParams();
                JSONObject object = JsonUtils.Str2Json(data);
                //解析后返回数据为void所以只需要判断返回code，0成功
                try {
                    int resultCode = object.getInt("Code");
                    if (resultCode == 0) {
                        OrganziztionCommentActivity.this.stopProgressDialog();
                        Toast.makeText(OrganziztionCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Refused: the server's reason shows, and the reply put at the head of the list goes.
                        Toast.makeText(OrganziztionCommentActivity.this, object.optString("Result"), Toast.LENGTH_SHORT).show();
                        // Removes the row by object equality, so it goes even if later pages have
                        // moved it from index 0.
                        organaztionCommentSecondData.remove(sentReply);
                        organaztionCommentAdapter.notifyDataSetChanged();
                    }
                    // Closes the dialog on the refusal path, which the success branch has already
                    // done. A missing "Code" throws, and the catch block closes it instead.
                    OrganziztionCommentActivity.this.stopProgressDialog();
                } catch (JSONException e) {
                    OrganziztionCommentActivity.this.stopProgressDialog();
                    e.printStackTrace();
                }
                // Every path that reaches here has already closed the dialog, so this call does
                // nothing.
                OrganziztionCommentActivity.this.stopProgressDialog();
            }
        }
    };

    /**
     * 页面展现时
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The push SDK is told when the page is resumed and paused, and its onPause call mirrors
        // this one.
        JPushInterface.onResume(this);
        // The page is reported to analytics under the name "OrganizationCommentScreen", and
        // onPause ends the same name, so the two calls must use matching strings.
        MobclickAgent.onPageStart("OrganizationCommentScreen"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        // Closes the analytics page and its session that onResume opened, using the same page
        // name.
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd("OrganizationCommentScreen");
        MobclickAgent.onPause(this);
    }
}
