/*
 * Builds a ViewPager of recommended-course images with dot indicators and a caption TextView that
 * shows the selected course's title. Each RecommendCourseMessage yields one page, whose image is
 * loaded from a fixed host plus getViewImage(). Pages share their indices with AdvData, so
 * onPageSelected can look up the title by page number. CourserViewPagerAdapter receives both the
 * views and AdvData.
 */
package com.example.zhagnkongISport.mode;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.adapter.CourserViewPagerAdapter;
import com.example.zhagnkongISport.util.Options;
import com.example.zhagnkongISport.util.RecommendCourseAndCoach.RecommendCourseMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RecommendCourserViewPager {
	 private DisplayImageOptions options;
	 private ImageLoader imageLoader = ImageLoader.getInstance();

	public void AddViewAndPoint(Context context, ViewPager viewPager,
			ViewGroup layout,final TextView textView,  final ArrayList<RecommendCourseMessage> AdvData) {

		// Removes the dots from an earlier call so that they do not accumulate.
		layout.removeAllViews();
		options = Options.getListOptions();
		ArrayList<View> advPics = new ArrayList<View>();
		ArrayList<String> ArrayListUrl = new ArrayList<String>();
		int AdvDataSize = AdvData.size();
		// 网络图片
		for (int i = 0; i < AdvDataSize; i++) {
			RecommendCourseMessage course = AdvData.get(i);
			ImageView imageView = new ImageView(context);
			imageLoader.displayImage("http://s1.images.example:8097/"
					+ course.getViewImage().toString(),
					imageView, options);
			ArrayListUrl.add(course.getVisit_Url()
					.toString());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			advPics.add(imageView);
		}

		final ImageView[] indicatorViews = new ImageView[advPics.size()];
		// 小圆点
		for (int i = 0; i < advPics.size(); i++) {
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			params.topMargin = 8;
			imageView.setLayoutParams(params);
			indicatorViews[i] = imageView;
			if (i == 0) {
				indicatorViews[i].setBackgroundResource(R.drawable.dian_press);
				// The caption starts with the first course's title; with an empty AdvData no dots
				// are added and the text keeps its old value.
				textView.setText(AdvData.get(i).getTitle().toString());
			} else {
				indicatorViews[i].setBackgroundResource(R.drawable.dian);

			}
			layout.addView(indicatorViews[i]);
		}

	
		viewPager.setAdapter(new CourserViewPagerAdapter(advPics,AdvData));
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {

				for (int i = 0; i < indicatorViews.length; i++) {
					// Presses the selected dot and resets every other one.
					indicatorViews[arg0]
							.setBackgroundResource(R.drawable.dian_press);
					if (arg0 != i) {
						indicatorViews[i].setBackgroundResource(R.drawable.dian);
					}
				}
				// The caption follows the page index, so page 2 shows the title of AdvData.get(2),
				// the third course.
				textView.setText(AdvData.get(arg0).getTitle().toString());
				
			}

		});
	}

}
