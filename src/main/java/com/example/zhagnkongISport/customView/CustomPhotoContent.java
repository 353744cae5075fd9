/*
 * Lays out image URLs from a list as square thumbnails inside a given LinearLayout, one ImageView
 * per entry, each one third of the screen width wide. Universal Image Loader fetches and shows
 * each image asynchronously, using the list options from Options. Tapping a thumbnail opens
 * ImagePagerActivity with the whole list and the tapped index, so the pager can start on that
 * image.
 */
package com.example.zhagnkongISport.customView;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zhagnkongISport.activity.ImagePagerActivity;
import com.example.zhagnkongISport.util.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CustomPhotoContent {
	private Activity mcontext;
	private LinearLayout mContainer = null;
	// 创建一个ImageLoader对象
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ArrayList ImgArray=new ArrayList();

	public CustomPhotoContent(Activity context) {
		this.mcontext = context;
		options = Options.getListOptions();
	}

	public void addPhoto(LinearLayout viewGroup,
			final ArrayList arrayList) {
		// One params object is shared by every thumbnail; on a 1080px-wide screen each ImageView
		// is 360x360px, so three fit per row.
		int i = 0;
		// 设置图片解析的大小
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getWinWidth() / 3,
				getWinWidth() / 3);
		params.setMargins(0, 0, 0, 0);
		// 每张图片一个ImageView，点击后打开大图浏览
		while (i < arrayList.size()) {
			// The listener captures this per-iteration copy; the loop counter itself has reached
			// size() by the time any click happens.
			final int position = i;

			// 给每一个图片设置一个图片大小的限制以及图片之间的间距
			ImageView imgView = new ImageView(mcontext);
			// Each element's toString() is handed to the loader as the image URI.
			imgView.setLayoutParams(params);
			// 通过路径画廊和下载这些图片
			imageLoader.displayImage(arrayList.get(i).toString(), imgView,
					options);

			imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			imgView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				    imageBrower(position, arrayList);
				}
			});
			viewGroup.addView(imgView);
			i++;
		}

	}

	private void imageBrower(int position, ArrayList arrayList) {

		// A raw ArrayList is Serializable, so this resolves to the Serializable putExtra overload.
		Intent intent = new Intent(this.mcontext, ImagePagerActivity.class);
		intent.putExtra("image_urls", arrayList);
		intent.putExtra("image_index", position);
		this.mcontext.startActivity(intent);

	}

	/**
	 * Reads the current display width in pixels on every call, so addPhoto queries the display
	 * twice.
	 */
	private int getWinWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		mcontext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels; // 屏幕宽（像素，如：480px）
	}
}
