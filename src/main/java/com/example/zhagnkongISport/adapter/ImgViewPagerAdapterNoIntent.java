/*
 * Keeps the parent's paging of prebuilt views, but a tap on any page opens the details screen of
 * the one activity held here instead of the photo viewer.
 */
package com.example.zhagnkongISport.adapter;

import android.content.Intent;
import android.view.View;

import com.example.zhagnkongISport.activity.SportsDetailsActivity;
import com.example.zhagnkongISport.util.NewTrendDataBean;

import java.util.ArrayList;

/**
 * Photo pages of one activity; a tap opens that activity's details.
 */
public class ImgViewPagerAdapterNoIntent extends ImgViewPagerAdapter {
	private NewTrendDataBean bean;

	public ImgViewPagerAdapterNoIntent(ArrayList<View> views, NewTrendDataBean bean) {
		// No url list is passed because the replaced onTap never reads it.
		super(views, null);
		this.bean = bean;
	}

	@Override
	protected void onTap(View v, int position) {
		Intent intent = new Intent(v.getContext(), SportsDetailsActivity.class);
		intent.putExtra("date", bean);
		v.getContext().startActivity(intent);
	}
}
