/*
 * Feeds a list whose rows each show up to two sports posts side by side. Every list element is a
 * map that holds the first post under "NewTrend1" and an optional second post under "NewTrend2".
 * For each slot, getView loads the head photo and role badge through HeadAndVImag and the first
 * activity photo through PicImg, and looks up the tag name with getTagName. It also formats the
 * publish time, the begin time and the distance from the device's stored position. Clicks are
 * wired to the poster's personal page or to SportsDetailsActivity.
 */
package com.example.zhagnkongISport.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhagnkongISport.MyApplication;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.PersonalHomeActivity;
import com.example.zhagnkongISport.activity.SportsDetailsActivity;
import com.example.zhagnkongISport.customView.BaseHeadImg;
import com.example.zhagnkongISport.customView.TagView;
import com.example.zhagnkongISport.mode.GetDistance;
import com.example.zhagnkongISport.mode.TimeDifference;
import com.example.zhagnkongISport.util.ActivityPhotoUrl;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.NewTrendDataBean;
import com.example.zhagnkongISport.util.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class RecommendSportAdapter extends BaseAdapter {
    /**
     * Each element is one row: key "NewTrend1" must hold a post, while "NewTrend2" may be missing
     * or null.
     */
    private ArrayList<HashMap<String,NewTrendDataBean>> Date = new ArrayList<HashMap<String,NewTrendDataBean>>();
    private DisplayImageOptions ImgOptions;
    private DisplayImageOptions HeadOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private TagView tagView = new TagView();
    private TimeDifference timeDifference = new TimeDifference();

    /**
     * Refilled from the application's tag list on every getTagName call; each map is read for an
     * "id" and a "tagName" string.
     */
    ArrayList< HashMap< String, String>> AllTagList = new ArrayList<>();

    private Context context;
    private Activity activity;
    private LayoutInflater mInflater;

    public RecommendSportAdapter(Context context,ArrayList<HashMap<String,NewTrendDataBean>> Date){
        this.context = context;
        this.Date = Date;
        // The cast happens here, so a Context that is not an Activity fails at construction with
        // ClassCastException.
        activity = (Activity)context;
        // Post pictures and head photos use separate display options taken from Options.
        ImgOptions = Options.getListOptions();
        HeadOptions = Options.getHeadImgOptions();
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // Counts rows, not posts: a list of three maps shows up to six posts.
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

    @Nullable
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Without a recycled view the row is inflated and all twenty child views are found once
        // and cached in the holder; a recycled row gets the same holder back from its tag.
        if(view == null){
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.recommend_sport_list_item,viewGroup,false);
            holder.HeadImg1 = (BaseHeadImg)view.findViewById(R.id.HeadImg1);
            holder.HeadImg2 = (BaseHeadImg)view.findViewById(R.id.HeadImg2);
            holder.UserName1 = (TextView)view.findViewById(R.id.UserName1);
            holder.UserName2 = (TextView)view.findViewById(R.id.UserName2);
            holder.TagText1 = (TextView)view.findViewById(R.id.TagText1);
            holder.TagText2 = (TextView)view.findViewById(R.id.TagText2);
            holder.Distance1 = (TextView)view.findViewById(R.id.Distance1);
            holder.Distance2 = (TextView)view.findViewById(R.id.Distance2);
            holder.PublishTimeText1 = (TextView)view.findViewById(R.id.PublishTimeText1);
            holder.PublishTimeText2 = (TextView)view.findViewById(R.id.PublishTimeText2);
            holder.MainPic1 = (ImageView)view.findViewById(R.id.MainPic1);
            holder.MainPic2 = (ImageView)view.findViewById(R.id.MainPic2);
            holder.TitleText1 = (TextView)view.findViewById(R.id.TitleText1);
            holder.TitleText2 = (TextView)view.findViewById(R.id.TitleText2);
            holder.BeginTime1 = (TextView)view.findViewById(R.id.BeginTime1);
            holder.BeginTime2 = (TextView)view.findViewById(R.id.BeginTime2);
            holder.RelativeLayout1 = (RelativeLayout)view.findViewById(R.id.RelativeLayout1);
            holder.RelativeLayout2 = (RelativeLayout)view.findViewById(R.id.RelativeLayout2);
            holder.VImage1 = (ImageView)view.findViewById(R.id.VImage1);
            holder.VImage2 = (ImageView)view.findViewById(R.id.VImage2);


            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Both formatters are built on each bind; sdf reads the full "yyyy-MM-dd HH:mm:ss" begin
        // time, and s2 writes a shorter month-day hour:minute form that drops the year and
        // seconds.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat s2 = new SimpleDateFormat("MM-dd HH:mm");

        // NewTrend1 is read without a null check, so every row map must contain it.
        final NewTrendDataBean NewTrend1 = Date.get(i).get("NewTrend1");
        final NewTrendDataBean NewTrend2 = Date.get(i).get("NewTrend2");

        final String HeadPhoto1 = NewTrend1.getHeadPhoto();
        final String UserNick1 = NewTrend1.getUserNick();
        final long MemberId1 = NewTrend1.getMemberId();
        ArrayList<ActivityPhotoUrl> ActivitesPhoto1 = NewTrend1.getActivitesPhotos();
        String AddTime1 = NewTrend1.getAddTime();
        int Role1 = NewTrend1.getRole();
        int TagId1 = NewTrend1.getTagId();
        double Lat1 = NewTrend1.getLat();
        double Lng1 = NewTrend1.getLng();
        // The device position is read from MyApplication on each bind, so distances follow its
        // latest stored coordinates; the second slot reuses these two values.
        double MyLat = ((MyApplication)((Activity)context).getApplication()).getLatitude();
        double MyLng = ((MyApplication)((Activity)context).getApplication()).getLongitude();

        // GetDistance takes longitude before latitude for both points and returns text ready to
        // show.
        String Distance1 = GetDistance.GetDistance(Lng1,Lat1,MyLng,MyLat);
        int Type1 = NewTrend1.getType();
        String Title1 = NewTrend1.getTitle();
        String BeginTime1 = NewTrend1.getBeginTime();
        String BeginDate1;
        // A begin time that cannot be parsed leaves the field blank instead of stopping the row
        // from being drawn.
        try {
            Date beginDate = sdf.parse(BeginTime1);
            BeginDate1 = s2.format(beginDate);
        } catch (ParseException e) {
            BeginDate1 = "";
            e.printStackTrace();
        }

        // The head photo and role badge go through the helper shared by both slots.
        HeadAndVImag(holder.HeadImg1,holder.VImage1,Role1,HeadPhoto1,Type1,holder.TypeImg1);
        PicImg(ActivitesPhoto1,holder.MainPic1);
        holder.TagText1.setText(getTagName(TagId1));
        holder.UserName1.setText(UserNick1);
        // TimeDifference turns the raw AddTime string into the shown publish-time text.
        holder.PublishTimeText1.setText(timeDifference.PublishTime(AddTime1));
        holder.TitleText1.setText(Title1);
        holder.BeginTime1.setText(BeginDate1);
        holder.Distance1.setText(Distance1);

        // Listeners are set again on every bind because views are recycled; the final locals they
        // capture make a tap open the post now shown in this slot.
        holder.HeadImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonalHomeActivity.class);
                intent.putExtra("UserId",MemberId1);
                context.startActivity(intent);
            }
        });
        // The whole first card opens SportsDetailsActivity with the post serialized under "date"
        // and this adapter's class name under "Name".
        holder.RelativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SportsDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("date",NewTrend1);
                intent.putExtras(bundle);
                intent.putExtra("Name","RecommendSportAdapter");
                context.startActivity(intent);
            }
        });

        // The second slot stays hidden when the row holds only one entry
        if(NewTrend2 != null){
            // Made visible again because a recycled row may have had its second slot hidden by an
            // earlier row that held only one post.
            holder.RelativeLayout2.setVisibility(View.VISIBLE);
            String HeadPhoto2 = NewTrend2.getHeadPhoto();
            String UserNick2 = NewTrend2.getUserNick();
            final long MemberId2 = NewTrend2.getMemberId();
            ArrayList<ActivityPhotoUrl> ActivitesPhoto2 = NewTrend2.getActivitesPhotos();
            String AddTime2 = NewTrend2.getAddTime();
            int Role2 = NewTrend2.getRole();
            System.out.println("<<<<<<<<<<<baba"+Role1+"<<<"+Role2);
            int TagId2 = NewTrend2.getTagId();
            double Lat2 = NewTrend2.getLat();
            double Lng2 = NewTrend2.getLng();

            String Distance2 = GetDistance.GetDistance(Lng2,Lat2,MyLng,MyLat);
            int Type2 = NewTrend2.getType();
            String Title2 = NewTrend2.getTitle();
            String BeginTime2 = NewTrend2.getBeginTime();
            String BeginDate2;
            try {
                Date beginDate = sdf.parse(BeginTime2);
                BeginDate2 = s2.format(beginDate);
            } catch (ParseException e) {
                BeginDate2 = "";
                e.printStackTrace();
            }

            // The second slot repeats the first slot's binding steps with its own values and
            // views.
            HeadAndVImag(holder.HeadImg2,holder.VImage2,Role2,HeadPhoto2,Type2,holder.TypeImg2);
            PicImg(ActivitesPhoto2,holder.MainPic2);
            holder.TagText2.setText(getTagName(TagId2));
            holder.UserName2.setText(UserNick2);
            holder.PublishTimeText2.setText(timeDifference.PublishTime(AddTime2));
            holder.TitleText2.setText(Title2);
            holder.BeginTime2.setText(BeginDate2);
            holder.Distance2.setText(Distance2);

            holder.HeadImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PersonalHomeActivity.class);
                    intent.putExtra("UserId",MemberId2);
                    context.startActivity(intent);
                }
            });
            holder.RelativeLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SportsDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("date",NewTrend2);
                    intent.putExtras(bundle);
                    intent.putExtra("Name","RecommendSportAdapter");
                    context.startActivity(intent);
                }
            });
        }else{
            // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
            holder.RelativeLayout2.setVisibility(View.INVISIBLE);
        }
        return view;
    }
    class ViewHolder{
        public BaseHeadImg HeadImg1;
        public BaseHeadImg HeadImg2;
        public TextView UserName1;
        public TextView UserName2;
        public TextView TagText1;
        public TextView TagText2;
        public TextView Distance1;
        public TextView Distance2;
        public TextView PublishTimeText1;
        public TextView PublishTimeText2;
        public ImageView TypeImg1;
        public ImageView TypeImg2;
        public TextView TitleText1;
        public TextView TitleText2;
        public TextView BeginTime1;
        public TextView BeginTime2;
        public ImageView MainPic1;
        public ImageView MainPic2;
        public RelativeLayout RelativeLayout1;
        public RelativeLayout RelativeLayout2;
        private ImageView VImage2;
        private ImageView VImage1;

    }
    /**
     * Scans the application's tag list linearly, comparing each map's "id" text with TagId. If
     * several maps match, the last one wins, and with no match the result is an empty string.
     * Example: TagId 3 matches the map whose "id" is "3" and returns its "tagName".
     */
    public String getTagName(int TagId){
        String TagName ="";
        AllTagList = ((MyApplication)activity.getApplication()).getAllTagList();

        for(int i = 0; i < AllTagList.size(); i++){
            if(AllTagList.get(i).get("id").equals(String.valueOf(TagId))){
                TagName = AllTagList.get(i).get("tagName");
            }
        }
        return TagName;
    }
    /**
     * Shows only the first activity photo. An empty list sets a null bitmap so that a recycled
     * view does not keep another post's picture.
     */
    private void PicImg(ArrayList<ActivityPhotoUrl> ActivitesPhoto,ImageView MainPic){
        if(ActivitesPhoto.size() != 0){
            String ImgUrl1 = ActivitesPhoto.get(0).getMessage();
            String Imgurl1String = "http://s1.sports-images.example:8097/" + ImgUrl1;
            imageLoader.displayImage(Imgurl1String,MainPic,ImgOptions);
        }else{
            MainPic.setImageBitmap(null);
        }
    }

    /**
     * Loads the head photo with HeadOptions from the prefixed image address, then picks the badge
     * from Role. Ordinary users get resource 0, which leaves the badge empty; coaches get the
     * uncertified or the certified image; organizations get the authority image.
     */
    public void HeadAndVImag(ImageView HeadImg,ImageView VImage,int Role,String ImgUrl,int Type,ImageView TypeImg){
            String Imgurl1String = "http://s1.sports-images.example:8097/" + ImgUrl;
            imageLoader.displayImage(Imgurl1String,HeadImg,HeadOptions);
            switch (Role){
            case Constant.NORMAL_USER:
                VImage.setImageResource(0);
                break;
            case Constant.NORMAL_COACH:
                VImage.setImageResource(R.drawable.no_certification);
                break;
            case Constant.CERTIFICATE_COACH:
                VImage.setImageResource(R.drawable.certification);
                break;
            case Constant.CERTIFICATE_ORGANIZATION:
                VImage.setImageResource(R.drawable.certification_authority_img);
                break;
        }

    }
}
