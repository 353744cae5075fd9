/*
 * Binds a list of recommended coaches to list rows. Each row shows a rounded head photo loaded by
 * the shared ImageLoader, the nickname, a certification badge chosen from the Role code, and tags
 * drawn by a TagView into a container layout. getView inflates a row only when no recycled view is
 * offered, and caches the row's child views in a ViewHolder stored as the view's tag. Tapping the
 * head photo opens PersonalHomeActivity for that coach's member id. The Context passed in must be
 * an Activity, because it is cast to one when tags are drawn.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.PersonalHomeActivity;
import com.example.zhagnkongISport.customView.RoundedImageView;
import com.example.zhagnkongISport.customView.TagView;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.Options;
import com.example.zhagnkongISport.util.RecommendCourseAndCoach.RecommendCoachMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class RecommendCoachAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list reference rather than a copy, so the caller's later changes appear
     * once the widget is told the data changed.
     */
    private ArrayList<RecommendCoachMessage> Date = new ArrayList<RecommendCoachMessage>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One TagView instance is shared by every row this adapter binds.
     */
    private TagView tagView = new TagView();
    private DisplayImageOptions options;

    private LayoutInflater mInflate;

    public RecommendCoachAdapter(Context context,ArrayList<RecommendCoachMessage> Date){
        this.context = context;
        this.Date = Date;
        options = Options.getHeadImgOptions();
        mInflate = LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        return Date.size();
    }

    @Override
    public Object getItem(int i) {
        return Date.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    @Nullable
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means nothing can be recycled, so the row is inflated and its children are
        // looked up once and kept in the holder; recycled rows reuse that holder from the tag.
        if(view == null){
            view = mInflate.inflate(R.layout.recommend_coach_item,viewGroup,false);
            holder = new ViewHolder();
            holder.HeadImg = (RoundedImageView)view.findViewById(R.id.HeadPhoto);
            holder.CoachName = (TextView)view.findViewById(R.id.CoachName);
            holder.Tag_layout = (LinearLayout)view.findViewById(R.id.Tag_layout);
            holder.auth_img = (ImageView)view.findViewById(R.id.auth_img);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        RecommendCoachMessage recommendCoachMessage = Date.get(i);
        String UserName = recommendCoachMessage.getUserNick();
        String HeadPhoto = recommendCoachMessage.getHeadPhoto();
        final long MemberId = recommendCoachMessage.getMemberId();
        int Role = recommendCoachMessage.getRole();
        int[] Tags = recommendCoachMessage.getTags();

        // The stored HeadPhoto is appended to a fixed image-server prefix to form the full address
        // the loader fetches.
        String HeadUrl = "http://s1.sports-images.example:8097/" + HeadPhoto;
        imageLoader.displayImage(HeadUrl,holder.HeadImg,options);

        // Role selects the certification badge
        if (Role == Constant.CERTIFICATE_ORGANIZATION){
            holder.auth_img.setImageResource(R.drawable.certification_authority_img);
        }else if(Role == Constant.NORMAL_COACH){
            holder.auth_img.setImageResource(R.drawable.no_certification);
        }else if(Role == Constant.CERTIFICATE_COACH){
            holder.auth_img.setImageResource(R.drawable.certification);
        }else {
            // Any other Role sets resource 0, which empties the badge so a recycled row does not
            // keep the previous coach's badge.
            holder.auth_img.setImageResource(0);
        }

        holder.CoachName.setText(UserName);
        // Only the first tag id is handed to the tag drawing, whatever the array length.
        tagView.setTagView((Activity)context,Tags[0],holder.Tag_layout);

        // The listener is set again on every bind because the view is recycled; each new listener
        // captures this row's MemberId, so a tap opens the coach now shown in the row and not an
        // earlier one.
        holder.HeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonalHomeActivity.class);
                intent.putExtra("UserId",MemberId);
                context.startActivity(intent);
            }
        });
        return view;
    }
    class ViewHolder{
        public RoundedImageView HeadImg;
        public TextView CoachName;
        public ImageView auth_img;
        public LinearLayout Tag_layout;
    }
}
