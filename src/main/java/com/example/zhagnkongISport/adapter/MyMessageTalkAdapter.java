/*
 * Shows a chat thread with two row layouts. Messages whose type equals the receive constant use
 * the left layout and all others use the right one. The reported view type decides both which
 * layout a new row inflates and which recycled row the list hands back, so a reused view always
 * matches its message's side. Each row shows the avatar, the message text with emoticons and its
 * relative time. A "SystemHead" avatar marker shows a built-in image with no click action; any
 * other avatar loads remotely and opens the sender's home page.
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
import com.example.zhagnkongISport.util.ChatMessage.ChatMessageDataSecond;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.Options;
import com.example.zhagnkongISport.util.SmileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyMessageTalkAdapter extends BaseAdapter {
	// 区分消息发送方还是消息接收方
	public static final int RECEIVE = 0;
	/**
	 * These two values serve as view types, so they must stay within 0 to getViewTypeCount() minus
	 * 1, which here means 0 and 1.
	 */
	public static final int SEND = 1;
	private ArrayList<ChatMessageDataSecond> date = new ArrayList<ChatMessageDataSecond>();
	private Context context;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();// 创建ImageLoader对象
	public TimeDifference timeDifference = new TimeDifference();

	public MyMessageTalkAdapter(Context context,
			ArrayList<ChatMessageDataSecond> date) {
		this.context = context;
		this.date = date;
		this.options = Options.getHeadImgOptions();// 获取加载头像图片的configuration
		mInflater = LayoutInflater.from(context);
	}

	// 区分两种消息类型，以及对应的布局文件
	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return, here RECEIVE and
		// SEND.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Compares with equals, so getMsgType must not return null. A message whose type equals
		// Constant.RECEIVE gets 0 and the left layout; any other type gets 1 and the right layout.
		return getItem(position).getMsgType().equals(Constant.RECEIVE) ? RECEIVE : SEND;
	}

	public int getCount() {
		return date == null ? 0 : date.size();
	}

	public ChatMessageDataSecond getItem(int position) {
		return date.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Computed before the recycle check because it chooses which layout a new row inflates.
		int MsgType = getItemViewType(position);
		final ChatMessageDataSecond myMessageBean = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			switch (MsgType) {
			case RECEIVE:
				convertView = mInflater.inflate(
						R.layout.my_message_list_left_item, parent, false);
				break;
			case SEND:
				convertView = mInflater.inflate(
						R.layout.my_message_list_right_item, parent, false);
				break;
			default:
				break;
			}
			viewHolder = new ViewHolder();
			viewHolder.user_photo = (RoundedImageView) convertView
					.findViewById(R.id.user_photo);
			viewHolder.Msg_Content = (TextView) convertView
					.findViewById(R.id.message_content);
			viewHolder.Msg_time = (TextView) convertView
					.findViewById(R.id.time_text);
			// Both layouts must contain the three ids looked up above, since a single ViewHolder
			// class serves both.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String Other_photo = myMessageBean.getHeadImg();
		String Msg_message_content = myMessageBean.getMessage();
		String Msg_time = myMessageBean.getAddtime();
		// The shared TimeDifference helper turns the timestamp string into a relative label.
		viewHolder.Msg_time.setText(timeDifference.PublishTime(Msg_time));
		Spannable span = SmileUtils.getSmiledText(context, Msg_message_content);
		// 设置内容
		viewHolder.Msg_Content.setText(span, TextView.BufferType.SPANNABLE);
		// The "SystemHead" marker shows the built-in system image and clears the click listener.
		if(Other_photo.equals("SystemHead")){
			viewHolder.user_photo.setImageResource(R.drawable.systemmsg_img);
			viewHolder.user_photo.setOnClickListener(null);
		}else{
		imageLoader.displayImage(Other_photo,
				viewHolder.user_photo, options);

		// The listener is set only for real users; a system message clears it above, so a recycled
		// view last bound to a user does not keep that user's listener.
		viewHolder.user_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, PersonalHomeActivity.class);
				// The sender's member id picks whose home page opens, for messages on either side.
				intent.putExtra("UserId", myMessageBean.getSendMemberId());
				context.startActivity(intent);
			}
		});
		
		}
		return convertView;
	}

	class ViewHolder {
		public RoundedImageView user_photo;
		public TextView Msg_Content;
		public TextView Msg_time;
	}

}
