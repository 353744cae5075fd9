package com.example.zhagnkongISport.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The recommend tab's list (its header holds the course pager and the coach row).
 */
public class CustomListView extends ListView {

	/**
	 * Built from layout XML; it adds nothing to ListView.
	 */
	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
