/*
 * Binds one row per coach record: avatar, nickname, sex icon, accompany-certification badge, tag
 * chips, distance from the user, specialty remark and organization text. Each row's view
 * references are cached in a ViewHolder when the row is first inflated and reused after that.
 * Distance compares the coach's stored coordinates with the latitude and longitude held by the
 * application object. The context passed in must therefore be an Activity whose application is
 * MyApplication. Tapping the avatar opens that coach's personal home page.
 */
package com.example.zhagnkongISport.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhagnkongISport.MyApplication;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.PersonalHomeActivity;
import com.example.zhagnkongISport.customView.BaseHeadImg;
import com.example.zhagnkongISport.customView.TagView;
import com.example.zhagnkongISport.mode.GetDistance;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.coachinfo.CoachMessageDataSecond;

import java.util.ArrayList;

public class GoodCoachAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflate;
	private ArrayList<CoachMessageDataSecond> mList;
	/**
	 * One TagView instance is shared by every row; each bind passes it that row's own tag array
	 * and container.
	 */
	private TagView tagView = new TagView();
	public GoodCoachAdapter(Context context, ArrayList<CoachMessageDataSecond> list) {
		this.context = context;
		mList = list;
		mInflate = LayoutInflater.from(context);
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public CoachMessageDataSecond getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
	    final CoachMessageDataSecond bean = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflate.inflate(R.layout.good_coach_item, parent,
					false);
			viewHolder =  new ViewHolder();
			viewHolder.HeadImg = (BaseHeadImg) convertView.findViewById(R.id.HeadImg);
			viewHolder.UserNameText = (TextView) convertView.findViewById(R.id.UserName);
			viewHolder.SexImg = (ImageView) convertView.findViewById(R.id.SexImg);
			viewHolder.auth2_image = (ImageView) convertView.findViewById(R.id.auth2_image);
			viewHolder.DistanceText = (TextView) convertView.findViewById(R.id.DistanceText);
			viewHolder.Tag_layout =  (ViewGroup) convertView.findViewById(R.id.Tag_layout);
			viewHolder.SpecialtyCoursesText = (TextView) convertView.findViewById(R.id.SpecialtyCoursesText);
			viewHolder.OrganizationText = (TextView) convertView.findViewById(R.id.OrganizationText);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The stored head-photo path is appended to a fixed server address to form the full image
		// URL.
		String HeadPhoto = "http://s1.app-host.example:8097/" + bean.getHeadPhoto();
		String UserNick = bean.getUserNick();
		int Sex = bean.getUserSex();
		int isAccompant = bean.Info.getIsAccompany();
		int Role = bean.getRole();
		int[] tags = bean.getTags();
		String Course = bean.getRemark();
		String Organization = bean.Info.getAuth_Info();
		double Lat = bean.Info.getLat();
		double Lng = bean.Info.getLng();
		// Both casts throw ClassCastException if the adapter was built with a non-Activity context
		// or the application is not MyApplication.
		double MyLat = ((MyApplication) ((Activity) context)
				.getApplication()).getLatitude();
		double MyLng = ((MyApplication) ((Activity) context)
				.getApplication()).getLongitude();
		// Longitude comes before latitude for both points, matching the argument order this call
		// uses.
		String Distance = GetDistance.GetDistance(Lng, Lat, MyLng, MyLat); // 计算距离;
		Activity activity = (Activity)context;   
		// An unknown sex value clears the icon with resource 0, so a recycled row does not keep
		// the previous coach's icon.
		if (Sex == Constant.UserSex_MALE) {
			viewHolder.SexImg.setImageResource(R.drawable.male);
		} else if (Sex == Constant.UserSex_WOMAN) {

			viewHolder.SexImg.setImageResource(R.drawable.woman);
		} else {
			viewHolder.SexImg.setImageResource(0);
		}
		
		//是否认证陪练
		if (isAccompant == 1) {
			viewHolder.auth2_image.setImageResource(R.drawable.certification_accompany);//认证陪练
		} else if (isAccompant == 0) {
			viewHolder.auth2_image
					.setImageResource(R.drawable.no_certification_accompany);//没有认证陪练
		}
		viewHolder.HeadImg.SetImgUrl(context,HeadPhoto,bean.getMemberId(), true, Role, false);
		
		// The coach's tag id array is drawn into this row's own Tag_layout container.
		tagView.setArrayTagView(activity, tags, viewHolder.Tag_layout);
		viewHolder.UserNameText.setText(UserNick);
		viewHolder.DistanceText.setText(Distance);
		viewHolder.SpecialtyCoursesText.setText(Course);
		viewHolder.OrganizationText.setText(Organization);
		
		// A new listener is attached on every bind, so it captures the current row's bean and not
		// the one a recycled view last showed.
		viewHolder.HeadImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,PersonalHomeActivity.class);
				intent.putExtra("UserId",bean.getMemberId());
				context.startActivity(intent);
				
			}
		});


		return convertView;
	}

	/**
	 * Holds the findViewById results so that scrolling does not repeat the lookups.
	 */
	class ViewHolder {
		public BaseHeadImg HeadImg;
		public TextView UserNameText;
		public ImageView SexImg;
		public ImageView auth2_image;
		public TextView DistanceText;
		public ViewGroup Tag_layout;
		public TextView SpecialtyCoursesText;
		public TextView OrganizationText;
	}

}
