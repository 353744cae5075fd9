/*
 * Pages a prepared list of views in a ViewPager and pairs each page with the recommended-course
 * record at the same index. Tapping a page first reports a read of that course through the
 * data-access factory, then opens the web view on the course's visit URL. The page count comes
 * from the view list alone, so the record list must be at least as long as the view list.
 */
package com.example.zhagnkongISport.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.zhagnkongISport.activity.WebViewActivity;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.RecommendCourseAndCoach.RecommendCourseMessage;

import java.util.ArrayList;

import org.json.JSONArray;

public class CourserViewPagerAdapter extends PagerAdapter {
	private ArrayList<View> views = null;
	private ArrayList<RecommendCourseMessage> date = new ArrayList<RecommendCourseMessage>();
	DataAccessFactory DAF = new DataAccessFactory();
	

	/**
	 * The read-count reply is ignored; the request is sent without acting on its result.
	 */
	private LoadDataListener updateReadCountListener = new LoadDataListener() {
		public void loadComplete(String MsgName, String ReturnResult,
				M_Date data, boolean NewData) {

		}
	};
	public CourserViewPagerAdapter(ArrayList<View> views,ArrayList<RecommendCourseMessage> date) {
		this.views = views;
		this.date = date;
	}

	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		((ViewPager) container).addView(views.get(position), 0);
		final Activity activity = (Activity)container.getContext();
		// The listener captures position and reads the record list at tap time, so a tap uses
		// whatever record sits at this page's index then.
		views.get(position).setOnClickListener(
		new View.OnClickListener() {
			
		@Override
		public void onClick(View view) {	
			// The read count is reported before the intent is built, so a failure in that call
			// stops the page from opening.
			UpdateReadCount(date.get(position).getId(),activity);
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("URL",date.get(position).getVisit_Url().toString());
			// A fixed marker value sent with the URL, the same for every page.
			intent.putExtra("Name", "RecommendFragment");
			activity.startActivity(intent);
		}
		});
		return views.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}
	
	//更新阅读人数
	private void UpdateReadCount(String id,Context context){
		// Wraps the single id in a JSON array, so id "42" becomes the string ["42"], which is sent
		// as the request parameters.
		JSONArray jsonArray  = new JSONArray();
		jsonArray.put(id);
		String params = jsonArray.toString();
		// The stored "uid" must parse as a long; a missing or non-numeric value throws
		// NumberFormatException.
		DAF.Update_Visit_Resource_ReadCount(context,Long.parseLong(LocalDataObj.GetUserLocalData("uid")), "Update_Visit_Resource_ReadCount", params, updateReadCountListener);
	}
}
