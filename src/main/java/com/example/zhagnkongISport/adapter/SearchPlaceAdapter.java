/*
 * Shows place search results, one row per SearchPlaceBean, with the name, the address and a
 * distance turned into meter or kilometer text. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag and inflates a new row only when none is offered.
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

public class SearchPlaceAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SearchPlaceBean> searchPlaceData;

    private LayoutInflater mInflate;

    public SearchPlaceAdapter(Context context,ArrayList<SearchPlaceBean> searchPlaceData){
        this.context = context;
        this.searchPlaceData = searchPlaceData;
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows instead of failing.
        return searchPlaceData == null ? 0 : searchPlaceData.size();
    }

    @Override
    public SearchPlaceBean getItem(int i) {
        return searchPlaceData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The bean is fetched before the holder is set up, so an out-of-range position fails
        // before any inflation.
        SearchPlaceBean searchPlaceBean = getItem(i);
        if(view == null){
            view = mInflate.inflate(R.layout.organization_item,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.Distance = (TextView)view.findViewById(R.id.DistanceText);
            viewHolder.PlaceAdress = (TextView)view.findViewById(R.id.organize_address);
            viewHolder.PlaceName = (TextView)view.findViewById(R.id.organize_name);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        final String PlaceName = searchPlaceBean.getPlaceName();
        final String PlaceAddress = searchPlaceBean.getAdress();
        double Distance = searchPlaceBean.getDistance();
        String StrDistance;
        // Distances above 1000 are shown in kilometers; 1000 itself and below stay in meters.
        if(Distance > 1000){
            // Example: 2500 gives 2.5, shown as "2.5千米"; 600000 gives 600, which is at least 500,
            // so it shows ">500千米".
            if((Distance/1000) >= 500){
                StrDistance = ">500千米";
            }else{
                StrDistance = String.valueOf(Distance/1000)+"千米";
            }
        }else{
            // The raw double is concatenated, so 800 shows as "800.0米".
            StrDistance =Distance+"米";
        }
        viewHolder.Distance.setText(StrDistance);
        viewHolder.PlaceAdress.setText(PlaceAddress);
        viewHolder.PlaceName.setText(PlaceName);

        return view;
    }
    class ViewHolder{
        public TextView PlaceName;
        public TextView PlaceAdress;
        public TextView Distance;
    }
}
