/*
 * Sets up process-wide services when the application starts and keeps a static handle to itself
 * for code that has no Context. onCreate stores that handle, asks for the tag list, starts JPush,
 * initializes the map SDK and the image loader, and finally starts location updates. Tag results
 * and location fixes arrive through callbacks and are written into fields on this object, which
 * the getters then read. Push aliases go through a static Handler, and a timed-out alias request
 * is posted again after a delay.
 */
package com.example.zhagnkongISport;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.FileUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application{
	DataAccessFactory DAF=new DataAccessFactory();
	public LocationClient mLocClient;
	public double Longitude;
	public double Latitude;
	public String City;
	public String Province;
	public String Adress;
	
	private static MyApplication app;
	private ArrayList<HashMap<String,String>> AllTagList=new ArrayList<HashMap<String,String>>();
	private String data;
	private JSONObject JSON;
	/**
	 * Returns null until onCreate has run, so the static handler and other callers depend on the
	 * application having been created.
	 */
	public static MyApplication GetInstance(){
		return app;
	}
	//*************************jpush****************************//
	private static final String TAG = "MyApplication";
	/**
	 * The message code the handler matches on before it calls JPush setAlias.
	 */
	private static final int MSG_SET_ALIAS = 1001;

	
	/**
	 * Parses the tag response and appends one map per tag to AllTagList, with the keys "tagName"
	 * and "id". The input is expected to look like {"Result":[{"Id":3,"Title":"x"}]}, which gives
	 * {tagName=x, id=3}.
	 */
	private LoadDataListener getTagLoadListener=new LoadDataListener()
	{
		

		@Override
		public void loadComplete(String key, String name, M_Date m_date, boolean IsNewData) {
			if(m_date!=null)
			{
				// The data and JSON fields are reused as scratch space. After the loop, JSON holds
				// the last element of the array, not the root object.
				data=m_date.getParams();
				JSON=JsonUtils.Str2Json(data);
				JSONArray json_all;
				HashMap<String, String> hashmap;
					try {
						json_all = JSON.getJSONArray("Result");
						for(int i=0;i<json_all.length();i++)
						{
							JSON=json_all.getJSONObject(i);
							int id=JSON.getInt("Id");
							String title=JSON.getString("Title");
							hashmap=new HashMap<String, String>();
							hashmap.put("tagName", title);
							hashmap.put("id", Integer.toString(id));
							// The list is never cleared, so a second GetTag call appends the same
							// tags again.
							AllTagList.add(hashmap);
							
						}
					} catch (JSONException e) {
						
						// A missing key or a wrong type ends the loop here, and any tags already
						// added stay in the list.
						e.printStackTrace();
					}
			}
			
		}
	} ;  
	
	public static void SetJpushAlias(String sKey)
	{
		// Goes through the handler so that the same retry path used after a timeout also handles
		// the first attempt.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, sKey));
	}
	public final static TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			
			// Code 0 is only logged. Code 6002 reposts the same alias after 1000*60 = 60000 ms.
			// Every other code is logged as an error and is not retried.
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;
				
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000*60);
				break;
			
			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}
		}
	};
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that initializes this
	 * class.
	 */
	public final static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case MSG_SET_ALIAS:
				Log.d(TAG, "Set alias in handler.");
				JPushInterface.setAlias(GetInstance(), (String) msg.obj, mAliasCallback);
				break;
			
			default:
				Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};
	
	


	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before any other work, because the handler and other callers reach the
		// application through GetInstance.
		app=this;
		GetTag();
		JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
	    JPushInterface.init(this);     		// 初始化 JPush
	   
	    SDKInitializer.initialize(this);
	   
	    File cacheDir = StorageUtils.getOwnCacheDirectory(this, FileUtils.SDPATH);
	    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
	            .showStubImage(R.drawable.empty_photo) //设置图片在下载期间显示的图片
	            .showImageForEmptyUri(R.drawable.empty_photo)//设置图片Uri为空或是错误的时候显示的图片
	            .showImageOnFail(R.drawable.empty_photo)  //设置图片加载/解码过程中错误时候显示的图片
	            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
	            .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
	            .bitmapConfig(Bitmap.Config.RGB_565)
	            .build();//构建完成
	    /**
	     * UnlimitedDiscCache 缓存在本地的图片无限制   FileCountLimitedDiscCache 设置缓存图片的处理
	     */             
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
	        .threadPoolSize(3) // 线程池内加载的数量
	        .discCacheSize(50 * 1024 * 1024) // 缓存到文件的最大限制
	        .discCacheFileCount(100) //文件数量
	        .defaultDisplayImageOptions(defaultOptions)
	        .discCache(new UnlimitedDiscCache(cacheDir))//自定义缓存路径
	        .writeDebugLogs() // Remove for release app
	        .build();//开始构建
	    // Runs once, here, before any image is displayed, because ImageLoader has to be
	    // initialized before its display calls work.
	    ImageLoader.getInstance().init(config);
	        
	    getMyLocation();
	}
	
	/**
	 * 获取当前地理位置
	 */
	private void getMyLocation(){
		//地图定位
		mLocClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();       
        // Requests bd09ll coordinates, and "all" asks for address details, which fill the city,
        // province and address fields.
        option.setCoorType("bd09ll");
        
        option.setAddrType("all");
        // A scan span of 30000 ms asks for a new fix every 30 seconds, so the location fields keep
        // being overwritten.
        option.setScanSpan(30000);
        
        mLocClient.setLocOption(option);
        
        mLocClient.start();
        mLocClient.registerLocationListener(new BDLocationListener() {
			
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null fix changes nothing and the previous values stay. Until the first fix
				// arrives, the doubles stay 0.0 and the strings stay null.
				if(location!=null){
					Log.d("BaiduMapDemo", "onReceiveLocation address " +location.getCity());
					 Log.d("BaiduMapDemo", "onReceiveLocation Latitude " +location.getLatitude());
					 Log.d("BaiduMapDemo", "onReceiveLocation Longitude " +location.getLongitude());
					 City=location.getCity();
					 Latitude=location.getLatitude();
					 Longitude=location.getLongitude();
					 Province=location.getProvince();
					 Adress=location.getAddrStr();
				}
			}
		});
       
	}
	
	
	/********************** 
	 * 获取全部标签
	 * 
	 * ***************************/
	public void GetTag()
	{
		// The result is delivered to getTagLoadListener and not returned here, so AllTagList may
		// still be empty right after this call.
		DAF.Local_Get_Active_Tag_View(this, 0L, "1","Get_Active_Tag_View","",getTagLoadListener);
	}
	
	
	//*******************************set/get**************************************//
	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public LocationClient getmLocClient() {
		return mLocClient;
	}

	public void setmLocClient(LocationClient mLocClient) {
		this.mLocClient = mLocClient;
	}

	public ArrayList<HashMap<String, String>> getAllTagList() {
		// Returns the live list, so changes a caller makes show up here and later listener results
		// show up for the caller.
		return AllTagList;
	}

	public void setAllTagList(ArrayList<HashMap<String, String>> allTagList) {
		// Replaces the list reference, and later tag results are appended to the new list.
		AllTagList = allTagList;
	}
	
}
