/*
 * Shows the signed-in member's profile page and refreshes it from the server. initView looks up
 * views in the host activity and wires the click and scroll listeners. Then, on every resume and
 * whenever InitViewWithMenu runs, initData sends two requests through DataAccessFactory. Their
 * listeners fill the views, cache profile fields in LocalDataObj, and store tags and ImgArray,
 * which the click handler later passes to the edit screens. initView must therefore run before any
 * response arrives, because both listeners write straight into the view fields.
 */
package com.example.zhagnkongISport.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.MyApplication;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.ApplyCertificationActivity;
import com.example.zhagnkongISport.activity.BaseFragmentForActivity;
import com.example.zhagnkongISport.activity.EditDataActivity;
import com.example.zhagnkongISport.activity.EditPhotoContentActivity;
import com.example.zhagnkongISport.activity.SettingActivity;
import com.example.zhagnkongISport.activity.Sport_Message_FragmentActivity;
import com.example.zhagnkongISport.customView.BaseHeadImg;
import com.example.zhagnkongISport.customView.PersonalScrollView;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.Options;
import com.example.zhagnkongISport.util.PersonCenterMessage;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageData;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageDataFirst;
import com.example.zhagnkongISport.util.photosContent.PhotosBean;
import com.example.zhagnkongISport.util.userinfoV2.GetUserInfoV2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the scroll listener of its PersonalScrollView, so scrolling the page fades the
 * title bar.
 */
public class PersonalCenterFragment extends BaseFragmentForActivity implements PersonalScrollView.OnScrollListener {

    private PersonalScrollView myScrollView;
    private TextView Location;///地址
    private RelativeLayout TitleBar;///标题
    /**
     * Tag ids of the member, taken from the member-info response and handed to EditDataActivity as
     * the "tagId" extra; null until the first successful response.
     */
    private  int[] tags;
    /**
     * Overwritten by each member-info response whose Member entry parses; until then the defaults
     * below decide nothing, because the views are only set inside the listener.
     */
    private int Role = Constant.NORMAL_USER;//默认情况下是个人会员
    private int Sex = Constant.UserSex_MALE;
    private String City;
    private String HeadImagePath;///头像路径
    private long uid;
    private BaseHeadImg HeadImg;
    private LinearLayout Apply_Layout,MySport_Layout,MyMessage_Layout,PersonData_Layout
            ,MyPhoto_Layout,Setting_Layout;
    private String UserName;
    private TextView UserName_TextView,joinCount_TextView,createCount_TextView;
    /**
     * Scratch array reused by initData and the member-info listener for both request parameters
     * and parsed response parts; it holds no lasting state between calls.
     */
    private JSONArray jsonArray;
    private JSONArray jsonArray1;
    private JSONObject JSON;
    private  String data;
    /**
     * Preference files holding the last seen message times; getIsNewMessageCount reads them to ask
     * the server for counts newer than those times.
     */
    private SharedPreferences MsgSp;
    private SharedPreferences SportMsgSp;
    private TextView msg_number,sport_msg_number;
    private MebmberMessageData mebmberMessageData;
    private PersonCenterMessage msg;
    /**
     * Ball-game counts read from the response's Count object and shown as text.
     */
    private int createCount,joinCount;
    private ImageView SexImg;
    private  TextView personalInfo_itemTextView,isAuthentication_Textview;

    private TextView AuthText;//认证教练【最少一个队伍】认证场馆[一个场馆]

    private String AuthInfo;

    private String VenueID;//教练所属场馆id

    ///是否陪练
    private int IsAccompany;
    private FrameLayout frameLayout;

    private ImageView accompany_imageview;


    /**
     * One factory instance serves both requests; each result arrives through the LoadDataListener
     * passed with the call.
     */
    DataAccessFactory  dataAccessFactory=new DataAccessFactory();

    private ImageView isCertification_accompany_imageview;//是否陪练

    private ImageView isCertification_coach_imageview;//是否认证教练
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void InitViewWithMenu() {
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.personal_center_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must exist before the listener is set, because onScroll writes to TitleBar.
        initView();
        myScrollView.setOnScrollListener(this);
    }

    /**
     * Every lookup goes through getActivity().findViewById, so ids are searched in the whole
     * activity window rather than only in this fragment's inflated layout.
     */
    private void initView() {

        options = Options.getHeadImgOptions();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        myScrollView=(PersonalScrollView)getActivity().findViewById(R.id.myScrollView);
        frameLayout=(FrameLayout)getActivity().findViewById(R.id.frameLayout);
        TitleBar = (RelativeLayout) getActivity().findViewById(R.id.TitleBar);
        Apply_Layout=(LinearLayout)getActivity().findViewById(R.id.Apply_Layout);
        MySport_Layout=(LinearLayout)getActivity().findViewById(R.id.MySport_Layout);
        MyMessage_Layout=(LinearLayout)getActivity().findViewById(R.id.MyMessage_Layout);
        PersonData_Layout=(LinearLayout)getActivity().findViewById(R.id.PersonData_Layout);
        MyPhoto_Layout=(LinearLayout)getActivity().findViewById(R.id.MyPhoto_Layout);
        Setting_Layout=(LinearLayout)getActivity().findViewById(R.id.Setting_Layout);

        // One shared handler serves all six rows and tells them apart by view id.
        Apply_Layout.setOnClickListener(onClickListener);
        MySport_Layout.setOnClickListener(onClickListener);
        MyMessage_Layout.setOnClickListener(onClickListener);
        PersonData_Layout.setOnClickListener(onClickListener);
        MyPhoto_Layout.setOnClickListener(onClickListener);
        Setting_Layout.setOnClickListener(onClickListener);

        HeadImg=(BaseHeadImg)getActivity().findViewById(R.id.HeadImg);
        UserName_TextView=(TextView)getActivity().findViewById(R.id.name);
        Location=(TextView)getActivity().findViewById(R.id.Location);//所在地
        AuthText=(TextView)getActivity().findViewById(R.id.auth_text);
        SexImg=(ImageView)getActivity().findViewById(R.id.SexImg);
        joinCount_TextView=(TextView)getActivity().findViewById(R.id.joinCount_TextView);
        createCount_TextView=(TextView)getActivity().findViewById(R.id.createCount_TextView);
        personalInfo_itemTextView=(TextView)getActivity().findViewById(R.id.personalInfo_itemTextView);
        isAuthentication_Textview=(TextView)getActivity().findViewById(R.id.isAuthentication_Textview);
        sport_msg_number=(TextView)getActivity().findViewById(R.id.sport_msg_number);
        msg_number=(TextView)getActivity().findViewById(R.id.msg_number);
        accompany_imageview=(ImageView)getActivity().findViewById(R.id.accompany_imageview);
        isCertification_accompany_imageview=(ImageView)getActivity().findViewById(R.id.isCertification_accompany_imageview);
        isCertification_coach_imageview=(ImageView)getActivity().findViewById(R.id.isCertification_coach_imageview);

    }

    private void initData() {

        // Both files are opened again on every call, so times that other screens store in the
        // meantime are picked up on the next refresh.
        MsgSp=getActivity().getSharedPreferences("LastMsgTime", Context.MODE_PRIVATE);
        SportMsgSp=getActivity().getSharedPreferences("SportLastMsgTime", Context.MODE_PRIVATE);

        getIsNewMessageCount();


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The stored uid must parse as a long; it is kept in the uid field because the member-info
        // listener builds its "Key_" lookups from it.
        String id= LocalDataObj.GetUserLocalData("uid");
        uid=Long.parseLong(id);
        jsonArray=new JSONArray();
        // The request parameter is a JSON array with the single uid, e.g. uid 123 gives "[123]".
        jsonArray.put(uid);

        String Params=jsonArray.toString();

       dataAccessFactory.Get_Member_Info(getActivity(), uid, "0", "Get_Member_Info_V2", Params, Get_Member_Info_Listener);


    }

    //获取运动和约球的消息个数在方法Get_User_Message_Count_V2_Listener中进行判断
    private void getIsNewMessageCount(){
       // A key that was never stored reads as the empty string, which is still sent as an array
       // element.
       String LastMsgTime= MsgSp.getString("Msg_Last_Time", "");
       String SportLastMsgTime=SportMsgSp.getString("Sport_Msg_Last_Time", "");

       JSONArray jsonArray=new JSONArray();
       // Order matters to the server: the sport time goes first and the message time second, e.g.
       // ["t1","t2"].
       jsonArray.put(SportLastMsgTime);
       jsonArray.put(LastMsgTime);

        long MyUserId=Long.parseLong(LocalDataObj.GetUserLocalData("uid"));

        String Params=jsonArray.toString();

        System.out.println("<<<<<<<xiaoxi" + Params);
        dataAccessFactory.Get_Active_Message_View(getActivity(), MyUserId, "Get_User_Message_Count_V2", Params, Get_User_Message_Count_V2_Listener);

    }

    /**
     * Public entry for a full reload; onResume calls it, so returning from any opened screen
     * refetches the profile and badges.
     */
    public void ResumeData(){
        initData();
    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.MySport_Layout:
                    // The badge is hidden at once on tap and stays hidden until the next count
                    // response sets it again.
                    if(sport_msg_number.getVisibility() == View.VISIBLE) {
                        sport_msg_number.setVisibility(View.GONE);
                    }

                    Intent MysportIntent=new Intent(getActivity(), Sport_Message_FragmentActivity.class);
                    // Sport_Message_FragmentActivity picks which page to show from this
                    // "fragment_name" extra; MyMessage_Layout uses the same activity with another
                    // name.
                    MysportIntent.putExtra( "fragment_name" , "MySportsFragment");
                    startActivity( MysportIntent );
                    break;
                case R.id.MyMessage_Layout:
                    if(msg_number.getVisibility() == View.VISIBLE) {
                        msg_number.setVisibility(View.GONE);
                    }

                    Intent MemberMessageIntent=new Intent(getActivity(), Sport_Message_FragmentActivity.class);
                    MemberMessageIntent.putExtra("fragment_name","MyMessageFragment");
                    startActivity(MemberMessageIntent);
                    break;
                case R.id.PersonData_Layout:
                    Intent PersonData_Intent = new Intent(getActivity(), EditDataActivity.class);
                    // tags is null if no member-info response has been handled yet.
                    PersonData_Intent.putExtra("tagId", tags);
                    startActivity(PersonData_Intent);
                    break;
                case R.id.MyPhoto_Layout:
                    Intent PhotoIntet = new Intent(getActivity(), EditPhotoContentActivity.class);
                    PhotosBean RxPhotos = new PhotosBean();
                    // ImgArray is replaced by each member-info response, so the editor gets the
                    // photo paths from the latest load, or an empty list before any.
                    RxPhotos.setPhotos(ImgArray);
                    Bundle Rxbundle = new Bundle();
                    Rxbundle.putSerializable("photosBean", RxPhotos);
                    PhotoIntet.putExtras(Rxbundle);
                    startActivity(PhotoIntet);
                    break;
                case R.id.Apply_Layout:
                    // The apply and settings rows start their activities without extras.
                    startActivity(new Intent(getActivity(), ApplyCertificationActivity.class));//申请认证
                    break;
                case R.id.Setting_Layout:
                    startActivity(new Intent(getActivity(),SettingActivity.class));//设置
                    break;
            }
        }
    };




/******************************网络请求处**********************/

    //请求请求后展示小红点
    private LoadDataListener Get_User_Message_Count_V2_Listener= new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
            // A null result leaves both badges in their current state.
            if(m_date != null){
                String data = m_date.getParams();
                JSONObject JSON= JsonUtils.Str2Json(data);
                try {
                    int Code = JSON.getInt("Code");
                    // Code 0 means success; any other code hides both badges. A JSONException is
                    // only printed and also leaves the badges unchanged.
                    if(Code == 0){
                        JSON = JSON.getJSONObject("Result");
                        int ActiveNum = JSON.getInt("Active");//运动个数
                        int ChatNum = JSON.getInt("Chat");//约球个数
                        // A badge shows for any nonzero count, e.g. Active 3 and Chat 0 show only
                        // the sport badge.
                        sport_msg_number.setVisibility(ActiveNum != 0 ? View.VISIBLE : View.GONE);
                        msg_number.setVisibility(ChatNum != 0 ? View.VISIBLE : View.GONE);
                    }else{
                        sport_msg_number.setVisibility(View.GONE);
                        msg_number.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    };


    /**
     * Photo paths of the member, built by GetUserInfoV2.GetPhotoPath from the Photos part of the
     * member-info response.
     */
    private ArrayList<String> ImgArray=new ArrayList<String>();
    ////获取用户数据监听
    private LoadDataListener Get_Member_Info_Listener=new LoadDataListener() {
        @Override
        public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
            // Reads three parts of Result in order: Member, then Photos, then Count. A
            // JSONException in one part skips all later parts, because one catch covers them.
            if(null != m_date){
                data=m_date.getParams();
                JSONObject BaseJSON=JsonUtils.Str2Json(data);
                try {
                    int Code  = BaseJSON.getInt("Code");
                    if(Code==0){

                        JSON=BaseJSON.getJSONObject("Result");
                        System.out.print("Result>>>>"+JSON.toString());

                        jsonArray=new JSONArray();
                        jsonArray=JSON.getJSONArray("Member");
                        // Only the first member is used; an empty Member array throws
                        // JSONException, so neither the photos nor the counts are read.
                        String ResultMember=jsonArray.getJSONObject(0).toString();
                        MebmberMessageDataFirst mebmberMessageDataFirst= GetUserInfoV2.GetResult(ResultMember);

                        // If the member data does not parse, no profile view is touched, but
                        // photos and counts below are still read.
                        if(null!=mebmberMessageDataFirst){
                            HeadImagePath="http://images.example:8097/"+mebmberMessageDataFirst.getHeadPhoto();
                            UserName=mebmberMessageDataFirst.getUserNick();
                            String Remark=mebmberMessageDataFirst.getRemark();//签名
                            String Age="";
                            String CocahYear="";
                            String TeachMode="";
                            String TeachArea="";
                            String Address="";//联系地址
                            String Price="";
                            // Serialized below into a JSON array string for LocalDataObj, e.g.
                            // tags {3,7} are stored under "Tags" as "[3,7]".
                            tags=mebmberMessageDataFirst.getTags();

                            jsonArray=new JSONArray();
                            for (int i=0;i<tags.length;i++){
                                jsonArray.put(tags[i]);
                            }
                            String TagIds=jsonArray.toString();

                            // Without an Info block, the optional fields stay empty strings, while
                            // AuthInfo, City, IsAccompany and VenueID keep their values from an
                            // earlier response.
                            if(mebmberMessageDataFirst.Info!=null){
                                Age=mebmberMessageDataFirst.Info.getAge();//年龄
                                Price=String.valueOf(mebmberMessageDataFirst.Info.getPrice()); //约球价格
                                CocahYear=mebmberMessageDataFirst.Info.getCocahYear();//教龄
                                TeachMode=mebmberMessageDataFirst.Info.getTeachMode();//教学模式
                                TeachArea=mebmberMessageDataFirst.Info.getTeachArea();//教学区域
                                Address=mebmberMessageDataFirst.Info.getAddress();//联系地址
                                AuthInfo=mebmberMessageDataFirst.Info.getAuth_Info();
                                City= MyApplication.GetInstance().City;
                                IsAccompany= mebmberMessageDataFirst.Info.IsAccompany;
                                VenueID=mebmberMessageDataFirst.Info.getVenueID();
                            }
                            // Both accompany icons, in the header and in the row, always change
                            // together.
                            if(IsAccompany==1){
                                accompany_imageview.setImageResource(R.drawable.certification_accompany);
                                isCertification_accompany_imageview.setImageResource(R.drawable.certification_accompany);
                            }else if(IsAccompany==0){
                                accompany_imageview.setImageResource(R.drawable.no_certification_accompany);
                                isCertification_accompany_imageview.setImageResource(R.drawable.no_certification_accompany);
                            }
                            Role=mebmberMessageDataFirst.getRole();//用户类型
                            Sex=mebmberMessageDataFirst.getUserSex();
                            // A sex value matching neither constant leaves SexImg unchanged.
                            if(Sex==Constant.UserSex_MALE){
                                SexImg.setImageResource(R.drawable.male);
                            }else if(Sex==Constant.UserSex_WOMAN){
                                SexImg.setImageResource(R.drawable.woman);
                            }
                            // Only set when the fragment is still attached, since SetImgUrl needs
                            // the activity as context.
                            if(getActivity()!=null) {
                                HeadImg.SetImgUrl(getActivity(), HeadImagePath, mebmberMessageDataFirst.getMemberId(), false, Role,true);
                            }

                            // Sets the row label and the coach icon per role; a role matching none
                            // of the three branches keeps its earlier label and icon state.
                            if (Role==Constant.CERTIFICATE_ORGANIZATION){
                                personalInfo_itemTextView.setText("机构信息");
                            }else if(Role==Constant.NORMAL_COACH){
                                isCertification_coach_imageview.setVisibility(View.VISIBLE);
                                isCertification_coach_imageview.setImageResource(R.drawable.no_certification);
                                personalInfo_itemTextView.setText("个人信息");
                            }else if(Role==Constant.NORMAL_USER){
                                isCertification_coach_imageview.setVisibility(View.GONE);
                                personalInfo_itemTextView.setText("个人信息");
                            }


                            // Runs after the chain above, so for certified coaches and
                            // organizations its text and icon replace what the chain set.
                            if(Role==Constant.CERTIFICATE_COACH||Role==Constant.CERTIFICATE_ORGANIZATION){

                                AuthText.setVisibility(View.VISIBLE);
                                AuthText.setText(AuthInfo);
                                isCertification_coach_imageview.setVisibility(View.VISIBLE);
                                isCertification_coach_imageview.setImageResource(R.drawable.certification);
                                personalInfo_itemTextView.setText("个人信息");
                            }else {
                                AuthText.setVisibility(View.GONE);
                                isAuthentication_Textview.setText("未认证");
                            }

                            UserName_TextView.setText(UserName);
                            Location.setText(City);
                            // Cached as strings for other screens to read; Sex and Role are stored
                            // as their decimal text, e.g. Role 2 becomes "2".
                            LocalDataObj.SetUserLocalData("Tags", TagIds);
                            LocalDataObj.SetUserLocalData("AuthInfo", AuthInfo);
                            LocalDataObj.SetUserLocalData("UserNick", UserName);
                            LocalDataObj.SetUserLocalData("Remark", Remark);
                            LocalDataObj.SetUserLocalData("Price", Price);
                            LocalDataObj.SetUserLocalData("UserSex", String.valueOf(Sex));
                            LocalDataObj.SetUserLocalData("Role", String.valueOf(Role));
                            LocalDataObj.SetUserLocalData("Age", Age);
                            LocalDataObj.SetUserLocalData("CocahYear", CocahYear);
                            LocalDataObj.SetUserLocalData("TeachMode", TeachMode);
                            LocalDataObj.SetUserLocalData("TeachArea", TeachArea);
                            LocalDataObj.SetUserLocalData("Address",Address);

                        }
                        JSON = new JSONObject();
                        jsonArray = new JSONArray();
                        JSON = BaseJSON.getJSONObject("Result");
                        JSON = JSON.getJSONObject("Photos");
                        // Photos and Count are keyed by the requested uid, e.g. uid 123 is read
                        // from "Key_123".
                        JSON = JSON.getJSONObject("Key_"+uid);
                        jsonArray = JSON.getJSONArray("Photos");
                        ImgArray = GetUserInfoV2.GetPhotoPath(jsonArray);


                        JSON = new JSONObject();
                        jsonArray = new JSONArray();
                        JSON = BaseJSON.getJSONObject("Result");
                        JSON = JSON.getJSONObject("Count");
                        JSON = JSON.getJSONObject("Key_"+uid);
                        // The JSON key is spelled "Creat_Count" below and must match the server
                        // exactly.
                        joinCount = JSON.getInt("Join_Count");//加入的约球
                        createCount = JSON.getInt("Creat_Count");//发布的约球
                        joinCount_TextView.setText(String.valueOf(joinCount));
                        createCount_TextView.setText(String.valueOf(createCount));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    };






    @Override
    public void onScroll(int scrollY) {
        float MoveY=scrollY;
        float Height=dip2px(48);
        // clamp takes (value, min, max) but is called as (1.0, 0.0, MoveY / Height), so the result
        // is MoveY / Height itself limited to 0..1. For example, at density 2.0 Height is 96 px. A
        // scrollY of 48 gives a ratio of 0.5, and any scrollY of 96 or more gives 1.
        float ratio = clamp(1.0f, 0.0f, MoveY / Height);
        System.out.println("<<<<<<<<<<<"+MoveY+"<<<<"+ratio);
        // The bar is fully opaque at the top and fades as the page scrolls, e.g. a ratio of 0.25
        // gives alpha 0.75 and a ratio of 1 hides it.
        TitleBar.setAlpha(1-ratio);
    }

    /**
     * The result is value limited above by max, then limited below by min.
     */
    public static float clamp(float value, float min, float max) {
        // If max falls below min the result is min, e.g. clamp(1, 0, -0.2) gives min(1, -0.2) =
        // -0.2 and then max(-0.2, 0) = 0, so a negative scroll still yields ratio 0.
        return Math.max(Math.min(value, max), min);
    }

    /**
     * Converts dp to pixels and rounds by adding 0.5 before truncating, e.g. 48 dp at density 1.33
     * is 63.84, plus 0.5 is 64.34, so the result is 64.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override    public void onResume() {
        // Refetches on every return to this page, so the badges and profile reflect changes made
        // in the opened activities.
        super.onResume();
        ResumeData();
        // Starts the analytics page timing that onPause closes with the same page name.
        MobclickAgent.onPageStart("MainScreen"); // 统计页面
    }
    @Override    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

}
