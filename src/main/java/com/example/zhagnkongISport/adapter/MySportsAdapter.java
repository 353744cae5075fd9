/*
 * Binds a list of sport entries to rows of the my_sports_item layout for a list view. The
 * constructor stores the caller's list and an inflater. getView inflates a row only when no
 * recycled view is given, caching its child views in a ViewHolder stored as the view's tag. It
 * then fills the user name, time, description and countdown text, and shows at most one of three
 * type buttons chosen by the entry's type.
 */
package com.example.zhagnkongISport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.MySportBean;

import java.util.ArrayList;

// <<<<<<<我的运动适配器>>>>>>>>>
public class MySportsAdapter extends BaseAdapter{

    private LayoutInflater mInflate;
    private Context context;
    /**
     * The empty list made here is discarded, because the constructor replaces it with the caller's
     * list. That list is held by reference, so entries added to it later are shown when the list
     * view redraws.
     */
    private ArrayList<MySportBean> date = new ArrayList<MySportBean>();
    public MySportsAdapter(Context c,ArrayList<MySportBean> list){
        this.context = c;
        date = list;
        mInflate = LayoutInflater.from(context);

    }
    @Override
    public int getCount() {
        // The list given to the constructor must not be null, since size() is called on it with no
        // check.
        return date.size();
    }

    @Override
    public Object getItem(int position) {
        return date.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so one is inflated and its child
        // views are looked up once. Otherwise the lookups cached in the tag are reused.
        if(convertView == null) {
            convertView = mInflate.inflate(R.layout.my_sports_item, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.HeadImg = (ImageView) convertView.findViewById(R.id.HeadImg);
            viewHolder.UserName = (TextView) convertView.findViewById(R.id.UserName);
            viewHolder.TimeText = (TextView) convertView.findViewById(R.id.TimeText);
            viewHolder.YueBut = (Button) convertView.findViewById(R.id.YueBut);
            viewHolder.XunBut = (Button) convertView.findViewById(R.id.XunBut);
            viewHolder.PeiBut = (Button) convertView.findViewById(R.id.PeiBut);
            viewHolder.DesText = (TextView) convertView.findViewById(R.id.DesText);
            viewHolder.CountDownText = (TextView) convertView.findViewById(R.id.CountDownText);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getItem returns Object, so the entry is cast back to MySportBean. This relies on the
        // list holding only that type.
        MySportBean bean = (MySportBean) getItem(position);
        String HeadImg = bean.getHeadImg();
        String UserName =bean.getUserName();
        String Time = bean.getTime();
        String Des = bean.getDes();
        String CountDownTime = bean.getCountDownTime();

        viewHolder.UserName.setText(UserName);
        viewHolder.TimeText.setText(Time);
        viewHolder.DesText.setText(Des);
        viewHolder.CountDownText.setText(CountDownTime);
        // getType must not return null, because equals is called on the value directly.
        String Type = bean.getType();

        // Only the button that matches the type is made visible, the others are hidden for a
        // recycled row; "约", "寻" and "陪" are the only values acted on.
        viewHolder.YueBut.setVisibility(View.GONE);
        viewHolder.XunBut.setVisibility(View.GONE);
        viewHolder.PeiBut.setVisibility(View.GONE);
        if (Type.equals(Constant.SPORTS_TYPE_APPOINTMENT)) {
            viewHolder.YueBut.setVisibility(View.VISIBLE);
        }else if (Type.equals(Constant.SPORTS_TYPE_LOOK_FOR)) {
            viewHolder.XunBut.setVisibility(View.VISIBLE);
        }else if (Type.equals(Constant.SPORTS_TYPE_ACCOMPANY)) {
            viewHolder.PeiBut.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the child views of one row so findViewById runs once per inflated row rather than on
     * every bind.
     */
    class ViewHolder {
        public ImageView HeadImg;
        public TextView UserName;
        public TextView TimeText;
        public Button YueBut;
        public Button XunBut;
        public Button PeiBut;
        public TextView DesText;
        public Button JoinBut;
        public TextView CountDownText;
        public Button SignBut;
        public Button ReceiveBut;
    }
}
