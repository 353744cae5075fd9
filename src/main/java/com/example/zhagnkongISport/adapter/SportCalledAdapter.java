/*
 * Supplies a list view with one row per HotSportBean, showing its small image, title, add time and
 * read count. Rows are inflated once and then recycled: getView stores a ViewHolder in the row's
 * tag so later calls reuse the child views found the first time. Images load asynchronously
 * through the shared ImageLoader singleton.
 */
package com.example.zhagnkongISport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.util.HotSport.HotSportBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SportCalledAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList<HotSportBean> mList;
	
	private LayoutInflater mInflate;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	public SportCalledAdapter(Context context,ArrayList<HotSportBean> list) {
		super();
		this.context = context;
		this.mList = list;
	mInflate=LayoutInflater.from(context);


	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows rather than failing.
		return mList==null?0:mList.size();
	}

	@Override
	public HotSportBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HotSportBean bean = getItem(position);
		ViewHolder holder;
		
		// Only a fresh row is inflated and searched for its children; a recycled row already
		// carries its holder in its tag from that first pass.
		if(convertView == null)
		{
			convertView = mInflate.inflate(R.layout.sport_called_item, parent,false);
			holder = new ViewHolder();
			holder.title_textview = (TextView) convertView.findViewById(R.id.title_textview);
			holder.hot_sport_imageview = (ImageView) convertView.findViewById(R.id.hot_sport_imageview);
			holder.date_time_textview = (TextView) convertView.findViewById(R.id.date_time_textview);
			holder.read_num_textview = (TextView) convertView.findViewById(R.id.read_num_textview);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
			// The bean's small image path is appended to a fixed image server prefix to form the
			// full URL.
			String imgUri = "http://s1.img-host.example:8097/"+bean.getSmallImage();
			String sportTitle = bean.getTitle();
			String sportTime = bean.getAddtime();
			int readNum = bean.getReadCount();
			
			// Every field is set on every call, so a recycled row never keeps the previous item's
			// image or text.
			imageLoader.displayImage(imgUri, holder.hot_sport_imageview);
			holder.title_textview.setText(sportTitle);
			holder.date_time_textview.setText(sportTime);
			// String.valueOf is needed because setText with an int argument would be treated as a
			// string resource id.
			holder.read_num_textview.setText(String.valueOf(readNum));
	
		
		return convertView;
	}

	class ViewHolder{
		
		public  TextView title_textview;
		
		public  TextView date_time_textview;
		
		public  TextView read_num_textview;
		
		public  ImageView  hot_sport_imageview;
	}
	
}
