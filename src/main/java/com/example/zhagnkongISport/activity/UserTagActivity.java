/*
 * Shows two tag grids for another user: the tags that user shares with the signed-in user, and
 * that user's full tag list. initData takes the other user's ids from the "otherTagIds" intent
 * extra and the local user's ids from the JSON text stored under "Tags". It intersects the two,
 * turns both id arrays into display names through GetTagUtil.TagList, and binds each list to its
 * grid with a SimpleAdapter. initView has to run first because initData sets adapters on the grids
 * it finds.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import cn.jpush.android.api.JPushInterface;

import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.util.GetTagUtil.GetTagUtil;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class UserTagActivity extends Activity {
	private ImageView backBut;
	private SimpleAdapter simpleAdapter;
	private GridView equal_tag_gride, user_tag_gride;
	private ArrayList<HashMap<String, Object>> equal_tagList = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> other_tagList = new ArrayList<HashMap<String, Object>>();
	private int[] otherTagIds,LocalTag = new int[0],equTag;// 本地没有标签时为空数组
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_tag_activity);
		initView();
		initData();
	}

	public void initView() {
		equal_tag_gride = (GridView) findViewById(R.id.equal_tag_gride);
		user_tag_gride = (GridView) findViewById(R.id.user_tag_gride);
		backBut = (ImageView) findViewById(R.id.backBut);
		backBut.setOnClickListener(onClickListener);
	}

	public void initData() {
		otherTagIds = getIntent().getIntArrayExtra("otherTagIds");
		if (otherTagIds == null) {// 对方资料尚未加载时没有标签
			otherTagIds = new int[0];
		}
		// "Tags" holds JSON array text such as "[3,7]"; each element is read as an int, and one
		// that fails to parse leaves its slot at 0.
		String Tag = LocalDataObj.GetUserLocalData("Tags");
		JSONArray Tags = JsonUtils.Str2JsonArray(Tag);
		if(!"".equals(Tags) && Tags != null){
			LocalTag = new int[Tags.length()];
			for (int i = 0; i < Tags.length(); i++) {
				try {
					LocalTag[i] = Tags.getInt(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// equTag gets the length of the shorter array. Slot i keeps that array's id when it also
		// appears in the other array and stays 0 otherwise. Example: other {2,5,9} and local
		// {5,7,9,11} take this branch and give {0,5,9}. Equal lengths also take this branch.
		if (LocalTag.length >= otherTagIds.length) {
			equTag = new int[otherTagIds.length];
			for (int i = 0; i < otherTagIds.length; i++) {
				for (int j = 0; j < LocalTag.length; j++) {
					if (otherTagIds[i] == LocalTag[j]) {
						equTag[i] = otherTagIds[i];
					}
				}
			}
		} else {
			equTag = new int[LocalTag.length];
			for (int i = 0; i < LocalTag.length; i++) {
				for (int j = 0; j < otherTagIds.length; j++) {
					if(LocalTag[i]== otherTagIds[j]){
						equTag[i] = LocalTag[i];
					}
				}
			}
		}
		GetTagUtil util = new GetTagUtil();
		ArrayList<String> TagList = util.TagList(this,equTag);
		for (int i = 0; i < TagList.size(); i++) {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("tagName", TagList.get(i));
			equal_tagList.add(hashMap);
		}
		// Each row map has one key, "tagName", bound to the sport_text view of tag_girdview_item.
		simpleAdapter = new SimpleAdapter(UserTagActivity.this,equal_tagList,R.layout.tag_girdview_item, new String[] { "tagName" },new int[] { R.id.sport_text });
				
		equal_tag_gride.setAdapter(simpleAdapter);
		// 他的标签
		GetTagUtil util2 = new GetTagUtil();
		ArrayList<String> TagList1 = util2
				.TagList(this,otherTagIds);
		for (int i = 0; i < TagList1.size(); i++) {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("tagName", TagList1.get(i));
			other_tagList.add(hashMap);
		}
		// The simpleAdapter field is reused; the first grid keeps the adapter already set on it.
		simpleAdapter = new SimpleAdapter(UserTagActivity.this,other_tagList,R.layout.tag_girdview_item, new String[] { "tagName" },new int[] { R.id.sport_text });
		user_tag_gride.setAdapter(simpleAdapter);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("UserTagScreen"); 
	    MobclickAgent.onResume(this);  
	    JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    JPushInterface.onPause(this);
	    MobclickAgent.onPageEnd("UserTagScreen");
	    MobclickAgent.onPause(this);
	  
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backBut:
				finish();
				break;
			}
		}
	};
}
