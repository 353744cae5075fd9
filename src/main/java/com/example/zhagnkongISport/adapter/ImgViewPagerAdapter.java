/*
 * Backs a ViewPager with a fixed list of prebuilt views, one per page; each shown page gets a
 * click listener that hands its position to onTap, which subclasses can replace.
 */
package com.example.zhagnkongISport.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.example.zhagnkongISport.activity.ImagePagerActivity;

import java.util.ArrayList;

/**
 * Pages of ready-made views; a tap opens the photo viewer on the urls at that page.
 */
public class ImgViewPagerAdapter extends PagerAdapter {
	private ArrayList<View> views;
	private ArrayList<String> urls;

	public ImgViewPagerAdapter(ArrayList<View> views, ArrayList<String> urls) {
		this.views = views;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity comparison is
		// enough here.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = views.get(position);
		container.addView(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTap(v, position);
			}
		});
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Sends the whole url list plus the tapped index, so the viewer can open at that photo and
	 * page through the rest; position 2 starts on the third url.
	 */
	protected void onTap(View v, int position) {
		Intent intent = new Intent(v.getContext(), ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		v.getContext().startActivity(intent);
	}
}
