/*
 * Shows the signed-in user's sport messages in a list with pull-to-refresh and load-more, and
 * opens an item's details on tap. onViewCreated first asks DataAccessFactory for a message page
 * handled by GetLocalSportMessageLoadListener, which acts only on results flagged as not new. The
 * refresh setup then asks for the same page through GetSportMessageLoadListener, which acts only
 * on new results. Each listener is a three-step chain: a message page, then member-info and photo
 * requests that return to that same listener under their own names. Those later steps write into
 * the shared activityMessage2 by position. A parallel sport-list chain fills SportListData the
 * same way through LoadLocalSportListener and LoadSportListener.
 */
package com.example.zhagnkongISport.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.BaseFragmentForActivity;
import com.example.zhagnkongISport.activity.SportsDetailsActivity;
import com.example.zhagnkongISport.adapter.SportMessageAdapter;
import com.example.zhagnkongISport.customView.CustomProgressDialog;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreContainer;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreHandler;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreListViewContainer;
import com.example.zhagnkongISport.customView.myRefresh.PtrDefaultHandler;
import com.example.zhagnkongISport.customView.myRefresh.PtrFrameLayout;
import com.example.zhagnkongISport.customView.myRefresh.PtrHandler;
import com.example.zhagnkongISport.customView.myRefresh.header.StoreHouseHeader;
import com.example.zhagnkongISport.customView.myRefresh.utils.LocalDisplay;
import com.example.zhagnkongISport.util.ActivityMessage;
import com.example.zhagnkongISport.util.ActivityMessage2;
import com.example.zhagnkongISport.util.ActivityMessageBean;
import com.example.zhagnkongISport.util.ActivityPhotoUrl;
import com.example.zhagnkongISport.util.AllActivityMessageObject;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.GetActivityViewBean;
import com.example.zhagnkongISport.util.GetActivityViewMessage;
import com.example.zhagnkongISport.util.GetDateBolean;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.NewTrendDataBean;
import com.example.zhagnkongISport.util.NewTrendMessageData2;
import com.example.zhagnkongISport.util.activitesphoto.ActivitesPhotoData;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageData;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageDataFirst;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的运动界面
 */
public class MySportsFragment extends BaseFragmentForActivity {
    /**数据缓存**/
    private SharedPreferences sp;
    /**我的运动界面按钮**/
    private ImageView sportMessage_btn;
    private ImageView sportList_btn;
    private TextView sportMessage_text;
    private TextView sportList_text;
    /**开始加载动画**/
    private CustomProgressDialog progressDialog;
    /**对象装载数据**/
    private NewTrendMessageData2 SportListNewTrendMessageData;
    /**
     * Holds the message page most recently parsed by either message listener. The later
     * Get_Member_Info and Get_Active_Photos responses write into whatever page is stored here when
     * they arrive.
     */
    private ActivityMessage2 activityMessage2 ;
    private ActivitesPhotoData activitesPhotoData ;
    private MebmberMessageData mebmberMessageData;
    private MebmberMessageData GetMebmberMessageData;
    private MebmberMessageDataFirst mebmberMessageDataFirst;
    private GetActivityViewMessage getActivityViewMessage;
    private AllActivityMessageObject allActivityMessageObject;
    /**下拉刷新以及加载更多组件**/
    private StoreHouseHeader header;
    private PtrFrameLayout frame;
    private LoadMoreListViewContainer loadMoreListViewContainer;
    /**我的运动数据**/
    private ArrayList<NewTrendDataBean> SportListData=new ArrayList<NewTrendDataBean>();
    private SportMessageAdapter sportMessageAdapter;
    private ListView MySportsList;
    /**
     * Rows behind sportMessageAdapter. Because the list has one header view, row index i sits at
     * list position i+1.
     */
    private ArrayList<ActivityMessageBean> SportMessageListData=new ArrayList<ActivityMessageBean>();
    private RelativeLayout NullDateLayout;
    /**数据访问**/
    DataAccessFactory DAF=new DataAccessFactory();
    /**
     * Overwritten by every callback, so after any response they hold only that response's JSON.
     */
    private JSONObject JSON;
    private JSONArray MemberJsonArray;
    private ActivityMessage activityMessage;
    private String data;
    /**返回键**/
    private ImageView backBut;
    /**加载页方法**/
    @Override
    public void InitViewWithMenu(){
        // Rebuilds the refresh setup only while the sport-list page index still has its starting
        // value 1. After a network sport-list page advances it to PageIndex+1, this call does
        // nothing.
        if(SportListPageIndex==1){
            initRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.my_sports_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This preferences file only receives the last-message time that MsgLastTime writes.
        sp=getActivity().getSharedPreferences("SportLastMsgTime",Context.MODE_PRIVATE);
        // initView must run before the first request, because the message listeners use
        // MySportsList, NullDateLayout, frame and loadMoreListViewContainer, which initView and
        // initRefresh assign.
        initView();
        RequestLocalSportMessageList();
    }


    /**控件初始化**/
    private  void initView(){
        // The back button and the list are looked up in the host activity's view tree, not in
        // getView(). The host layout must contain these ids, or setOnClickListener fails on null.
        backBut = (ImageView)getActivity().findViewById(R.id.backBut);
        backBut.setOnClickListener(onClickListener);
        //设置ListView
        MySportsList = (ListView)getActivity().findViewById(R.id.MySportsListView);
        MySportsList.setOnItemClickListener(onItemClickListener);
        //分段选择器
        sportMessage_btn= (ImageView)getView().findViewById(R.id.MySportMessageBut);
        NullDateLayout=(RelativeLayout)getView().findViewById(R.id.NullDateLayout);
        initRefresh();
    }



    /**访问本地运动数据**/
    private int SportListPageIndex=1;
    /**
     * Handles cached sport-list results. It acts only when IsNewData is false and m_date is
     * non-null; any other call just closes the refresh header. The list response triggers a photo
     * request that comes back to this listener under "Get_Active_Photos".
     */
    private LoadDataListener LoadLocalSportListener=new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
            if (IsNewData == false && m_date != null) {
                data=m_date.getParams();
                JSON= JsonUtils.Str2Json(data);
                String json=JSON.toString();
                Gson gson = new Gson();
                // When GetDateTrueORFalse rejects the JSON, nothing else in this callback runs, so
                // neither the refresh header nor the dialog is closed here.
                if (GetDateBolean.GetDateTrueORFalse(getActivity(),json)){
                    if(Name.equals("Get_My_Active_List_View_V2")){
                        GetActivityPhotoJsonArray=new JSONArray();
                        GetMemberJsonArray=new JSONArray();
                        SportListNewTrendMessageData = gson.fromJson(json, NewTrendMessageData2.class);
                        // The member map is turned back into a JSONObject so each publisher can be
                        // found by key. For example, memberId 42 is looked up as "Key_42".
                        JSONObject AllMemberObject = JsonUtils.Str2Json(gson.toJson(SportListNewTrendMessageData.Result.getMember()));
                        if (SportListNewTrendMessageData.Result.getActive().getData().size()!=0){
                            for (int i = 0; i <SportListNewTrendMessageData.Result.getActive().getData().size(); i++) {
                                NewTrendDataBean newTrendDataBean=SportListNewTrendMessageData.Result.getActive().getData().get(i);
                                String ActivitesId=SportListNewTrendMessageData.Result.getActive().getData().get(i).getId();
                                // A missing member key throws JSONException. The item then keeps
                                // no profile fields, but its id is still queued below, so photo
                                // slots stay aligned with the data list.
                                try {
                                    JSONObject MemberObject=AllMemberObject.getJSONObject("Key_"+SportListNewTrendMessageData.Result.getActive().getData().get(i).getMemberId());//一一对应
                                    mebmberMessageDataFirst=gson.fromJson(MemberObject.toString(),MebmberMessageDataFirst.class);
                                    SportListMemberAddNewTrend(newTrendDataBean,mebmberMessageDataFirst);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                GetActivityPhotoJsonArray.put(ActivitesId);
                            }
                            // Ids go out as a JSON array string such as ["a1","b2"]. The photo
                            // response is applied by index, so its Result order must match this
                            // order.
                            String GetActivityPhoto=GetActivityPhotoJsonArray.toString();
                            if(getActivity()!=null){
                                MyUserId= Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
                                // Long.parseLong throws NumberFormatException if the stored "uid"
                                // is missing or not numeric.
                                DAF.Get_Active_Photos(getActivity(), MyUserId, String.valueOf(0), "Get_Active_Photos", GetActivityPhoto, LoadLocalSportListener);
                            }
                        }else {

                            // An empty page makes no photo request, so the indicators are closed
                            // here instead.
                            frame.refreshComplete();
                            stopProgressDialog();

                        }

                    } else if(Name.equals("Get_Active_Photos")){
                        frame.refreshComplete();
                        stopProgressDialog();
                        // Runs before the photo data is parsed, so a parse failure below still
                        // leaves the indicators closed.
                        loadMoreListViewContainer.loadMoreFinish(SportListNewTrendMessageData.Result.getActive().getPageCount(), true);
                        activitesPhotoData=gson.fromJson(json, ActivitesPhotoData.class);
                        ArrayList<ActivityPhotoUrl>ActivityPhotoArrayList;
                        // Photo entry i goes to data item i. A Result longer than the data list
                        // makes get(i) throw IndexOutOfBoundsException.
                        for (int i=0;i<activitesPhotoData.Result.size();i++){
                            ActivityPhotoArrayList=activitesPhotoData.Result.get(i).getData();
                            SportListNewTrendMessageData.Result.getActive().getData().get(i).setActivitesPhotos(ActivityPhotoArrayList);
                        }
                        // The cached path only appends. It neither clears on page 1 nor advances
                        // SportListPageIndex, so repeated cached loads add the same items again.
                        for (int i = 0; i < SportListNewTrendMessageData.Result.getActive().getData().size(); i++) {
                            SportListData.add(SportListNewTrendMessageData.Result.getActive().getData().get(i));
                        }
                        // Neither sport-list listener sets or refreshes an adapter, so these
                        // branches only toggle the empty-data layout.
                        if(SportListData.size()==0){
                            NullDateLayout.setVisibility(View.VISIBLE);
                        }else {
                            NullDateLayout.setVisibility(View.GONE);
                        }
                    }

                }
            } else {
                frame.refreshComplete();
            }
        }
    };
    /**刷新我的运动数据**/
    private LoadDataListener LoadSportListener=new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
            if (IsNewData == true && m_date != null) {
                data=m_date.getParams();
                JSON= JsonUtils.Str2Json(data);
                String json=JSON.toString();
                Gson gson = new Gson();
                if (GetDateBolean.GetDateTrueORFalse(getActivity(),json)){
                    if(Name.equals("Get_My_Active_List_View_V2")){
                        GetActivityPhotoJsonArray=new JSONArray();
                        GetMemberJsonArray=new JSONArray();
                        SportListNewTrendMessageData = gson.fromJson(json, NewTrendMessageData2.class);
                        JSONObject AllMemberObject = JsonUtils.Str2Json(gson.toJson(SportListNewTrendMessageData.Result.getMember()));
                        if (SportListNewTrendMessageData.Result.getActive().getData().size()!=0){
                            for (int i = 0; i <SportListNewTrendMessageData.Result.getActive().getData().size(); i++) {
                                NewTrendDataBean newTrendDataBean=SportListNewTrendMessageData.Result.getActive().getData().get(i);
                                String ActivitesId=SportListNewTrendMessageData.Result.getActive().getData().get(i).getId();
                                try {
                                    JSONObject MemberObject=AllMemberObject.getJSONObject("Key_"+SportListNewTrendMessageData.Result.getActive().getData().get(i).getMemberId());//一一对应
                                    mebmberMessageDataFirst=gson.fromJson(MemberObject.toString(),MebmberMessageDataFirst.class);
                                    SportListMemberAddNewTrend(newTrendDataBean,mebmberMessageDataFirst);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                GetActivityPhotoJsonArray.put(ActivitesId);
                            }
                            String GetActivityPhoto=GetActivityPhotoJsonArray.toString();
                            if(getActivity()!=null){
                                MyUserId= Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
                                DAF.Get_Active_Photos(getActivity(), MyUserId, String.valueOf(0), "Get_Active_Photos", GetActivityPhoto, LoadSportListener);
                            }
                        }else {

                            frame.refreshComplete();
                            stopProgressDialog();

                        }

                    } else if(Name.equals("Get_Active_Photos")){
                        frame.refreshComplete();
                        stopProgressDialog();
                        loadMoreListViewContainer.loadMoreFinish(SportListNewTrendMessageData.Result.getActive().getPageCount(), true);
                        activitesPhotoData=gson.fromJson(json, ActivitesPhotoData.class);
                        ArrayList<ActivityPhotoUrl>ActivityPhotoArrayList;
                        for (int i=0;i<activitesPhotoData.Result.size();i++){
                            ActivityPhotoArrayList=activitesPhotoData.Result.get(i).getData();
                            SportListNewTrendMessageData.Result.getActive().getData().get(i).setActivitesPhotos(ActivityPhotoArrayList);
                        }
                        // Only pages within PageCount are merged. For example, with index 1 and
                        // PageCount 3 the list is cleared, filled, and the index becomes
                        // PageIndex+1 = 2. Once the index passes 3, later responses still get
                        // photos but add nothing.
                        if(SportListPageIndex<=SportListNewTrendMessageData.Result.getActive().getPageCount()){
                            if (SportListPageIndex==1){
                                SportListData.clear();
                            }
                            for (int i = 0; i < SportListNewTrendMessageData.Result.getActive().getData().size(); i++) {
                                SportListData.add(SportListNewTrendMessageData.Result.getActive().getData().get(i));
                            }
                            // The empty-data layout is judged only on page 1. A later empty page
                            // leaves its state as it was.
                            if (SportListPageIndex==1){
                                if(SportListData.size()==0){
                                    NullDateLayout.setVisibility(View.VISIBLE);
                                }else {
                                    NullDateLayout.setVisibility(View.GONE);
                                }
                            }
                            SportListPageIndex=SportListNewTrendMessageData.Result.getActive().getPageIndex()+1;
                        }
                    }


                }
            } else {
                frame.refreshComplete();
            }
        }
    };
    /**运动消息页码**/
    private int SportMessagePageIndex = 1;
    /**
     * Last uid read from local data. onHiddenChanged compares it with the current uid before any
     * new request overwrites it, to tell whether the user has changed.
     */
    private long MyUserId=0;
    /**访问本地运动消息数据**/
    private LoadDataListener GetLocalSportMessageLoadListener = new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
            if (IsNewData == false && m_date != null) {
                JSONArray IDArray = new JSONArray();
                data=m_date.getParams();
                JSON= JsonUtils.Str2Json(data);
                String json=JSON.toString();
                Gson gson=new Gson();
                if (GetDateBolean.GetDateTrueORFalse(getActivity(),json)){
                    if (Name.equals("Get_My_Active_Message_V2")){
                        System.out.println("<<<<<<<<dsafsd"+json);
                        MemberJsonArray=new JSONArray();
                        GetMemberJsonArray=new JSONArray();
                        activityMessage=new ActivityMessage();
                        activityMessage2=gson.fromJson(json,ActivityMessage2.class);
                        // Stores the device's current time when a message page is parsed, not a
                        // time taken from the response.
                        MsgLastTime(getDate());
                        // Activities and members come back as maps keyed "Key_<id>". They are
                        // re-read as JSONObjects so getJSONObject can throw when an id is absent.
                        JSONObject AllActivityObject=JsonUtils.Str2Json(gson.toJson(activityMessage2.Result.getActive()));
                        JSONObject AllMemberObject=JsonUtils.Str2Json(gson.toJson(activityMessage2.Result.getMember()));
                        GetActivityPhotoJsonArray=new JSONArray();
                        for (int i = 0; i < activityMessage2.Result.getMessage().getData().size(); i++) {
                            ActivityMessageBean activityMessageBean = activityMessage2.Result.getMessage().getData().get(i);
                            String ActivityId=activityMessageBean.getActiveId();
                            // Photo ids are queued before the lookups; an item whose activity or
                            // member key is missing is dropped with its photo slot, so positions
                            // stay aligned with the message list.
                            GetActivityPhotoJsonArray.put(ActivityId);
                            try {
                                JSONObject ActivityObject=AllActivityObject.getJSONObject("Key_"+activityMessageBean.getActiveId());
                                JSONObject MemberObject=AllMemberObject.getJSONObject("Key_"+activityMessageBean.getMemberId());//一一对应
                                mebmberMessageDataFirst=gson.fromJson(MemberObject.toString(),MebmberMessageDataFirst.class);
                                GetActivityViewBean getActivityViewBean=gson.fromJson(ActivityObject.toString(),GetActivityViewBean.class);
                                // The activity bean must be built before the member fields are
                                // set, because MyMessageMemberAddNewTrend writes into the
                                // NewTrendDataBean this call creates.
                                MyMessageTrendAddNewTrend(activityMessageBean,getActivityViewBean);
                                MyMessageMemberAddNewTrend(activityMessageBean,mebmberMessageDataFirst);
                                // The publisher id comes from the activity, not the message.
                                // Several messages from one publisher put the same id here more
                                // than once.
                                int ReleaseMemberId=getActivityViewBean.getMemberId();
                                GetMemberJsonArray.put(ReleaseMemberId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                GetActivityPhotoJsonArray.remove(GetActivityPhotoJsonArray.length()-1);
                                // remove(i--) undoes the loop's increment, so the element that
                                // moves into slot i is still checked. Example: with three items
                                // and i=1 failing, item 2 shifts to index 1, i drops to 0, and the
                                // loop continues at 1.
                                activityMessage2.Result.getMessage().getData().remove(i--);
                            }

                        }

                        String GetActivityPhoto=GetActivityPhotoJsonArray.toString();
                        if(getActivity()!=null){
                            MyUserId=Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
                        }
                        if(getActivity()!=null){
                            MyUserId=Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
                            // Both requests leave at once with no ordering between their
                            // responses. Either may arrive first, and each writes into the beans
                            // built in the loop above.
                            DAF.Get_Member_Info(getActivity(), MyUserId, String.valueOf(0), "Get_Member_Info", GetMemberJsonArray.toString(), GetLocalSportMessageLoadListener);
                            DAF.Get_Active_Photos(getActivity(),MyUserId,String.valueOf(0),"Get_Active_Photos",GetActivityPhoto,GetLocalSportMessageLoadListener);
                        }

                    } else if(Name.equals("Get_Member_Info")){
                        mebmberMessageData=gson.fromJson(json,MebmberMessageData.class);
                        // Every message whose activity publisher id equals a returned member id
                        // gets that profile. Messages with no match keep the values set by
                        // MyMessageMemberAddNewTrend.
                        for (int i=0;i< activityMessage2.Result.getMessage().getData().size();i++){
                            long NewTrendMemberId=activityMessage2.Result.getMessage().getData().get(i).getNewTrendDataBean().getMemberId();
                            for (int j=0;j<mebmberMessageData.Result.size();j++){
                                long MemberId=mebmberMessageData.getResult().get(j).getMemberId();
                                if (NewTrendMemberId==MemberId){
                                    MemberAddNewTrend(activityMessage2.Result.getMessage().getData().get(i),mebmberMessageData.Result.get(j));
                                }
                            }
                        }

                    } else if(Name.equals("Get_Active_Photos")){
                        activitesPhotoData=gson.fromJson(json, ActivitesPhotoData.class);
                        ArrayList<ActivityPhotoUrl>ActivityPhotoArrayList;
                        for (int i=0;i<activitesPhotoData.Result.size();i++){
                            ActivityPhotoArrayList=activitesPhotoData.Result.get(i).getData();
                            // Photo entry i goes to message i. This matches because failed items
                            // were removed from both the id array and the message list together.
                            activityMessage2.Result.getMessage().getData().get(i).getNewTrendDataBean().setActivitesPhotos(ActivityPhotoArrayList);
                        }
                        // The cached path appends without clearing and builds a new adapter on
                        // every photo response. Calling notifyDataSetChanged right after
                        // setAdapter changes nothing more.
                        for(int i=0;i<activityMessage2.Result.getMessage().getData().size();i++){
                            SportMessageListData.add(activityMessage2.Result.getMessage().getData().get(i));
                        }
                        if(getActivity()!=null){
                            sportMessageAdapter = new SportMessageAdapter(getActivity(), SportMessageListData);
                            MySportsList.setAdapter(sportMessageAdapter);
                            sportMessageAdapter.notifyDataSetChanged();
                        }
                        // This path can hide the empty-data layout but never shows it.
                        if (SportMessageListData.size()!=0){
                            NullDateLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    };
    /**
     * Publisher ids collected for the Get_Member_Info request. The message listeners reset it at
     * the start of each page.
     */
    private JSONArray GetMemberJsonArray;
    /**
     * 获取我的运动消息数据
     */
    private LoadDataListener GetSportMessageLoadListener=new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
            if (IsNewData == true && m_date != null) {
                data=m_date.getParams();
                JSON= JsonUtils.Str2Json(data);
                String json=JSON.toString();
                Gson gson=new Gson();
                if (GetDateBolean.GetDateTrueORFalse(getActivity(),json)){
                    if (Name.equals("Get_My_Active_Message_V2")){
                        MemberJsonArray=new JSONArray();
                        GetMemberJsonArray=new JSONArray();
                        activityMessage=new ActivityMessage();
                        activityMessage2=gson.fromJson(json,ActivityMessage2.class);
                        MsgLastTime(getDate());
                        JSONObject AllActivityObject=JsonUtils.Str2Json(gson.toJson(activityMessage2.Result.getActive()));
                        JSONObject AllMemberObject=JsonUtils.Str2Json(gson.toJson(activityMessage2.Result.getMember()));
                        GetActivityPhotoJsonArray=new JSONArray();
                        for (int i = 0; i < activityMessage2.Result.getMessage().getData().size(); i++) {
                            ActivityMessageBean activityMessageBean = activityMessage2.Result.getMessage().getData().get(i);
                            String ActivityId=activityMessageBean.getActiveId();
                            GetActivityPhotoJsonArray.put(ActivityId);
                            try {
                                JSONObject ActivityObject=AllActivityObject.getJSONObject("Key_"+activityMessageBean.getActiveId());
                                JSONObject MemberObject=AllMemberObject.getJSONObject("Key_"+activityMessageBean.getMemberId());//一一对应
                                mebmberMessageDataFirst=gson.fromJson(MemberObject.toString(),MebmberMessageDataFirst.class);
                                GetActivityViewBean getActivityViewBean=gson.fromJson(ActivityObject.toString(),GetActivityViewBean.class);
                                MyMessageTrendAddNewTrend(activityMessageBean,getActivityViewBean);
                                MyMessageMemberAddNewTrend(activityMessageBean,mebmberMessageDataFirst);
                                int ReleaseMemberId=getActivityViewBean.getMemberId();
                                GetMemberJsonArray.put(ReleaseMemberId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                GetActivityPhotoJsonArray.remove(GetActivityPhotoJsonArray.length()-1);
                                activityMessage2.Result.getMessage().getData().remove(i--);
                            }

                        }

                        String GetActivityPhoto=GetActivityPhotoJsonArray.toString();
                        if(getActivity()!=null){
                            MyUserId=Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
                            // The same listener is passed, so the member-info and photo replies
                            // return to the branches below.
                            DAF.Get_Member_Info(getActivity(), MyUserId, String.valueOf(0), "Get_Member_Info", GetMemberJsonArray.toString(), GetSportMessageLoadListener);
                        }
                        if(getActivity()!=null){
                            MyUserId=Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
                            DAF.Get_Active_Photos(getActivity(),MyUserId,String.valueOf(0),"Get_Active_Photos",GetActivityPhoto,GetSportMessageLoadListener);
                        }
                    } else if(Name.equals("Get_Member_Info")){
                        mebmberMessageData=gson.fromJson(json,MebmberMessageData.class);
                        for (int i=0;i< activityMessage2.Result.getMessage().getData().size();i++){
                            long NewTrendMemberId=activityMessage2.Result.getMessage().getData().get(i).getNewTrendDataBean().getMemberId();
                            for (int j=0;j<mebmberMessageData.Result.size();j++){
                                long MemberId=mebmberMessageData.getResult().get(j).getMemberId();
                                if (NewTrendMemberId==MemberId){
                                    MemberAddNewTrend(activityMessage2.Result.getMessage().getData().get(i),mebmberMessageData.Result.get(j));
                                }
                            }
                        }

                    } else if(Name.equals("Get_Active_Photos")){
                        activitesPhotoData=gson.fromJson(json, ActivitesPhotoData.class);
                        ArrayList<ActivityPhotoUrl>ActivityPhotoArrayList;
                        for (int i=0;i<activitesPhotoData.Result.size();i++){
                            ActivityPhotoArrayList=activitesPhotoData.Result.get(i).getData();
                            activityMessage2.Result.getMessage().getData().get(i).getNewTrendDataBean().setActivitesPhotos(ActivityPhotoArrayList);
                        }
                        // Example: with the index at 1 and PageCount 2, the list is cleared,
                        // refilled and given a new adapter, and the index becomes PageIndex+1 = 2.
                        // Load-more then asks for page 2, which is appended and shown through
                        // notifyDataSetChanged.
                        if(SportMessagePageIndex<=activityMessage2.Result.getMessage().getPageCount()){
                            if (SportMessagePageIndex==1){
                                SportMessageListData.clear();
                            }
                            for (int i = 0; i < activityMessage2.Result.getMessage().getData().size(); i++) {
                                SportMessageListData.add(activityMessage2.Result.getMessage().getData().get(i));
                            }
                            if (SportMessagePageIndex==1){
                                if(getActivity()!=null) {
                                    sportMessageAdapter = new SportMessageAdapter(getActivity(), SportMessageListData);
                                    MySportsList.setAdapter(sportMessageAdapter);
                                }
                            }else {
                                // Pages after the first reuse the adapter built for page 1, so
                                // that adapter must already exist.
                                sportMessageAdapter.notifyDataSetChanged();
                            }
                            SportMessagePageIndex=activityMessage2.Result.getMessage().getPageIndex()+1;
                        }
                        // In range or past the last page (e.g. page 1 of a member with no
                        // messages, page count 0), the empty-data layout shows when no message is
                        // loaded, and the indicators close.
                        if (SportMessageListData.size()!=0){
                            NullDateLayout.setVisibility(View.GONE);
                        }else {
                            NullDateLayout.setVisibility(View.VISIBLE);
                        }
                        frame.refreshComplete();
                        // The page count is passed so the container can tell whether more pages
                        // remain.
                        loadMoreListViewContainer.loadMoreFinish(activityMessage2.Result.getMessage().getPageCount(), true);
                        stopProgressDialog();
                    }
                }

            }else{

                frame.refreshComplete();
                // Passing 0 pages stops further load-more attempts after a cached, failed or null
                // result.
                loadMoreListViewContainer.loadMoreFinish(0, true);
                stopProgressDialog();
            }
        }
    };

    /**
     * Activity ids for the photo request. Every list response in the four listeners starts it
     * fresh, so it reflects only the latest page.
     */
    private JSONArray GetActivityPhotoJsonArray;
    private ActivityMessage LocalactivityMessage;
    /**
     * 列表项点击跳转运动详情
     */
    private AdapterView.OnItemClickListener onItemClickListener =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent=new Intent(getActivity(),SportsDetailsActivity.class);
            if (sportMessage_btn.getVisibility()==View.VISIBLE){
                // position-1 skips the spacer header that initRefresh adds. Tapping the first
                // message gives position 1 and index 0. The header is added as not selectable.
                NewTrendDataBean bean=SportMessageListData.get(position-1).getNewTrendDataBean();
                Bundle bundle=new Bundle();
                // The bean travels under the key "date", so SportsDetailsActivity must read that
                // same key.
                bundle.putSerializable("date",bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    //返回键的点击事件
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the back button is handled, and it closes the host activity rather than just
            // this fragment.
            switch(v.getId()){
                case R.id.backBut:

                    getActivity().finish();
                    break;
            }
        }
    };

    /**
     * 访问我的运动列表数据
     */
    private void RequestLocalSportList(){
        // Both sport-list requests send a two-element array, the constant 10 followed by the
        // current page, such as [10,1] for the first page.
        MyUserId=Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
        JSONArray GetMyActivityListJsonArray=new JSONArray();
        GetMyActivityListJsonArray.put(10);
        GetMyActivityListJsonArray.put(SportListPageIndex);
        String params=GetMyActivityListJsonArray.toString();
        if(getActivity()!=null) {
            // This calls Get_My_Active_List_View, while RequestSportList calls the _V2 method.
            // Both use the response name "Get_My_Active_List_View_V2", so each listener takes the
            // same branch.
            DAF.Get_My_Active_List_View(getActivity(), MyUserId, "0", "Get_My_Active_List_View_V2", params, LoadLocalSportListener);
        }
    }
    /**
     * 刷新我的运动列表数据
     */
    private void RequestSportList(){
        MyUserId=Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
        JSONArray GetMyActivityListJsonArray=new JSONArray();
        GetMyActivityListJsonArray.put(10);
        GetMyActivityListJsonArray.put(SportListPageIndex);
        String params=GetMyActivityListJsonArray.toString();
        if(getActivity()!=null) {
            DAF.Get_My_Active_List_View_V2(getActivity(), MyUserId, "0", "Get_My_Active_List_View_V2", params, LoadSportListener);
        }
    }
    /**
     * 获取本地我的运动消息数据
     */
    private void RequestLocalSportMessageList(){
        MyUserId=Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
        JSONArray GetMyActivityListJsonArray=new JSONArray();
        GetMyActivityListJsonArray.put(10);
        GetMyActivityListJsonArray.put(SportMessagePageIndex);
        String params=GetMyActivityListJsonArray.toString();
        if(getActivity()!=null) {
            // The result goes to GetLocalSportMessageLoadListener, which acts only on data not
            // flagged as new.
            DAF.Get_My_Active_Message_V2(getActivity(), MyUserId, "0", "Get_My_Active_Message_V2", params, GetLocalSportMessageLoadListener);
        }

    }
    /**
     * 获取我的运动消息数据
     */
    private void RequestSportMessageList(){
        MyUserId=Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
        JSONArray GetMyActivityListJsonArray=new JSONArray();
        GetMyActivityListJsonArray.put(10);
        GetMyActivityListJsonArray.put(SportMessagePageIndex);
        String params=GetMyActivityListJsonArray.toString();
        if(getActivity()!=null) {
            DAF.Get_My_Active_Message_V2(getActivity(), MyUserId, "0", "Get_My_Active_Message_V2", params, GetSportMessageLoadListener);
        }
    }

    /**
     * 界面显示隐藏时的回调方法
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again it restarts from message page 1 and shows
        // the dialog.
        if (hidden == false) {
            // MyUserId still holds the uid used by the last request, so a mismatch means another
            // user is signed in. The adapter is then removed first, so the old user's rows are not
            // shown while loading.
            if (MyUserId!=Long.parseLong(LocalDataObj.GetUserLocalData("uid"))) {
                MySportsList = (ListView) getView().findViewById(R.id.MySportsListView);
                MySportsList.setAdapter(null);
                startProgressDialog();
                SportMessagePageIndex=1;
                RequestSportMessageList();
            }else{
                startProgressDialog();
                SportMessagePageIndex=1;
                RequestSportMessageList();
            }
        }
    }
    /**
     * Copies a publisher's profile into a sport-list item. Location, last update and city are
     * written only when Info is non-null; otherwise those fields keep their earlier values.
     */
    private void SportListMemberAddNewTrend(NewTrendDataBean newTrendDataBean,MebmberMessageDataFirst mebmberMessageDataFirst){
        String UserNick =mebmberMessageDataFirst.getUserNick();
        String HeadPhoto=mebmberMessageDataFirst.getHeadPhoto();
        int[]Tags=mebmberMessageDataFirst.getTags();
        int UserSex =mebmberMessageDataFirst.getUserSex();
        int Role=mebmberMessageDataFirst.getRole();
        if (mebmberMessageDataFirst.Info!=null){
            double Lng=mebmberMessageDataFirst.Info.getLng();
            double  Lat=mebmberMessageDataFirst.Info.getLat();
            String LastUpdate=mebmberMessageDataFirst.Info.getLastUpdate();
            String City=mebmberMessageDataFirst.Info.getCity();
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


    /**
     * Nick and head photo go onto the message bean itself, while role, sex and tags go onto its
     * NewTrendDataBean. Location from Info is not copied here.
     */
    private void MyMessageMemberAddNewTrend(ActivityMessageBean activityMessageBean,MebmberMessageDataFirst mebmberMessageDataFirst){
        String UserNick =mebmberMessageDataFirst.getUserNick();
        String HeadPhoto=mebmberMessageDataFirst.getHeadPhoto();
        int[]Tags=mebmberMessageDataFirst.getTags();
        int UserSex =mebmberMessageDataFirst.getUserSex();
        int Role=mebmberMessageDataFirst.getRole();
        System.out.println("<<<<<<<<<<<<head"+HeadPhoto);
        activityMessageBean.setUserNick(UserNick);
        activityMessageBean.setHeadPhoto(HeadPhoto);
        activityMessageBean.getNewTrendDataBean().setRole(Role);
        activityMessageBean.getNewTrendDataBean().setUserSex(UserSex);
        activityMessageBean.getNewTrendDataBean().setUserTags(Tags);
    }
    /**
     * Fills the message's NewTrendDataBean with the publisher's profile from the member-info
     * response, overwriting the role, sex and tags set by MyMessageMemberAddNewTrend.
     */
    private void MemberAddNewTrend(ActivityMessageBean activityMessageBean,MebmberMessageDataFirst mebmberMessageDataFirst){
        String UserNick =mebmberMessageDataFirst.getUserNick();
        String HeadPhoto=mebmberMessageDataFirst.getHeadPhoto();
        int[]Tags=mebmberMessageDataFirst.getTags();
        int UserSex =mebmberMessageDataFirst.getUserSex();
        int Role=mebmberMessageDataFirst.getRole();
        // Location fields are set only when Info exists, so a member without Info leaves them
        // unchanged.
        if (mebmberMessageDataFirst.Info!=null){
            double Lng=mebmberMessageDataFirst.Info.getLng();
            double  Lat=mebmberMessageDataFirst.Info.getLat();
            String LastUpdate=mebmberMessageDataFirst.Info.getLastUpdate();
            String City=mebmberMessageDataFirst.Info.getCity();
            activityMessageBean.getNewTrendDataBean().setMemberLng(Lng);
            activityMessageBean.getNewTrendDataBean().setMemberLat(Lat);
            activityMessageBean.getNewTrendDataBean().setLastUpdate(LastUpdate);
            activityMessageBean.getNewTrendDataBean().setUserCity(City);
        }

        // Unlike MyMessageMemberAddNewTrend, nick and head photo are written onto the
        // NewTrendDataBean, which is the object passed to the details screen.
        activityMessageBean.getNewTrendDataBean().setUserNick(UserNick);
        activityMessageBean.getNewTrendDataBean().setHeadPhoto(HeadPhoto);
        activityMessageBean.getNewTrendDataBean().setRole(Role);
        activityMessageBean.getNewTrendDataBean().setUserSex(UserSex);
        activityMessageBean.getNewTrendDataBean().setUserTags(Tags);
    }
    /**
     * 将活动详情数据转换为NewTrendDataBean并放入ActivityMessageBean中
     */
    private void MyMessageTrendAddNewTrend(ActivityMessageBean activityMessageBean,GetActivityViewBean getActivityViewBean){
        // A new bean is created on each call and replaces any earlier one. Its member profile
        // fields stay empty until the member setters run.
        NewTrendDataBean newTrendDataBean=new NewTrendDataBean();
        String Id=getActivityViewBean.getId();
        int SiteId=getActivityViewBean.getSiteId();
        int MemberId=getActivityViewBean.getMemberId();
        String Title=getActivityViewBean.getTitle();
        System.out.println("<<<<<<<<<huodongid"+MemberId+Title);
        int Type=getActivityViewBean.getType();
        String Remark =getActivityViewBean.getRemark();
        int TagId=getActivityViewBean.getTagId();
        String BeginTime=getActivityViewBean.getBeginTime();
        String AddTime=getActivityViewBean.getAddTime();
        String Country=getActivityViewBean.getCountry();
        String Province=getActivityViewBean.getProvince();
        String City=getActivityViewBean.getCity();
        double Lat=getActivityViewBean.getLat();
        double Lng=getActivityViewBean.getLng();
        int ReplayCount=getActivityViewBean.getReplayCount();
        int JoinCount=getActivityViewBean.getJoinCount();
        int SupportCount=getActivityViewBean.getSupportCount();
        int PhotoCount=getActivityViewBean.getPhotoCount();
        newTrendDataBean.setId(Id);
        newTrendDataBean.setSiteId(SiteId);
        newTrendDataBean.setMemberId(MemberId);
        newTrendDataBean.setTitle(Title);
        newTrendDataBean.setType(Type);
        newTrendDataBean.setRemark(Remark);
        newTrendDataBean.setTagId(TagId);
        newTrendDataBean.setBeginTime(BeginTime);
        newTrendDataBean.setAddTime(AddTime);
        newTrendDataBean.setCountry(Country);
        newTrendDataBean.setProvince(Province);
        newTrendDataBean.setCity(City);
        newTrendDataBean.setLat(Lat);
        newTrendDataBean.setLng(Lng);
        newTrendDataBean.setReplayCount(ReplayCount);
        newTrendDataBean.setJoinCount(JoinCount);
        newTrendDataBean.setSupportCount(SupportCount);
        newTrendDataBean.setPhotoCount(PhotoCount);
        activityMessageBean.setNewTrendDataBean(newTrendDataBean);
    }
    /**
     * 这个方法用来往布局添加头部局，并添加监听来实现刷新功能
     */
    private void initRefresh(){
        // Finds the pull-to-refresh frame, list container and list in the host activity's layout,
        // so this needs to run after the activity's views exist.
        frame = (PtrFrameLayout)getActivity().findViewById(R.id.my_sport_ptr_frame);
        // header
        header = new StoreHouseHeader(getActivity());
        header.setPadding(0, LocalDisplay.dp2px(15), 0, 0);
        header.initWithStringArray(R.array.storehouse);
        // The header takes 1500 ms to close after a refresh completes.
        frame.setDurationToCloseHeader(1500);
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        // The automatic first refresh runs 100 ms later through the frame's message queue, not
        // while setup is still in progress.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                frame.autoRefresh(false);
            }
        }, 100);
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull check uses MySportsList rather than the content view passed in, so a
                // pull starts only when the list itself can be pulled down.
                if (PtrDefaultHandler.checkContentCanBePulledDown(frame, MySportsList, header)) {
                    return true;
                }else {
                    return false;
                }

            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes GetSportMessageLoadListener clear the rows and set a
                // new adapter.
                SportMessagePageIndex=1;
                RequestSportMessageList();
            }
        });
        // A 20 dp spacer added as a non-selectable header. It shifts every row's list position by
        // one, which the click handler accounts for.
        View headerMarginView=new View(getActivity());
        AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,LocalDisplay.dp2px(20));
        headerMarginView.setLayoutParams(params);
        MySportsList.addHeaderView(headerMarginView, null, false);
        // load more container
        loadMoreListViewContainer = (LoadMoreListViewContainer) getActivity().findViewById(R.id.my_sport_load_more_list_view_container);
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Load-more requests whatever page the network listener last stored, which is
                // PageIndex+1 of the newest page.
                RequestSportMessageList();
            }
        });
    }
    private int dp2px(int dp) {
        // Converts using the screen density and truncates. For example, 15 dp at density 1.5 gives
        // 22.5, which becomes 22 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
    }
    /**
     * 开始加载中……动画方法
     */
    private void startProgressDialog(){
        // While a dialog exists it is shown again rather than recreated. stopProgressDialog sets
        // the field to null, so the next start builds a new one.
        if (progressDialog == null){
            progressDialog = CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage("正在加载……");//设置加载信息
        }
        progressDialog.show();
    }
    /**
     * 停止加载中……动画方法
     */
    private void stopProgressDialog(){
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * 保存最新消息的时间
     * @param LastTime
     */
    private void MsgLastTime(String LastTime){
        SharedPreferences.Editor editor = sp.edit();
        // All keys in "SportLastMsgTime" are cleared and committed before the new value is
        // written, so the file keeps only Sport_Msg_Last_Time.
        editor.clear().commit();
        // The stored value has the form "yyyy-MM-dd HH:mm:ss.999", marking the last millisecond of
        // that second.
        editor.putString("Sport_Msg_Last_Time",LastTime+".999");
        editor.commit();
    }
    private String getDate(){
        // Uses the device's default time zone and a 24-hour clock, with no milliseconds;
        // MsgLastTime adds those.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return format.format(date);
    }

    /**加载方法重写**/
    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking needs onPageStart and onPageEnd in pairs under the same name,
        // "MainScreen".
        MobclickAgent.onPageStart("MainScreen");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

}
