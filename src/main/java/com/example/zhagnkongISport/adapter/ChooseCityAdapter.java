/*
 * Supplies a grid or list with one text cell per city, each city held as a map with a "Name" entry
 * and a Boolean "isChoose" entry. Cells are inflated once and reused through a ViewHolder stored
 * in the view tag. Each bind sets the name, then uses the title-bar color for a chosen city and
 * the content color for any other.
 */
package com.example.zhagnkongISport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zhagnkongISport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseCityAdapter extends BaseAdapter {

	
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Replaced by the constructor argument, which may be null; getCount then reports zero cells.
	 */
	private ArrayList<HashMap<String, Object>> date = new ArrayList<HashMap<String,Object>>();
	public ChooseCityAdapter(Context context, ArrayList<HashMap<String, Object>> date) {
		this.context = context;
		this.date = date;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return date == null ? 0 : date.size();
	}

	public Object getItem(int position) {
		return date.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tag_girdview_item,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.sportText = (TextView) convertView.findViewById(R.id.sport_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String CityName = date.get(position).get("Name").toString();
		// Unboxing assumes every map holds a non-null Boolean under "isChoose"; a missing key
		// throws a NullPointerException here.
		boolean isChoose =(Boolean)date.get(position).get("isChoose");
		viewHolder.sportText.setText(CityName);
		// Both branches set a color, so a recycled cell never keeps the previous city's highlight.
		if (isChoose) {
			viewHolder.sportText.setTextColor(context
					.getResources().getColor(R.color.title_bar_color));

		} else {
			viewHolder.sportText.setTextColor(context
					.getResources().getColor(R.color.content_text_color));
		}
	   System.out.println("<<<<<<<<city"+isChoose);
		return convertView;
	}

	class ViewHolder {
		public TextView sportText;
	}

}
