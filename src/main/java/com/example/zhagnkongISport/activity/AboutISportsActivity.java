/*
 * Shows a fixed About layout with a back button and fills the version label from the installed
 * package's versionName.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.zhagnkongISport.R;

/**
 * 关于: the app's name and version.
 */
public class AboutISportsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_isports_activity);
		findViewById(R.id.backBut).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Looks up the app's own package. If that fails, the label keeps its layout text.
		try {
			((TextView) findViewById(R.id.version_text)).setText("版本 "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
