/*
 * Splash screen that asks the server for a splash image while a separate five-second timer moves
 * on to StartActivity. The Get_Splash_View response gives a relative image path. The image is
 * fetched synchronously on a worker thread, set on the ImageView on the UI thread, and faded in
 * through myHandler. The timer does not wait for the image, so after a slow or failed load the
 * screen moves on without it.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomActivity extends Activity {
	private ImageView Start_img;
	private Bitmap bitmap;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private static final int OK = 1;
	private String ImgUrl, JumpUrl, data;
	private JSONObject JSON;
	DataAccessFactory DAF = new DataAccessFactory();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcom_layout);
		Start_img = (ImageView) findViewById(R.id.Start_img);

		RequestGetSplashView();

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Waits 5000 ms off the main thread, then starts StartActivity and finishes
					// this screen whether or not the splash image arrived.
					Thread.sleep(5000);
					Intent intent = new Intent(WelcomActivity.this,StartActivity.class);
					startActivity(intent);
					finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下的如果是BACK，同时没有重复
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		}
		// Returns false for every key without calling super, so the base Activity key handling is
		// skipped here.
		return false;
	}

	private void RequestGetSplashView() {
		DAF.Get_Splash_View(this,0, "Get_Splash_View", "", loadDataListener);
	}

	private LoadDataListener loadDataListener = new LoadDataListener() {

		@Override
		public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
			if (m_date != null) {
				data = m_date.getParams();
				JSON = JsonUtils.Str2Json(data);
				try {
					int Code = JSON.getInt("Code");
					// Only Code 0 proceeds. Each Result entry overwrites ImgUrl and JumpUrl, so
					// the last entry's Path and JumpURL are the ones kept.
					if (Code == 0) {
						JSONArray Result = JSON.getJSONArray("Result");
						for (int i = 0; i < Result.length(); i++) {
							JSONObject jsonObject = Result.getJSONObject(i);
							ImgUrl = "http://images.example:8097/" + jsonObject.getString("Path");
							JumpUrl = jsonObject.getString("JumpURL");
						}
						// 获取网络图片
						Thread thread = new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									bitmap = imageLoader.loadImageSync(ImgUrl);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if(bitmap!=null){
												// The message is queued on the main looper and
												// handled after this runnable returns, so the bitmap
												// is already set when the fade-in starts.
												myHandler.sendEmptyMessage(OK);
												Start_img.setImageBitmap(bitmap);
											}
										}
									});
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						thread.start();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case OK:
				Start_img.setVisibility(View.VISIBLE);
				// Fades the image from transparent to opaque over 1000 ms; setFillAfter keeps it
				// opaque after the animation ends.
				AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
				anim.setFillAfter(true);
				anim.setDuration(1000);
				Start_img.startAnimation(anim);
				break;
			default:
			}
		}
	};
	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("SplashScreen"); 
	    MobclickAgent.onResume(this);  
	    JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    JPushInterface.onPause(this);
	    MobclickAgent.onPageEnd("SplashScreen");
	    MobclickAgent.onPause(this);
	  
	}
}
