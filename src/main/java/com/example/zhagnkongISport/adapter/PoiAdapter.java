/*
 * Binds place search results to rows of the mapview_item layout, showing each place's name,
 * address and a distance label. The distance is given in metres, but values over 1000 are shown in
 * kilometres, and values of 500 km or more are shown as ">500千米". Rows are inflated once and
 * reused through a ViewHolder kept in the view's tag.
 */
package com.example.zhagnkongISport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.util.SearchPlaceBean.SearchPlaceBean;

import java.util.ArrayList;

// <<<<<<<搜索页面listView适配器>>>>>>>>
public class PoiAdapter extends BaseAdapter {
    /**
     * The empty list made here is replaced by the constructor's list, which must not be null
     * because getCount calls size() on it.
     */
    private ArrayList<SearchPlaceBean> SearchPlaceData = new ArrayList<SearchPlaceBean>();
    private Context mContext;
    private LayoutInflater mInflate;
    private SearchPlaceBean searchPlaceBean;
    public PoiAdapter(Context context,ArrayList<SearchPlaceBean> SearchPlaceData) {
        mContext = context;
        this.SearchPlaceData = SearchPlaceData;
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return SearchPlaceData.size();
    }

    @Override
    public SearchPlaceBean getItem(int position) {
        return SearchPlaceData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final SearchPlaceBean searchPlaceBean = getItem(position);
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.mapview_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.poiAdress = (TextView)convertView.findViewById(R.id.poi_adress);
            viewHolder.poiName = (TextView) convertView.findViewById(R.id.poi_name);
            viewHolder.poiDistance = (TextView) convertView.findViewById(R.id.poi_distance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String poiName = searchPlaceBean.getPlaceName();
        String poiAdress = searchPlaceBean.getAdress();
        double Distance = searchPlaceBean.getDistance();
        String StrDistance = "";
        // Only distances strictly above 1000 switch to kilometres, so exactly 1000 shows as
        // "1000.0米". For example, 2500 gives 2.5 and "距离：2.5千米", while 600000 gives 600, which is
        // at least 500, and shows ">500千米".
        if ((Distance) > 1000){
            if ((Distance/1000)>=500){
                StrDistance = "距离：>500千米";
            }else {
                StrDistance = "距离："+String.valueOf((Distance/1000))+"千米";
            }
        }else{
            // Distance is a double, so whole metre values still print with ".0", for example 350
            // shows as "距离：350.0米".
            StrDistance = "距离："+Distance + "米";
        }
        viewHolder.poiName.setText(poiName);
        viewHolder.poiAdress.setText(poiAdress);
        viewHolder.poiDistance.setText(StrDistance);
        return convertView;
    }

    class ViewHolder {
        TextView poiAdress;
        TextView poiName;
        TextView poiDistance;
    }
}
