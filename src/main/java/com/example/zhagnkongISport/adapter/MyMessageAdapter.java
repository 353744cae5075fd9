/*
 * Lists conversations, one row per MyMessageViewListDataSecond. Each row shows the other party's
 * avatar and nickname, the last message with emoticon codes turned into images, its relative time
 * and an unread badge. Avatars load through the shared image loader, using head-image display
 * options fetched once in the constructor. Tapping the avatar opens the personal home page of the
 * conversation party who is not the logged-in user, identified by the "uid" stored in local data.
 */
package com.example.zhagnkongISport.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.PersonalHomeActivity;
import com.example.zhagnkongISport.customView.RoundedImageView;
import com.example.zhagnkongISport.mode.TimeDifference;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.MyMessageViewList.MyMessageViewListDataSecond;
import com.example.zhagnkongISport.util.Options;
import com.example.zhagnkongISport.util.SmileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyMessageAdapter extends BaseAdapter {
	private ArrayList<MyMessageViewListDataSecond> date = new ArrayList<MyMessageViewListDataSecond>();
	private Context context;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();// 创建ImageLoader对象
	/**
	 * Turns each stored timestamp string into the time label shown on the row.
	 */
	private TimeDifference timeDifference = new TimeDifference();

	public MyMessageAdapter(Context context,
			ArrayList<MyMessageViewListDataSecond> date) {
		this.context = context;
		this.date = date;
		this.options = Options.getHeadImgOptions();// 获取加载头像图片的configuration
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// The list must not be null, because there is no empty fallback here.
		return date.size();
	}

	public Object getItem(int position) {
		return date.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		 // Declared final so the click listener created below captures this row's record.
		 final MyMessageViewListDataSecond  myMessageBean = (MyMessageViewListDataSecond)getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_message_list_item,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.user_photo = (RoundedImageView) convertView
					.findViewById(R.id.user_photo);
			viewHolder.Msg_Content = (TextView) convertView.findViewById(R.id.message_content);
			viewHolder.Msg_title = (TextView) convertView
					.findViewById(R.id.message_title);
			viewHolder.Msg_time = (TextView) convertView.findViewById(R.id.time_text);
			viewHolder.MsgNum = (TextView) convertView.findViewById(R.id.msg_number);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String Other_photo = myMessageBean.HeadPhoto;
		String Msg_title = myMessageBean.getUserNick();
		String Msg_message_content = myMessageBean.getLastMessage();
		String Msg_time = myMessageBean.LastMessageTime;
		int NewMsgCount = myMessageBean.getMessageCount();
		
		// Visibility is set on both paths, so a reused row never shows a stale badge; a count of
		// zero hides it and any other count shows it.
		if (NewMsgCount==0) {
			viewHolder.MsgNum.setVisibility(View.GONE);
		}
		else{
			viewHolder.MsgNum.setVisibility(View.VISIBLE);
		}
		// SmileUtils turns the message text into a Spannable, which is set with the SPANNABLE
		// buffer type so the spans are kept.
		Spannable span = SmileUtils.getSmiledText(context,
				 Msg_message_content);
		viewHolder.Msg_Content.setText(span, TextView.BufferType.SPANNABLE);
		viewHolder.Msg_time.setText(timeDifference.PublishTime(Msg_time));
		viewHolder.Msg_title.setText(Msg_title);
		imageLoader.displayImage(Other_photo, viewHolder.user_photo,
				options);
		
		viewHolder.user_photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
			  Intent intent = new Intent(context,PersonalHomeActivity.class);
                 		
			    // uid is read at tap time; a missing or non-numeric stored value throws
			    // NumberFormatException here.
			    long uid = Long.parseLong(LocalDataObj
				.GetUserLocalData("uid"));
			    long memberId = myMessageBean.getMemberId();	
			    long sendMemberId = myMessageBean.getSendMemberId();	
			    // Picks the id that differs from the current user. With uid 5, memberId 5 and
			    // sendMemberId 9, the extra is 9; with memberId 7 it is 7. If both ids equal uid,
			    // no "UserId" extra is added, but the activity still starts.
			    if (memberId != uid) {
			    	  intent.putExtra("UserId",memberId);
				}else if (sendMemberId != uid) {
					 intent.putExtra("UserId",sendMemberId);
				}
              context.startActivity(intent);
			}
		});
		
		
		return convertView;
	}

	/**
	 * Filled on first inflation and reused for recycled rows.
	 */
	class ViewHolder {
		public RoundedImageView user_photo;
		public TextView Msg_title;
		public TextView Msg_Content;
		public TextView Msg_time;
		public TextView MsgNum;
	}

}
