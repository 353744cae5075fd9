/*
 * Feeds a list of strings to an AdapterView, one inflated row per string, reusing rows the list
 * hands back.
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

/**
 * Rows of a drop-down list of choices; each row is a TextView with id item.
 */
public class ListPopupWindowAdapter extends BaseAdapter {

	private ArrayList<String> items;
	private LayoutInflater mInflater;

	public ListPopupWindowAdapter(ArrayList<String> items, Context context) {
		this.items = items;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent but without attaching gives the row the parent's layout
			// params; the list attaches the row itself.
			convertView = mInflater.inflate(R.layout.list_popup_window_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item)).setText(items.get(position));
		return convertView;
	}
}
