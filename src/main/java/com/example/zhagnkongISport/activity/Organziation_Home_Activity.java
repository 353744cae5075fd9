/*
 * Shows one sports organisation passed in through the launching Intent: its name, address,
 * distance from the user, good and bad counts with a proportional pair of bars, and a Baidu map
 * marker at its position. onCreate binds the views and the map in initview before initData fills
 * them, because initData writes into those views and into mBaiduMap. Taps open a route map or the
 * comment, sign-up and coach screens keyed by the organisation id. For a user with a stored uid, a
 * tap on good or bad opens a dialog that submits a comment. Submit_Venue_Message_Listener handles
 * the reply, raising the shared goodNum, badNum and commentCount fields and redrawing the bars.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.MyApplication;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.customView.CustomProgressDialog;
import com.example.zhagnkongISport.mode.GetDistance;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.OrganaztionBaseInfo.OrganaztionInfo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Organziation_Home_Activity extends Activity {
    private ImageView backBut;
    private ImageView map_img;
    private LinearLayout Comment_layout;
    private LinearLayout SportSign_Layout;
    private LinearLayout CoachList_Layout;
    private ImageView goodSupport_imageview;
    private ImageView good_support_imageview;
    private ImageView badSupport_imageview;
    private ImageView bad_support_imageview;
    private TextView distance_textview;
    private TextView organaztionName_textview;
    private TextView organaztionAdress_textview;
    private TextView good_support_num_textview;
    private TextView bad_support_num_textview;
    /**
     * Organisation position, used for the marker and the camera centre, and passed as "lat"/"lng"
     * to the route screen.
     */
    private LatLng currentll;
    private CustomProgressDialog progressDialog;
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private FrameLayout frameLayout;
    private UiSettings uiSettings;
    /**
     * Denominator for the bad bar's share; it comes from organaztionInfo.Count, not from goodNum
     * plus badNum, and is raised by one locally after each successful submission.
     */
    private int commentCount;
    private OrganaztionInfo organaztionInfo;
    private String organaztionName;
    private String organzationAddress;
    private String poiUid;
    /**
     * Read from local user data on each good or bad tap; the value from the latest tap is the one
     * sent with the submission.
     */
    private long uid;
    DataAccessFactory dataAccessFactory =new DataAccessFactory();
    private int goodNum=0;
    private int badNum=0;
    /**
     * 1 means good and 2 means bad; set on each tap and read later by the submit listener to
     * choose which count to raise.
     */
    private int commentType=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organization_home_activity);
        initview();
        initData();

    }

    /**
     * Reads the organisation from the "organaztionInfo" extra and measures its distance to the
     * user's last position held by MyApplication. It needs initview to have run first.
     */
    private void initData() {
        double MyLat = MyApplication.GetInstance().getLatitude(); //纬度
        double MyLng = MyApplication.GetInstance().getLongitude();//经度
        organaztionInfo = (OrganaztionInfo) getIntent().getSerializableExtra("organaztionInfo");
        organaztionName = organaztionInfo.getTitle();
        organzationAddress = organaztionInfo.getAddress();
        currentll = new LatLng(organaztionInfo.getLat(), organaztionInfo.getLng());
        goodNum=organaztionInfo.getGoodCount();
        badNum=organaztionInfo.getBadCount();
        double Distance = GetDistance.GetDistanceLength(organaztionInfo.getLng(), organaztionInfo.getLat(), MyLng, MyLat);
        poiUid=organaztionInfo.getId();
        // Values above 1000 are divided by 1000 and shown with the kilometre suffix, capped at
        // ">500千米". For example, 2500 gives "2.5千米", 600000 gives ">500千米", and 800 gives
        // "800.0米", since the double is concatenated as is. Exactly 1000 stays in metres.
        String StrDistance ;
        if (Distance>1000){
            if (Distance/1000>=500){
                StrDistance =">500千米";
            }else{
                StrDistance = Distance/1000+"千米";
            }
        }else{
            StrDistance = Distance +"米";
        }

        distance_textview.setText(StrDistance);
        organaztionName_textview.setText(organaztionName);
        organaztionAdress_textview.setText(organzationAddress);
        good_support_num_textview.setText(String.valueOf(goodNum));
        bad_support_num_textview.setText(String.valueOf(badNum));
        commentCount=organaztionInfo.Count;
        // Bar rules, checked in this order. Equal counts or no comments give two visible bars,
        // with the bad bar at half the good drawable's width, so 0 good and 0 bad also lands here.
        // Only bad shows a full-width bad bar and hides good. Only good hides the bad bar.
        // Otherwise the bad bar is scaled by its share.
        if(goodNum==badNum||commentCount==0){
            bad_support_imageview.setVisibility(View.VISIBLE);
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.good);
            ViewGroup.LayoutParams lp = bad_support_imageview.getLayoutParams();
            lp.width = bmp.getWidth()/2;
            bad_support_imageview.setLayoutParams(lp);
            good_support_imageview.setVisibility(View.VISIBLE);
        }
        else if(goodNum==0) {
            bad_support_imageview.setVisibility(View.VISIBLE);
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bad);
            ViewGroup.LayoutParams lp = bad_support_imageview.getLayoutParams();
            lp.width = bmp.getWidth();
            bad_support_imageview.setLayoutParams(lp);
            good_support_imageview.setVisibility(View.GONE);
        }
        else if(badNum==0) {
            bad_support_imageview.setVisibility(View.GONE);
            good_support_imageview.setVisibility(View.VISIBLE);
        }else{
            bad_support_imageview.setVisibility(View.VISIBLE);
            good_support_imageview.setVisibility(View.VISIBLE);
            // Example: 3 good, 1 bad and commentCount 4 give badShare 0.25, so a good drawable 200
            // pixels wide yields a bad bar 50 pixels wide.
            double badShare = badNum/(double)commentCount;
            Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.good);
            ViewGroup.LayoutParams lp = bad_support_imageview.getLayoutParams();
            lp.width=(int)(bmp.getWidth()*badShare);
            bad_support_imageview.setLayoutParams(lp);
        }
        // 定义地图状态
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(currentll);
        // newLatLng only moves the centre, so the zoom stays inside the 17 to 19 range set in
        // initview. The same update is applied at once and then animated.
        mBaiduMap.setMapStatus(u);
        // 动画方式更新地图状态
        mBaiduMap.animateMapStatus(u);
        // 构建Marker图标
        BitmapDescriptor bdA = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_current_loc);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions ooA = new MarkerOptions().position(currentll).icon(bdA);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(ooA);
    }

    /**
     * Binds every view, routes all taps to the shared onClickListener, and configures the map so
     * it can be panned but not zoomed.
     */
    private void initview() {
        CoachList_Layout = (LinearLayout) findViewById(R.id.CoachList_Layout);
        SportSign_Layout = (LinearLayout) findViewById(R.id.SportSign_Layout);
        Comment_layout = (LinearLayout) findViewById(R.id.Comment_layout);
        backBut = (ImageView) findViewById(R.id.backBut);
        goodSupport_imageview=(ImageView) findViewById(R.id.goodSupport_imageview);
        good_support_imageview=(ImageView) findViewById(R.id.good_support_imageview);
        badSupport_imageview=(ImageView) findViewById(R.id.badSupport_imageview);
        bad_support_imageview=(ImageView) findViewById(R.id.bad_support_imageview);
        map_img=(ImageView)findViewById(R.id.map_img);
        distance_textview=(TextView) findViewById(R.id.distance_textview);
        organaztionName_textview=(TextView) findViewById(R.id.organaztionName_textview);
        organaztionAdress_textview=(TextView) findViewById(R.id.organaztionAdress_textview);
        good_support_num_textview=(TextView) findViewById(R.id.good_support_num_textview);
        bad_support_num_textview=(TextView) findViewById(R.id.bad_support_num_textview);
        backBut.setOnClickListener(onClickListener);
        map_img.setOnClickListener(onClickListener);
        Comment_layout.setOnClickListener(onClickListener);
        SportSign_Layout.setOnClickListener(onClickListener);
        CoachList_Layout.setOnClickListener(onClickListener);
        goodSupport_imageview.setOnClickListener(onClickListener);
        badSupport_imageview.setOnClickListener(onClickListener);

        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // Zoom is locked between 17 and 19, pinch zoom is off and the built-in scale and zoom
        // controls are hidden, so the map can only be dragged.
        mBaiduMap.setMaxAndMinZoomLevel(19, 17);
        uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);


    }

    /**
     * One listener dispatches on the view id. Every branch except back and the comment buttons
     * starts another screen.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.backBut:
                    finish();
                    break;
                case R.id.map_img:
                    Intent intent  = new Intent(Organziation_Home_Activity.this, RouteMapViewActivity.class);
                    intent.putExtra("lat", currentll.latitude);
                    intent.putExtra("lng", currentll.longitude);
                    startActivity(intent);
                    break;
                case R.id.goodSupport_imageview:
                    // A stored uid of 0 counts as not logged in. The user is then sent to
                    // LoginActivity with an ActivityTag naming this screen instead of getting the
                    // dialog.
                    uid = Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
                    if (uid != 0){
                        commentType=1;
                        showCustomAlert(commentType);
                    }else{
                        Intent intent1 = new Intent(Organziation_Home_Activity.this,LoginActivity.class);
                        intent1.putExtra("ActivityTag","Organziation_Home_Activity");
                        startActivity(intent1);
                    }
                    break;
                case R.id.badSupport_imageview:
                    uid = Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
                    if (uid != 0){
                        commentType=2;
                        showCustomAlert(commentType);
                    }else{
                        Intent intent1 = new Intent(Organziation_Home_Activity.this,LoginActivity.class);
                        intent1.putExtra("ActivityTag","Organziation_Home_Activity");
                        startActivity(intent1);
                    }
                    break;
                // The comment, sign-up and coach screens each get the organisation id as "poiUid".
                case R.id.Comment_layout:
                    intent =new Intent(Organziation_Home_Activity.this, OrganziztionCommentActivity.class);
                    intent.putExtra("poiUid", poiUid);
                    startActivity(intent);
                    break;
                case R.id.SportSign_Layout:
                    intent =new Intent(Organziation_Home_Activity.this, OrganaztionSportSignActivity.class);
                    intent.putExtra("poiUid", poiUid);
                    startActivity(intent);
                    break;
                case R.id.CoachList_Layout:
                    intent =new Intent(Organziation_Home_Activity.this, OrganaztionGoodCoachActivity.class);
                    intent.putExtra("poiUid",poiUid);
                    startActivity(intent);
                    break;
            }

        }
    };
    /**
     * Builds a title-less dialog that spans the full display width and closes on an outside touch.
     * Cancel only dismisses it. OK dismisses it, shows the progress dialog and sends the comment.
     */
    private void showCustomAlert(final int commentType) {
        final Dialog lDialog = new Dialog(this,R.style.MyDialogTheme);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(R.layout.custom_comment_alert);
        lDialog.setCanceledOnTouchOutside(true);//使得点击提示框外可以取消提示框
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = lDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        lp.height=  LinearLayout.LayoutParams.WRAP_CONTENT; //设置高度
        lDialog.getWindow().setAttributes(lp);
        final EditText commentText=(EditText)lDialog.findViewById(R.id.comment_text);
        final ImageView ok=(ImageView)lDialog.findViewById(R.id.ok);
        final ImageView cancle=(ImageView)lDialog.findViewById(R.id.cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog.dismiss();
                startProgressDialog();
                // The server parameters are a JSON array in the fixed order of organisation id,
                // comment text and comment type. For example, a good comment "nice" gives
                // ["<id>","nice",1].
                JSONArray jsonArray=new JSONArray();
                jsonArray.put(poiUid);
                jsonArray.put(commentText.getText().toString());
                jsonArray.put(commentType);
                String params= jsonArray.toString();
                // Sends the comment with the uid from the latest tap; the reply arrives in
                // Submit_Venue_Message_Listener.
                dataAccessFactory.Submit_Venue_Message(Organziation_Home_Activity.this,uid,"Submit_Venue_Message",params,Submit_Venue_Message_Listener);
            }
        });
        lDialog.show();
    }
    /**
     * Creates the progress dialog lazily on first use and reuses it until stopProgressDialog
     * clears it.
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("正在评论……");
        }
        progressDialog.show();
    }
    /**
     * Dismisses the progress dialog and drops the reference, so the next start builds a new one
     * and later stop calls do nothing.
     */
    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * Handles the submit reply. A null result only closes the progress dialog. On Code 0 the
     * matching count and commentCount go up by one locally and the bars are redrawn by the same
     * rules as initData, without reloading from the server.
     */
    private LoadDataListener Submit_Venue_Message_Listener=new LoadDataListener() {
        @Override
        public void loadComplete(String action, String tag, M_Date result,boolean isNewData) {
            // When result is null (the request failed), only the progress dialog is dismissed.
            if(result!=null){
                String data = result.getParams();
                JSONObject object = JsonUtils.Str2Json(data);
                try {
                    // Code 0 is the only success path. Any other code leaves the counts unchanged,
                    // shows no toast and just closes the progress dialog.
                    int resultCode = object.getInt("Code");
                    if (resultCode == 0){
                        stopProgressDialog();
                        Toast.makeText(Organziation_Home_Activity.this,"评论成功",Toast.LENGTH_SHORT).show();
                        // Example: with 3 good, 1 bad and commentCount 4, a bad comment makes
                        // badNum 2 and commentCount 5. The final branch then gives badShare 0.4.
                        if(commentType==2){
                            bad_support_num_textview.setText(String.valueOf(badNum+1));
                            badNum=badNum+1;
                            commentCount=commentCount+1;
                        }else if(commentType==1){
                            good_support_num_textview.setText(String.valueOf(goodNum+1));
                            goodNum=goodNum+1;
                            commentCount=commentCount+1;
                        }
                        // The same ordered bar rules as in initData, applied to the updated
                        // counts.
                        if(goodNum==badNum||commentCount==0){
                            bad_support_imageview.setVisibility(View.VISIBLE);
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.good);
                            ViewGroup.LayoutParams lp = bad_support_imageview.getLayoutParams();
                            lp.width =bmp.getWidth()/2;
                            bad_support_imageview.setLayoutParams(lp);
                            good_support_imageview.setVisibility(View.VISIBLE);
                        }else if(goodNum==0) {
                            bad_support_imageview.setVisibility(View.VISIBLE);
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.bad);
                            ViewGroup.LayoutParams lp = bad_support_imageview.getLayoutParams();
                            lp.width =bmp.getWidth();
                            bad_support_imageview.setLayoutParams(lp);
                            good_support_imageview.setVisibility(View.GONE);
                        }else if(badNum==0) {
                            bad_support_imageview.setVisibility(View.GONE);
                            good_support_imageview.setVisibility(View.VISIBLE);
                        }else{
                            bad_support_imageview.setVisibility(View.VISIBLE);
                            good_support_imageview.setVisibility(View.VISIBLE);
                            double badShare = badNum/(double)commentCount;
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.good);
                            ViewGroup.LayoutParams lp = bad_support_imageview.getLayoutParams();
                            lp.width=(int)(bmp.getWidth()*badShare);
                            bad_support_imageview.setLayoutParams(lp);
                        }
                    }
                    // The repeated stop calls below are harmless, because the first one nulls the
                    // dialog and the later null checks skip it.
                    stopProgressDialog();
                } catch (JSONException e ) {
                    stopProgressDialog();
                    e.printStackTrace();
                }
               stopProgressDialog();
            }
            stopProgressDialog();
        }
    };

    /**
     * Forwards resume to JPush, Umeng page tracking under "OrganizationHomeScreen", and the map
     * view, which Baidu's MapView requires alongside the activity lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart("OrganizationHomeScreen");
        MobclickAgent.onResume(this);
        mMapView.onResume();
    }

    /**
     * Mirrors onResume: it ends the Umeng page, pauses JPush and pauses the map view.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd("OrganizationHomeScreen");
        MobclickAgent.onPause(this);
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view's native resources are released with the screen.
        mMapView.onDestroy();
    }


}
