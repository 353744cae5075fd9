package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Follows the splash screen: opens the main screen and leaves.
 */
public class StartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainFragmentActivity.class));
		// Finishing here keeps this screen off the back stack, so Back from the main screen leaves
		// the app.
		finish();
	}
}
