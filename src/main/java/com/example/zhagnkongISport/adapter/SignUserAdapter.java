/*
 * Lists members, one row each, showing the head photo, the nickname, all of the member's tags, a
 * role badge and the distance from the device's stored position. getView inflates a row only when
 * no recycled view is given and caches its child views in a ViewHolder; it then binds the member
 * at that position. The Context must be an Activity, because it is cast to one for the application
 * object and for tag drawing.
 */
package com.example.zhagnkongISport.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhagnkongISport.MyApplication;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.customView.RoundedImageView;
import com.example.zhagnkongISport.customView.TagView;
import com.example.zhagnkongISport.mode.GetDistance;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.Options;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageDataFirst;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SignUserAdapter extends BaseAdapter {
    private ArrayList<MebmberMessageDataFirst> date = new ArrayList<MebmberMessageDataFirst>();
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private Context context;
    private LayoutInflater mInflater;

    public SignUserAdapter(Context context,ArrayList<MebmberMessageDataFirst> date){
        this.context = context;
        // Keeps the caller's list reference rather than a copy, so the caller's later edits show
        // once the widget is notified.
        this.date = date;
        options = Options.getHeadImgOptions();
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return date.size();
    }

    @Override
    public Object getItem(int i) {
        return date.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view == null){
            view = mInflater.inflate(R.layout.sign_user_list_item,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.HeadImg = (RoundedImageView)view.findViewById(R.id.photo);
            viewHolder.UserName = (TextView)view.findViewById(R.id.nickname);
            viewHolder.authImg = (ImageView)view.findViewById(R.id.auth_img);
            viewHolder.Tag_layout = (LinearLayout)view.findViewById(R.id.Tag_layout);
            viewHolder.DistanceText = (TextView)view.findViewById(R.id.DistanceText);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        // getItem returns Object, so the bean is cast back to its type.
        MebmberMessageDataFirst mebmberMessageDataFirst = (MebmberMessageDataFirst)getItem(i);
        // The member's HeadPhoto value is appended to a fixed image-server prefix to form the
        // address passed to the loader.
        String HeadImg = "http://s1.sports-images.example:8097/"+mebmberMessageDataFirst.getHeadPhoto();
        String UserName = mebmberMessageDataFirst.getUserNick();
        int Role = mebmberMessageDataFirst.getRole();
        int[] TagIds = mebmberMessageDataFirst.getTags();
        // Coordinates come from the nested Info object, so each member needs a non-null Info.
        double Lat = mebmberMessageDataFirst.Info.getLat();
        double Lng = mebmberMessageDataFirst.Info.getLng();
        // The device position is read from MyApplication on every bind, so distances follow its
        // latest stored coordinates.
        double MyLat = ((MyApplication)((Activity)context).getApplication()).getLatitude();
        double MyLng = ((MyApplication)((Activity)context).getApplication()).getLongitude();
        // GetDistance takes longitude before latitude for both points and returns text ready to
        // show.
        String Distance = GetDistance.GetDistance(Lng,Lat,MyLng,MyLat);
        imageLoader.displayImage(HeadImg,viewHolder.HeadImg,options);
        viewHolder.UserName.setText(UserName);
        // A new TagView is created for each bind, unlike the single shared instance in the
        // recommendation adapters.
        TagView tagView = new TagView();
        // The whole tag array is passed, so every tag id is drawn into the row's container.
        tagView.setArrayTagView((Activity)context,TagIds,viewHolder.Tag_layout);
        // The badge comes from the Role code; NORMAL_USER sets resource 0, which leaves the badge
        // empty.
        if (Role == Constant.CERTIFICATE_ORGANIZATION){
            viewHolder.authImg.setImageResource(R.drawable.certification_authority_img);
        }else if(Role == Constant.NORMAL_COACH){
            viewHolder.authImg.setImageResource(R.drawable.no_certification);
        }else if(Role == Constant.CERTIFICATE_COACH){
            viewHolder.authImg.setImageResource(R.drawable.certification);
        }else if(Role == Constant.NORMAL_USER) {
            viewHolder.authImg.setImageResource(0);
        }
        viewHolder.DistanceText.setText(Distance);
        return view;
    }
    class ViewHolder{
        public RoundedImageView HeadImg;
        public TextView UserName;
        public ImageView authImg;
        public LinearLayout Tag_layout;
        public TextView DistanceText;
    }
}
