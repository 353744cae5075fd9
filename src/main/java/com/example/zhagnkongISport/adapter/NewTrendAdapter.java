/*
 * Feeds a list view of activity posts and uses two row layouts: one for posts with no photos and
 * one for posts with at least one. getItemViewType picks the layout from the size of the photo
 * list, and getView inflates or reuses the matching holder. It then fills the rows from the bean:
 * the distance from the user's position, which is read from the application object, a publish time
 * from TimeDifference, a reformatted start time, the sex icon, the head image and the tag views.
 * For photo posts it also shows a small version of the first photo, whose path is built by
 * SubSmallImgUrl.
 */
package com.example.zhagnkongISport.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhagnkongISport.MyApplication;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.customView.BaseHeadImg;
import com.example.zhagnkongISport.customView.TagView;
import com.example.zhagnkongISport.mode.GetDistance;
import com.example.zhagnkongISport.mode.ImgViewPagerAndPoint;
import com.example.zhagnkongISport.mode.TimeDifference;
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

public class NewTrendAdapter extends BaseAdapter {
    private ArrayList<NewTrendDataBean> mList;
    private Context context;
    private Activity activity;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * The two view type values must stay in the range 0 to getViewTypeCount()-1, here 0 and 1, or
     * the list view's recycler would reject them.
     */
    private final int NO_PIC_TYPE = 0;
    private final int HAVE_PIC_TYPE = 1;
    /**
     * These helper objects are made once per adapter and shared by every row that is bound.
     */
    private TagView tagView = new TagView();
    private TimeDifference timeDifference = new TimeDifference();
    private ImgViewPagerAndPoint imgViewPagerAndPoint = new ImgViewPagerAndPoint();
    public NewTrendAdapter(Context context,ArrayList<NewTrendDataBean> list){
        imageLoader = ImageLoader.getInstance();
        mList = list;
        this.context = context;
        options = Options.getListOptions();
        // The context must be an Activity. The cast here throws otherwise, and getView casts it
        // again to reach the application object.
        this.activity = (Activity)context;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getViewTypeCount() {
        // Two types, so the list view recycles a no-photo row only into another no-photo position,
        // and a photo row only into another photo position.
        return 2;
    }
    @Override
    public int getItemViewType(int position) {
        // getActivitesPhotos must not return null. An empty list selects the no-photo layout, and
        // one or more photos select the photo layout.
        NewTrendDataBean bean = getItem(position);
        int size = bean.getActivitesPhotos().size();
        return size==0?NO_PIC_TYPE:HAVE_PIC_TYPE;
    }
    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of failing.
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
        HavePicViewHolder havePicViewHolder = null;
        NoPicViewHolder noPicViewHolder = null;
        NewTrendDataBean bean = getItem(position);
        // The type is computed once and reused below, both to choose what to inflate and to choose
        // which holder to fill.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type){
                case NO_PIC_TYPE:
                    noPicViewHolder = new NoPicViewHolder();
                    convertView = mInflater.inflate(R.layout.new_trend_item_no_pic, parent, false);
                    noPicViewHolder.HeadImg = (BaseHeadImg) convertView.findViewById(R.id.HeadImg);
                    noPicViewHolder.UserNameText = (TextView) convertView.findViewById(R.id.UserName);
                    noPicViewHolder.SexImg = (ImageView) convertView.findViewById(R.id.SexImg);
                    noPicViewHolder.DistanceText = (TextView) convertView.findViewById(R.id.DistanceText);
                    noPicViewHolder.PublishTimeText = (TextView) convertView.findViewById(R.id.PublishTime);
                    noPicViewHolder.PartInNumText = (TextView) convertView.findViewById(R.id.part_num);
                    noPicViewHolder.TypeImg = (ImageView) convertView.findViewById(R.id.TypeImg);
                    noPicViewHolder.titleText = (TextView) convertView.findViewById(R.id.Title);
                    noPicViewHolder.ContentText = (TextView) convertView.findViewById(R.id.ContentText);
                    noPicViewHolder.ActivityTimeText = (TextView) convertView.findViewById(R.id.ActivityTime);
                    noPicViewHolder.Tag_layout = (ViewGroup) convertView.findViewById(R.id.Tag_layout);
                    convertView.setTag(noPicViewHolder);
                    break;
                case HAVE_PIC_TYPE:
                    havePicViewHolder = new HavePicViewHolder();
                    convertView = mInflater.inflate(R.layout.new_trend_item_have_pic, parent, false);
                    havePicViewHolder.HeadImg = (BaseHeadImg) convertView.findViewById(R.id.HeadImg);
                    havePicViewHolder.UserNameText = (TextView) convertView.findViewById(R.id.UserName);
                    havePicViewHolder.SexImg = (ImageView) convertView.findViewById(R.id.SexImg);
                    havePicViewHolder.DistanceText = (TextView) convertView.findViewById(R.id.DistanceText);
                    havePicViewHolder.PublishTimeText = (TextView) convertView.findViewById(R.id.PublishTime);
                    havePicViewHolder.PicImg = (ImageView) convertView.findViewById(R.id.PicImg);
                    havePicViewHolder.PicNumText = (TextView) convertView.findViewById(R.id.PicNumText);
                    havePicViewHolder.PartInNumText = (TextView) convertView.findViewById(R.id.part_num);
                    havePicViewHolder.TypeImg = (ImageView) convertView.findViewById(R.id.TypeImg);
                    havePicViewHolder.titleText = (TextView) convertView.findViewById(R.id.Title);
                    havePicViewHolder.ActivityTimeText = (TextView) convertView.findViewById(R.id.ActivityTime);
                    havePicViewHolder.viewPagerLayout = (RelativeLayout) convertView.findViewById(R.id.img_bg);
                    havePicViewHolder.Tag_layout = (ViewGroup) convertView.findViewById(R.id.Tag_layout);
                    convertView.setTag(havePicViewHolder);
                    break;
            }
        } else{
            // This repeats the photo-count test from getItemViewType. Because the list view only
            // passes back a view of the same type, the tag is sure to be the holder class cast
            // here.
            if (bean.getActivitesPhotos().size()!=0) {
                havePicViewHolder = (HavePicViewHolder) convertView.getTag();
            } else{
                noPicViewHolder = (NoPicViewHolder) convertView.getTag();
            }
        }
        String HeadPhoto = bean.getHeadPhoto();
        String  UserNick= bean.getUserNick();
        double Lat = bean.getLat();
        double Lng = bean.getLng();
        // The user's current position is read from the application object on every bind, so rows
        // show distances from the latest stored location.
        double MyLat = ((MyApplication)((Activity)context).getApplication()).getLatitude();
        double MyLng =((MyApplication)((Activity)context).getApplication()).getLongitude();
        // GetDistance takes longitude before latitude for both points, so the order of these
        // arguments matters.
        String Distance = GetDistance.GetDistance(Lng,Lat,MyLng,MyLat);
        int Sex = bean.getUserSex();
        String City = bean.getCity();
        String AddTime=bean.getAddTime();
        int Role = bean.getRole();
        int TagId = bean.getTagId();
        String Remark = bean.getRemark();
        int JoinCount = bean.getJoinCount();
        int Type = bean.getType();
        String Title = bean.getTitle();
        String BeginTime = bean.getBeginTime();
        //------------格式化活动时间
        String beginTime = "";
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//初始化输入日期格式
        // Output drops the year and the seconds; for example an input with month 03 and day 15 at
        // 18:30:00 is shown as 03-15 18:30.
        SimpleDateFormat format=new SimpleDateFormat("MM-dd HH:mm");//初始化输出日期格式
        Date beginDate;
        try {
            beginDate = df.parse(BeginTime);//解析开始日期
            beginTime = format.format(beginDate);//时间转化成格式化形式
        } catch (ParseException e) {
            e.printStackTrace();
        }
        switch (type){
            case NO_PIC_TYPE:
                //动态发布者性别
                if (Sex==Constant.UserSex_MALE){
                    noPicViewHolder.SexImg.setImageResource(R.drawable.male);
                }else if (Sex==Constant.UserSex_WOMAN){
                    noPicViewHolder.SexImg.setImageResource(R.drawable.woman);
                }else{
                    // Resource 0 clears the image, so a recycled row does not keep the previous
                    // post's sex icon when the value is neither male nor female.
                    noPicViewHolder.SexImg.setImageResource(0);
                }
                // The head photo path is appended to the server base after a "/".
                noPicViewHolder.HeadImg.SetImgUrl(context,"http://s1.app-server.example:8097/"+ HeadPhoto,bean.getMemberId(),true,Role,false);
                tagView.setTagView(activity,TagId,noPicViewHolder.Tag_layout);
                noPicViewHolder.UserNameText.setText(UserNick);
                noPicViewHolder.DistanceText.setText(Distance);
                noPicViewHolder.PublishTimeText.setText(timeDifference.PublishTime(AddTime));
                noPicViewHolder.PartInNumText.setText(String.valueOf(JoinCount));
                noPicViewHolder.titleText.setText(Title);
                noPicViewHolder.ActivityTimeText.setText(beginTime);
                break;
            case HAVE_PIC_TYPE:
                //----------图集部分
                imageLoader.displayImage("http://s1.app-server.example:8097"+ SubSmallImgUrl(bean.getActivitesPhotos().get(0).getMessage()),havePicViewHolder.PicImg,options);
                // The count shown comes from getPhotoCount, not from the size of the photo list.
                havePicViewHolder.PicNumText.setText(String.valueOf(bean.getPhotoCount()));
                //动态发布者性别
                if (Sex==Constant.UserSex_MALE){
                    havePicViewHolder.SexImg.setImageResource(R.drawable.male);
                }else if (Sex==Constant.UserSex_WOMAN){
                    havePicViewHolder.SexImg.setImageResource(R.drawable.woman);
                }else{
                    havePicViewHolder.SexImg.setImageResource(0);
                }
                havePicViewHolder.HeadImg.SetImgUrl(context,"http://s1.app-server.example:8097/"+ HeadPhoto,bean.getMemberId(),true,Role,false);
                tagView.setTagView(activity,TagId,havePicViewHolder.Tag_layout);
                havePicViewHolder.UserNameText.setText(UserNick);
                havePicViewHolder.DistanceText.setText(Distance);
                havePicViewHolder.PublishTimeText.setText(timeDifference.PublishTime(AddTime));
                havePicViewHolder.PartInNumText.setText(String.valueOf(JoinCount));
                havePicViewHolder.titleText.setText(Title);
                havePicViewHolder.ActivityTimeText.setText(beginTime);
                break;
        }
        return convertView;
    }
    //转换小图路径
    public String SubSmallImgUrl(String ImgUrl){
        String value=ImgUrl;
        String[] names = value.split("\\/");
        String SmallImgUrl = "";
        // Starting at index 1 skips the text before the first "/", which is empty when the path
        // begins with a slash.
        for (int i = 1;i<names.length;i++){
            if ( i== (names.length-1)){
                SmallImgUrl += "/s/"+names[i];
            }else{
                SmallImgUrl += "/"+names[i];
            }
        }
        System.out.println("<<<<<<<tupian" + SmallImgUrl);
        return SmallImgUrl;
    }

    /**
     * Views of the photo row layout, filled only when the post has at least one photo.
     */
    class HavePicViewHolder {
        public BaseHeadImg HeadImg;
        public TextView UserNameText;
        public ImageView SexImg;
        public TextView DistanceText;
        public TextView PublishTimeText;
        private ImageView PicImg;
        private TextView PicNumText;
        public  TextView TagText;
        public TextView PartInNumText;
        public ImageView TypeImg;
        public TextView titleText;
        public TextView ActivityTimeText;
        public RelativeLayout viewPagerLayout;
        public ViewGroup Tag_layout;//标签layot
    }
    /**
     * Views of the no-photo row layout.
     */
    class NoPicViewHolder {
        public BaseHeadImg HeadImg;
        public TextView UserNameText;
        public ImageView SexImg;
        public TextView DistanceText;
        public TextView PublishTimeText;
        public TextView PartInNumText;
        public ImageView TypeImg;
        public TextView titleText;
        public TextView ContentText;
        public TextView ActivityTimeText;
        public ViewGroup Tag_layout;//标签layot
    }



}
