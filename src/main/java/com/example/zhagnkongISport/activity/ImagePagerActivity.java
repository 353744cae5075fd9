/*
 * Full-screen pager over the URLs passed as "image_urls", starting at "image_index", with an
 * "n/total" counter. One ImageView is made per URL up front, and the ImgViewPagerAdapter's onTap
 * is overridden to close the screen.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.adapter.ImgViewPagerAdapter;
import com.example.zhagnkongISport.util.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 大图浏览: pages through "image_urls" from "image_index"; a tap closes it.
 */
public class ImagePagerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager_activity);
		final ArrayList<String> urls = (ArrayList<String>) getIntent().getSerializableExtra("image_urls");
		final TextView indexText = (TextView) findViewById(R.id.image_index_text);
		ArrayList<View> views = new ArrayList<View>();
		// Loading starts for every image right away, not when its page comes into view.
		for (String url : urls) {
			ImageView imageView = new ImageView(this);
			ImageLoader.getInstance().displayImage(url, imageView, Options.getListOptions());
			views.add(imageView);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
		pager.setAdapter(new ImgViewPagerAdapter(views, urls) {
			@Override
			protected void onTap(View v, int position) {
				finish();
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// position counts from zero, so the first of five pages shows "1/5".
				indexText.setText((position + 1) + "/" + urls.size());
			}
		});
		int index = getIntent().getIntExtra("image_index", 0);
		pager.setCurrentItem(index);
		// Also set here so the counter shows the starting page, e.g. index 2 of 5 shows "3/5".
		indexText.setText((index + 1) + "/" + urls.size());
	}
}
