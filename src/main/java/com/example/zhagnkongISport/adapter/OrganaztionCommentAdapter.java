/*
 * Shows comments as list rows. Each row carries a head image loaded from a server path, the
 * nickname, a certification icon chosen by role, a sex icon, the message, a relative time, and a
 * support or oppose marker with a background colour chosen by the comment's type. Rows are
 * inflated once and reused through a ViewHolder kept in the view's tag. Tapping a head image opens
 * PersonalHomeActivity with that commenter's member id as the "UserId" extra.
 */
package com.example.zhagnkongISport.adapter;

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
import com.example.zhagnkongISport.mode.TimeDifference;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.Options;
import com.example.zhagnkongISport.util.OrganaztionComment.OrganaztionCommentSecond;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrganaztionCommentAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<OrganaztionCommentSecond> mList;
    /**
     * A single ImageLoader instance is shared, and it loads head images asynchronously into the
     * row's ImageView.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private TimeDifference timeDifference = new TimeDifference();


    public OrganaztionCommentAdapter(Context context,ArrayList<OrganaztionCommentSecond> list){
        this.context = context;
        mList = list;
        // Head image display options are taken once in the constructor and used for every row.
        options = Options.getHeadImgOptions();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList==null?0:mList.size();
    }

    @Override
    public OrganaztionCommentSecond getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The bean is final because the click listener created below keeps a reference to it.
        final OrganaztionCommentSecond bean = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.organaztion_comment_item, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.parent_layout = (LinearLayout)convertView.findViewById(R.id.parent_layout);
            viewHolder.HeadImg = (ImageView) convertView.findViewById(R.id.HeadImg);
            viewHolder.UserName = (TextView) convertView.findViewById(R.id.UserName);
            viewHolder.sexImg = (ImageView)convertView.findViewById(R.id.sexIcon);
            viewHolder.Comment = (TextView) convertView.findViewById(R.id.comment_text);
            viewHolder.authImg = (ImageView)convertView.findViewById(R.id.auth_img);
            viewHolder.TimeText = (TextView) convertView.findViewById(R.id.TimeText);
            viewHolder.support_imageview = (ImageView)convertView.findViewById(R.id.support_imageview);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The absolute head image URL is the server base plus "/" plus the stored photo path.
        String HeadImgUrl = "http://s1.app-server.example:8097/"+bean.getHeadPhoto();
        System.out.println("HeadImgUrl"+HeadImgUrl);
        String UserName = bean.getUserNick();
        String Time = bean.getAddtime();
        int Role = bean.getRole();
        final int Sex = bean.getSex();
        int Type = bean.getType();//0：无，1：支持，2：反对
        // Type 0 hides the marker with INVISIBLE, so it keeps its space, and greys the row. Types
        // 1 and 2 show the good or bad icon on a white background. Each case sets both visibility
        // and background, so a recycled row does not keep the previous comment's look.
        switch (Type){
            case 0:
                viewHolder.support_imageview.setVisibility(View.INVISIBLE);
                viewHolder.parent_layout.setBackgroundColor(context.getResources().getColor(R.color.gray_color));
                break;
            case 1:
                viewHolder.support_imageview.setVisibility(View.VISIBLE);
                viewHolder.support_imageview.setImageResource(R.drawable.good_supported);
                viewHolder.parent_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
                break;
            case 2:
                viewHolder.support_imageview.setVisibility(View.VISIBLE);
                viewHolder.support_imageview.setImageResource(R.drawable.bad_supported);
                viewHolder.parent_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
                break;
        }
        String Content = bean.getMessage();
        // The certification icon is chosen by the commenter's role constant. A normal user gets
        // resource 0, which clears any icon left from a recycled row.
        if(Role == Constant.CERTIFICATE_ORGANIZATION){
            viewHolder.authImg.setImageResource(R.drawable.certification_authority_img);   //4为组织认证logo
        }else if(Role == Constant.NORMAL_COACH){
            viewHolder.authImg.setImageResource(R.drawable.no_certification);
        }else if(Role == Constant.CERTIFICATE_COACH){
            viewHolder.authImg.setImageResource(R.drawable.certification);//3为网站认证logo
        }else if(Role == Constant.NORMAL_USER){
            viewHolder.authImg.setImageResource(0);  //1为普通用户
        }
        if (Sex==Constant.UserSex_MALE){
            viewHolder.sexImg.setImageResource(R.drawable.male);
        }else if (Sex==Constant.UserSex_WOMAN){
            viewHolder.sexImg.setImageResource(R.drawable.woman);
        }

        // The load runs asynchronously, so the image may appear after the row is already on
        // screen.
        imageLoader.displayImage(HeadImgUrl,viewHolder.HeadImg,options);
        viewHolder.UserName.setText(UserName);
        viewHolder.Comment.setText(Content);
        viewHolder.TimeText.setText(timeDifference.PublishTime(Time));
        // A new listener is set on every bind, so a recycled row opens the profile of the comment
        // it now shows and not the earlier one.
        viewHolder.HeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,PersonalHomeActivity.class);
                intent.putExtra("UserId",bean.getMemberID());//被点人的ID
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds one row's child views; parent_layout is the view whose background is recoloured by
     * comment type.
     */
    class ViewHolder {
        public LinearLayout parent_layout;
        public ImageView HeadImg;
        public ImageView sexImg;
        public TextView Comment;
        public TextView UserName;
        public TextView TimeText;
        public ImageView authImg;
        public ImageView support_imageview;  //listItem 右边的递赞
    }
}
