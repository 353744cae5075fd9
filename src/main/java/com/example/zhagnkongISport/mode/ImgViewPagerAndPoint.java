/*
 * Fills a ViewPager with one image page per activity photo, adds a matching row of dot indicators
 * to layout, and keeps the pressed dot in step with the selected page. Each photo's message is
 * appended to a fixed image host, which gives both the load URL and the URL list. When IntentPic
 * is true, ImgViewPagerAdapter gets the views and that URL list. Otherwise
 * ImgViewPagerAdapterNoIntent gets the views and the whole NewTrendDataBean.
 */
package com.example.zhagnkongISport.mode;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.adapter.ImgViewPagerAdapter;
import com.example.zhagnkongISport.adapter.ImgViewPagerAdapterNoIntent;
import com.example.zhagnkongISport.util.ActivityPhotoUrl;
import com.example.zhagnkongISport.util.NewTrendDataBean;
import com.example.zhagnkongISport.util.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImgViewPagerAndPoint {
	 private DisplayImageOptions options;
	 private ImageLoader imageLoader = ImageLoader.getInstance();

	public void AddViewAndPoint(Context context, ViewPager viewPager,
			ViewGroup layout, NewTrendDataBean NewTrendData,
			Boolean IntentPic) {

		// Clearing first keeps repeated calls on the same layout from stacking dots.
		layout.removeAllViews();
		options = Options.getListOptions();
		ArrayList<ActivityPhotoUrl> ActivitesPhoto = NewTrendData
				.getActivitesPhotos();
		ArrayList<View> advPics = new ArrayList<View>();
		ArrayList<String> ArrayListUrl = new ArrayList<String>();
		int ActivitesPhotoSize = ActivitesPhoto.size();
		for (int i = 0; i < ActivitesPhotoSize; i++) {
			ImageView imageView = new ImageView(context);
			imageLoader.displayImage("http://s1.images.example:8097/"
					+ ActivitesPhoto.get(i).getMessage(), imageView, options);
			ArrayListUrl.add("http://s1.images.example:8097/"
					+ ActivitesPhoto.get(i).getMessage());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			advPics.add(imageView);
		}

		// Creates one dot per page, indexed like advPics, with only dot 0 pressed at the start; an
		// empty photo list gives no pages and no dots.
		final ImageView[] indicatorViews = new ImageView[advPics.size()];
		// 小圆点
		for (int i = 0; i < advPics.size(); i++) {
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			// topMargin is in raw pixels, not dp.
			params.topMargin = 8;
			imageView.setLayoutParams(params);
			indicatorViews[i] = imageView;
			if (i == 0) {
				indicatorViews[i].setBackgroundResource(R.drawable.dian_press);
			} else {
				indicatorViews[i].setBackgroundResource(R.drawable.dian);

			}
			layout.addView(indicatorViews[i]);
		}

		// A null IntentPic throws NullPointerException here on unboxing.
		if (!IntentPic) {
			viewPager.setAdapter(new ImgViewPagerAdapterNoIntent(advPics,
					NewTrendData));
		} else {
			viewPager.setAdapter(new ImgViewPagerAdapter(advPics,ArrayListUrl));
		}
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {

				// Presses the selected dot and resets every other; selecting page 1 of 3 presses
				// dot 1 and clears dots 0 and 2.
				for (int i = 0; i < indicatorViews.length; i++) {
					indicatorViews[arg0]
							.setBackgroundResource(R.drawable.dian_press);
					if (arg0 != i) {
						indicatorViews[i].setBackgroundResource(R.drawable.dian);
					}
				}
			}

		});
	}

}
