/*
 * Groups every image in the MediaStore external images table by bucket name and lets the user pick
 * one. The screen switches in place between a folder list and a grid of the chosen folder's
 * images. Back returns from the grid to the list before leaving. A grid tap stores the image's
 * file path in static pickedPath and finishes, so the opening screen can pick it up.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.util.ImageBucket;
import com.example.zhagnkongISport.util.ImageItem;
import com.example.zhagnkongISport.util.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 相册: the phone's pictures by folder. It is not started for a result, so the picked picture's
 * path is left in pickedPath for the screen that opened CustomDialog to read in onResume.
 */
public class ImageBucketActivity extends Activity {
	/**
	 * Static and never cleared here; the reading screen sets it back to null after use.
	 */
	public static String pickedPath;
	/**
	 * buckets keeps folders in the order each is first seen in the cursor. images is the list the
	 * grid currently shows.
	 */
	private ArrayList<ImageBucket> buckets = new ArrayList<ImageBucket>();
	private List<ImageItem> images = new ArrayList<ImageItem>();
	private ListView bucketList;
	private GridView imageGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_bucket_activity);
		findViewById(R.id.backBut).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Must run before the folder names below are built from buckets.
		loadBuckets();
		ArrayList<String> names = new ArrayList<String>();
		for (ImageBucket bucket : buckets) {
			// For example, "Camera (42)".
			names.add(bucket.bucketName + " (" + bucket.count + ")");
		}
		bucketList = (ListView) findViewById(R.id.bucket_list);
		bucketList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		bucketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				images = buckets.get(position).imageList;
				// Setting the adapter again makes the grid read the newly assigned images list.
				imageGrid.setAdapter(gridAdapter);
				bucketList.setVisibility(View.GONE);
				imageGrid.setVisibility(View.VISIBLE);
			}
		});
		imageGrid = (GridView) findViewById(R.id.image_grid);
		imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pickedPath = images.get(position).imagePath;
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back from the grid returns to the folder list instead of closing the screen.
		if (imageGrid.getVisibility() == View.VISIBLE) {
			imageGrid.setVisibility(View.GONE);
			bucketList.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	private void loadBuckets() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null, null);
		// A null cursor leaves both lists empty, so no folders are shown.
		if (cursor == null) {
			return;
		}
		// One ImageBucket per name: three rows named "Camera" make one bucket with count 3.
		HashMap<String, ImageBucket> byName = new HashMap<String, ImageBucket>();
		while (cursor.moveToNext()) {
			// Index 2 is BUCKET_DISPLAY_NAME, 1 is DATA and 0 is _ID, following the projection
			// order above.
			String name = cursor.getString(2);
			ImageBucket bucket = byName.get(name);
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.bucketName = name;
				bucket.imageList = new ArrayList<ImageItem>();
				byName.put(name, bucket);
				buckets.add(bucket);
			}
			ImageItem item = new ImageItem();
			item.imageId = cursor.getString(0);
			item.imagePath = cursor.getString(1);
			bucket.imageList.add(item);
			bucket.count++;
		}
		cursor.close();
	}

	private BaseAdapter gridAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(ImageBucketActivity.this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
			ImageLoader.getInstance().displayImage("file://" + images.get(position).imagePath,
					imageView, Options.getListOptions());
			return imageView;
		}
	};
}
