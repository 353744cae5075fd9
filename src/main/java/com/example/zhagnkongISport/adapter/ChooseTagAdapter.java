/*
 * Uses the same cell binding as the city chooser, but is backed by TagBean objects. Each cell
 * shows the tag title and gets the title-bar color when the bean reports it as chosen, or the
 * content color otherwise. Cells inflate from the same layout and are reused through a ViewHolder
 * stored in the view tag.
 */
package com.example.zhagnkongISport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.util.TagBean;

import java.util.ArrayList;

public class ChooseTagAdapter extends BaseAdapter {

	ArrayList<TagBean> date = new ArrayList<TagBean>();
	private Context context;
	private LayoutInflater mInflater;

	public ChooseTagAdapter(Context context, ArrayList<TagBean> date) {
		this.context = context;
		this.date = date;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A null list counts as empty, so the host view shows no cells instead of failing.
		return date == null ? 0 : date.size();
	}

	public TagBean getItem(int position) {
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
		TagBean tagBean = getItem(position);
		String TagName = tagBean.getTitle();
		boolean IsChoose = tagBean.isChoose();

		viewHolder.sportText.setText(TagName);
		// The color is set on both paths because a reused cell still carries the previous tag's
		// color.
		if (IsChoose) {
			viewHolder.sportText.setTextColor(context
					.getResources().getColor(R.color.title_bar_color));

		} else {
			viewHolder.sportText.setTextColor(context
					.getResources().getColor(R.color.content_text_color));
		}

		return convertView;
	}

	class ViewHolder {
		public TextView sportText;
	}

}
