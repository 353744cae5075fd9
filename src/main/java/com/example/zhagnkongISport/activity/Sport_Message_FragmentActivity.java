/*
 * Holds two fragments in one container and shows the one named by the intent extra
 * "fragment_name". init runs first: it reuses fragments found by tag, or adds both new and hidden.
 * showFragment then shows one and hides the other.
 */
package com.example.zhagnkongISport.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.fragment.MyMessageFragment;
import com.example.zhagnkongISport.fragment.MySportsFragment;
import com.umeng.analytics.MobclickAgent;

public class Sport_Message_FragmentActivity extends FragmentActivity {
	private MySportsFragment mySportsFragment; // 我的运动
	private MyMessageFragment myMessageFragment; // 我的消息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		this.setContentView(R.layout.sport_message_fragment_activity);
		init();
		// The extra must be present: a null name throws NullPointerException at equals in
		// showFragment, and any other name leaves both fragments hidden.
		String fragment_name=getIntent().getStringExtra("fragment_name");
		showFragment(fragment_name);
	}

	/**
	 * 初始化事件
	 */
	private void init() {
		// After a turn of the screen or a process restore the fragment manager has brought both
		// back: those are used, not added a second time.
		mySportsFragment = (MySportsFragment) getSupportFragmentManager().findFragmentByTag("MySportsFragment");
		myMessageFragment = (MyMessageFragment) getSupportFragmentManager().findFragmentByTag("MyMessageFragment");
		// Both must be found by tag to reuse them; otherwise new instances are created and added
		// below.
		if (mySportsFragment != null && myMessageFragment != null) {
			return;
		}
		mySportsFragment = new MySportsFragment(); // 我的运动
		myMessageFragment = new MyMessageFragment(); // 我的消息

		// Each fragment is added hidden, so nothing shows until showFragment runs.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, mySportsFragment, "MySportsFragment")
				.hide(mySportsFragment).commit();

		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, myMessageFragment, "MyMessageFragment")
				.hide(myMessageFragment).commit();
	}

	// 选择要显示那个页面
	private void showFragment(String fragment_name) {
		// The names compared are the same tags used in init.
		if (fragment_name.equals("MySportsFragment")) {
			getSupportFragmentManager().beginTransaction()
					.show(mySportsFragment).hide(myMessageFragment).commit();
		} else if (fragment_name.equals("MyMessageFragment")) {
			getSupportFragmentManager().beginTransaction()
					.show(myMessageFragment).hide(mySportsFragment).commit();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the activity's resume and pause to analytics; no page name is sent here.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
