/*
 * Shows hot sports two to a row: each HotSportsBean supplies two image URLs and two titles. Images
 * load through the shared Universal Image Loader instance. Rows are inflated once and reused
 * through a ViewHolder tag. Both images in every row share one click listener, which starts the
 * web view activity for either image id.
 */
package com.example.zhagnkongISport.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.WebViewActivity;
import com.example.zhagnkongISport.util.HotSportsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HotSportsAdapter extends BaseAdapter {
	public ArrayList<HotSportsBean> date = new ArrayList<HotSportsBean>();
	public LayoutInflater mInflater;
	public Context context;

	public HotSportsAdapter(Context context, ArrayList<HotSportsBean> date) {
		this.context = context;
		this.date = date;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// There is no null check here, so the list passed to the constructor must not be null.
		return date.size();
	}

	public Object getItem(int position) {
		return date.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hot_sports_list_item,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.Sports_Img1 = (ImageView) convertView
					.findViewById(R.id.Sports_Img1);
			viewHolder.Sports_Img2 = (ImageView) convertView
					.findViewById(R.id.Sports_Img2);
			viewHolder.Title1 = (TextView) convertView.findViewById(R.id.Title1);
			viewHolder.Title2 = (TextView) convertView.findViewById(R.id.Title2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		HotSportsBean hotsportsbean = (HotSportsBean) getItem(position);
		// Requests are made for every bind, so a reused ImageView is given this row's URL instead
		// of the previous row's.
		ImageLoader.getInstance().displayImage(hotsportsbean.getImgUrl1(), viewHolder.Sports_Img1);
		ImageLoader.getInstance().displayImage(hotsportsbean.getImgUrl2(), viewHolder.Sports_Img2);
		String Title1 = hotsportsbean.getTitle1();
		String Title2 = hotsportsbean.getTitle2();
		
		viewHolder.Title1.setText(Title1);
		viewHolder.Title2.setText(Title2);

		// One listener instance serves every image and tells them apart only by view id, not by
		// row, so the intent it builds carries no row-specific data.
		viewHolder.Sports_Img1.setOnClickListener(onClickListener);
		viewHolder.Sports_Img2.setOnClickListener(onClickListener);

		return convertView;
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			Intent intent = new Intent(context, WebViewActivity.class);
			// Both image ids lead to the same launch; a view with any other id does nothing.
			switch (view.getId()) {
			case R.id.Sports_Img1:
				context.startActivity(intent);
				break;
			case R.id.Sports_Img2:
				context.startActivity(intent);
				break;

			}
		}
	};

	/**
	 * Caches the two images and two titles of a row.
	 */
	class ViewHolder {
		public ImageView Sports_Img1;
		public ImageView Sports_Img2;
		public TextView Title1;
		public TextView Title2;
	}

}
