/*
 * Lists the replies on an activity: each row shows the replier's head image, nickname, a role
 * badge, the reply text with emoticons, and a relative time. Member details come from the entry
 * returned by getMebmberMessageDataFirst on each GetRepalyBean, while the profile link uses the
 * bean's own member id. Only the row at position 0 shows the ReplayText layout. Rows are recycled
 * through a ViewHolder stored in each view's tag.
 */
package com.example.zhagnkongISport.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.PersonalHomeActivity;
import com.example.zhagnkongISport.mode.TimeDifference;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.GetRepalyBean;
import com.example.zhagnkongISport.util.Options;
import com.example.zhagnkongISport.util.SmileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SportsDetailsAdapter extends BaseAdapter {
	
	/** 活动回复适配器 */
	private Context context;
	
	private ArrayList<GetRepalyBean> mList;
	
	private LayoutInflater mInflater;
	
	/** 加载头像图片 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	private DisplayImageOptions options;
	
	/** 显示发评论时间 */
	private TimeDifference timeDifference = new TimeDifference();
	
	public SportsDetailsAdapter(Context context,ArrayList<GetRepalyBean> mList) {
		this.context=context;
		this.mList=mList;
		
		options = Options.getHeadImgOptions();
		
		mInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		
		return mList==null?0:mList.size();
	}

	@Override
	public GetRepalyBean getItem(int position) {
		
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.sports_details_list_item, parent,false);
			holder =new ViewHolder();
			holder.HeadImg=(ImageView) convertView.findViewById(R.id.HeadImg);
			holder.UserName=(TextView) convertView.findViewById(R.id.UserName);
			holder.Content=(TextView) convertView.findViewById(R.id.Content);
			holder.authImg =(ImageView) convertView.findViewById(R.id.auth_img);
			holder.TimeText=(TextView) convertView.findViewById(R.id.TimeText);
			holder.TagText =(TextView) convertView.findViewById(R.id.TagText);
			holder.ReplayText =(LinearLayout) convertView.findViewById(R.id.ReplayText);
			convertView.setTag(holder);
			
			
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final GetRepalyBean bean=getItem(position);
		
		// The replier's head photo path is appended to a fixed image server prefix.
		String HeadImgUrl="http://s1.img-host.example:8097/" + bean.getMebmberMessageDataFirst().getHeadPhoto();
		
		String UserName=bean.getMebmberMessageDataFirst().getUserNick();
		
		String Time =bean.getAddtime();
		
		int Role=bean.getMebmberMessageDataFirst().getRole();
		
		String Content=bean.getMessage();
		
		// Visibility is set in both branches because recycled views move between positions; a view
		// first bound at position 0 would otherwise keep showing the layout at a later position.
		if(position == 0)
		{
			holder.ReplayText.setVisibility(View.VISIBLE);
		}else{
			holder.ReplayText.setVisibility(View.GONE);
		}

			
			// The role picks a badge: certified organisation, uncertified coach, certified coach,
			// or none for a normal user. A role matching none of the four constants leaves
			// whatever badge the recycled view last showed.
			if(Role==Constant.CERTIFICATE_ORGANIZATION){
				holder.authImg.setImageResource(R.drawable.certification_authority_img);
			}else if(Role==Constant.NORMAL_COACH){
				holder.authImg.setImageResource(R.drawable.no_certification);
			}else if(Role==Constant.CERTIFICATE_COACH){
				holder.authImg.setImageResource(R.drawable.certification);
			}else if(Role==Constant.NORMAL_USER){
				holder.authImg.setImageResource(0);
			}
		
		imageLoader.displayImage(HeadImgUrl, holder.HeadImg, options);
		
		holder.UserName.setText(UserName);
				
		 Spannable span = SmileUtils.getSmiledText(context, Content);
		 
		// BufferType.SPANNABLE keeps the emoticon spans produced by SmileUtils in the displayed
		// text.
		holder.Content.setText(span, TextView.BufferType.SPANNABLE);

		holder.TimeText.setText(timeDifference.PublishTime(Time));
		
		// The listener captures the final bean, and each bind replaces the previous listener, so a
		// tap always opens the profile of the reply the row currently shows.
		holder.HeadImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(context, PersonalHomeActivity.class);
				
				intent.putExtra("UserId", bean.getMemberId());
				
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	class ViewHolder{
		
		public ImageView HeadImg;
			
		public TextView UserName;
			
		public TextView TimeText;
		
		public TextView Content;

		public ImageView authImg;

		public LinearLayout ReplayText;
		
		public TextView TagText;

	}

}
