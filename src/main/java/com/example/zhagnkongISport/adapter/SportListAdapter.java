/*
 * Builds the rows of an activity list from NewTrendDataBean items, showing the title, the begin
 * date as month and day, a relative publish time from TimeDifference, tag views from TagView, and
 * a marker when the current user posted the item. The user id is read once from local storage in
 * the constructor and compared with each bean's member id. Rows are recycled through a ViewHolder
 * kept in each view's tag.
 */
package com.example.zhagnkongISport.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.customView.TagView;
import com.example.zhagnkongISport.mode.TimeDifference;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.NewTrendDataBean;

import java.util.ArrayList;

public class SportListAdapter extends BaseAdapter {
	
	private  Context context;
	
	private  ArrayList<NewTrendDataBean> mList;
	
	private  TagView tagView = new TagView();
	
	private  long MyUserId;
	
	private  LayoutInflater mInflater;
	
	private TimeDifference timeDifference = new TimeDifference();
	
	public SportListAdapter(Context context,ArrayList<NewTrendDataBean> mList) {
		
		this.context = context;
		
		this.mList=mList;
		// Long.parseLong throws if the stored "uid" is null or not numeric, so this adapter can
		// only be built once a user id has been saved locally.
		String UserId=LocalDataObj.GetUserLocalData("uid");
    	
    	MyUserId=Long.parseLong(UserId);
		/** 初始化 mInflater */
		mInflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mList==null?0:mList.size();
	}

	@Override
	public NewTrendDataBean getItem(int position) {
		
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final NewTrendDataBean bean=getItem(position);
		ViewHolder holder;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.sport_list_item, parent,false);
			
			holder =new ViewHolder();
			
			holder.Tag_layout=(ViewGroup) convertView.findViewById(R.id.Tag_layout);
			
			holder.activity_title=(TextView) convertView.findViewById(R.id.activity_title);

			holder.data_text=(TextView) convertView.findViewById(R.id.data_text);

			holder.add_time_text=(TextView) convertView.findViewById(R.id.add_time_text);
			
			holder.MyReleaseTag=(ImageView) convertView.findViewById(R.id.MyReleaseTag);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		

		
		String AddTime=bean.getAddTime();
		
		String BeginTime=bean.getBeginTime();
		
		
		String Title =bean.getTitle();
		
		final int TagId=bean.getTagId();

		// The cast requires the adapter to be created with an Activity as its context, because
		// TagView takes an Activity.
		Activity activity = (Activity) context;
		
		// Month is taken from characters 5–6 and day from 8–9, matching a "yyyy-MM-dd" prefix; a
		// begin time shorter than ten characters makes substring throw.
		String SubBeginTime=BeginTime.substring(5, 7)+"月"+BeginTime.substring(8, 10)+"日";
		
		
		// Setting resource 0 clears the image, so a recycled row that showed the marker for
		// another item loses it.
		if(MyUserId == bean.getMemberId()){
			holder.MyReleaseTag.setImageResource(R.drawable.release_icon);
		}else{
			holder.MyReleaseTag.setImageResource(0);
		}

		
		holder.activity_title.setText(Title);
		
		holder.data_text.setText(SubBeginTime);
		
		holder.add_time_text.setText(timeDifference.PublishTime(AddTime));
		
		// The tag layout is filled on every bind, so it always reflects the tag id of the current
		// item.
		tagView.setTagView(activity, TagId, holder.Tag_layout);
		
		
		return convertView;
	}
	
	 class ViewHolder{
			
			public TextView activity_title;
			public TextView data_text;
			public TextView add_time_text;
			public ImageView MyReleaseTag;
			public ViewGroup Tag_layout;
			
		}

}
