/*
 * Renders activity messages: each row shows the sender's head image, nickname and sex icon, the
 * message text with emoticons (or the join or cancel action when the text is empty), and the
 * related activity's title, begin time and tags, plus the relative time since the message was
 * added. Activity fields come from the NewTrendDataBean nested in each message bean. Rows are
 * recycled through a ViewHolder in each view's tag, so each branch sets or clears its view.
 * Tapping the head image opens PersonalHomeActivity for the sender.
 */
package com.example.zhagnkongISport.adapter;

import android.app.Activity;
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
import com.example.zhagnkongISport.customView.BaseHeadImg;
import com.example.zhagnkongISport.customView.TagView;
import com.example.zhagnkongISport.mode.TimeDifference;
import com.example.zhagnkongISport.util.ActivityMessageBean;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.Options;
import com.example.zhagnkongISport.util.SmileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SportMessageAdapter extends BaseAdapter{
  
	private Context context;
	
	private ArrayList<ActivityMessageBean> mList;
	
	private LayoutInflater mInflater;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	private DisplayImageOptions options;
	
	private  TagView tagView = new TagView();
	
	private TimeDifference timeDifference = new TimeDifference();
	
	
	public SportMessageAdapter(Context context,ArrayList<ActivityMessageBean> mList) {
		
		this.context=context;
		
		this.mList=mList;
		
        // Head image display options are fetched once from the Options helper and reused for every
        // row.
        options = Options.getHeadImgOptions();
		
		mInflater=LayoutInflater.from(context);
		
	}

	@Override
	public int getCount() {
		
		return mList==null?0:mList.size();
	}

	@Override
	public ActivityMessageBean getItem(int position) {
		
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ActivityMessageBean bean=getItem(position);
		ViewHolder holder;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.sport_message_item, parent,false);
			
			holder =new ViewHolder();
			holder.UserName=(TextView) convertView.findViewById(R.id.user_nickname);
			holder.HeadImg=(BaseHeadImg) convertView.findViewById(R.id.HeadImg);
			holder.BeignTimeText=(TextView) convertView.findViewById(R.id.begin_time);
			holder.content_info_text=(TextView) convertView.findViewById(R.id.content_info_text);
			holder.titleText=(TextView) convertView.findViewById(R.id.title_text);
			holder.AddTimeText=(TextView) convertView.findViewById(R.id.add_time_text);
			holder.SexImg =(ImageView) convertView.findViewById(R.id.SexImg);	
			holder.Tag_layout=(LinearLayout) convertView.findViewById(R.id.Tag_layout);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// The sender's head photo path is appended to a fixed image server prefix.
		String HeadImgUrl="http://s1.img-host.example:8097/" + bean.getHeadPhoto();

		String UserName =bean.getUserNick();
		
		String BeginTime=bean.getNewTrendDataBean().getBeginTime();
		
		int Role=bean.getRole();
		
		int Sex=bean.getSex();
		
		int Action=bean.getAction();
		
		String AddTime=bean.getAddtime();
		
	    Date    beginDate;
	    
		// The begin time is parsed with the full "yyyy-MM-dd HH:mm:ss" pattern and shown with
		// "MM-dd HH:mm", which drops the year and the seconds.
		DateFormat df =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		
		// Starts empty so that a parse failure leaves the begin-time view blank instead of showing
		// text left over from a recycled row.
		String BeginTimes="";
		
		try {
			beginDate = df.parse(BeginTime);
			BeginTimes=sdf.format(beginDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String Remark=bean.getContent();

		// Declared final because the click listener below captures it.
		final long MemberId=bean.getMemberId();
	
		String Title =bean.getNewTrendDataBean().getTitle();
	    
		final int TagId=bean.getNewTrendDataBean().getTagId();

		Activity activity = (Activity) context;
		
        // BaseHeadImg receives the URL, member id and role before the image loader displays the
        // same URL into that view.
        holder.HeadImg.SetImgUrl(context,HeadImgUrl,bean.getMemberId(),true,Role,false);
        
        imageLoader.displayImage(HeadImgUrl, holder.HeadImg, options);
        
        // Any sex value other than the two constants clears the icon, which keeps a recycled row
        // from showing the previous sender's icon.
        if(Sex == Constant.UserSex_MALE)
        {
        	holder.SexImg.setImageResource(R.drawable.male);
        }else if(Sex == Constant.UserSex_WOMAN){
        	holder.SexImg.setImageResource(R.drawable.woman);
        }else{
        	holder.SexImg.setImageResource(0);
        }

		holder.UserName.setText(UserName);
				
		 // SmileUtils converts the message text into a Spannable with emoticons; an empty result
		 // selects the action text branch.
		 Spannable span = SmileUtils.getSmiledText(context, Remark);
		 
		 // When the message text is empty, the row shows the action instead: 1 for joined and 2
		 // for cancelled. For any other action value, the text view is emptied.
		 if(!span.toString().equals(""))
		 {
			 holder.content_info_text.setTextColor(context.getResources().getColor(R.color.black));
			 holder.content_info_text.setText(span, TextView.BufferType.SPANNABLE);
		 }else{
			 // The action shows in the content colour; message text is set back to the layout's
			 // black above, so a recycled view does not keep this colour.
			 holder.content_info_text.setTextColor(context.getResources().getColor(R.color.content_text_color));
			 holder.content_info_text.setText("");
			 if(Action == 1)
			 {
				 holder.content_info_text.setText("加入了活动");
			 }else if(Action ==2)
			 {
				 holder.content_info_text.setText("取消了活动");
			 }
		 }

		holder.BeignTimeText.setText(BeginTimes);
		
		holder.titleText.setText(Title);
		
		holder.AddTimeText.setText(timeDifference.PublishTime(AddTime));
		
		tagView.setTagView(activity, TagId, holder.Tag_layout);

		// A new listener replaces any earlier one on each bind, so a recycled row opens the
		// profile of its current sender through the captured MemberId.
		holder.HeadImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(context, PersonalHomeActivity.class);
				
				intent.putExtra("UserId", MemberId);
				
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	  class ViewHolder{
		
		public ViewGroup Tag_layout;
		
		public TextView UserName;
		
		public TextView BeignTimeText;
		
		public TextView titleText;
		
		public TextView content_info_text;
		
		public TextView AddTimeText;
		
		public ImageView SexImg;
		
		/**
		 * Although private, this field is still reachable from the enclosing adapter because
		 * ViewHolder is an inner class.
		 */
		private BaseHeadImg HeadImg;
		
	}

}
