/*
 * Shows the user's stored sport tags in a grid. initView reads the "Tags" JSON array of ids from
 * local storage, turns the ids into names with GetTagUtil, and binds one map per name to the grid
 * through a SimpleAdapter. The back image finishes the activity, and onResume and onPause report
 * the page to Umeng analytics and JPush.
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

/**
 我的标签
 **/
public class MyTagActivity extends Activity {
    private GridView MyTagGride;
    private ImageView backBut;
    private SimpleAdapter simpleAdapter;
    /**
     * One map per tag under the key "tagName", the key the adapter binds to sport_text.
     */
    private ArrayList<HashMap<String,Object>> TagList = new ArrayList<HashMap<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_tag_activity);
        initView();
    }

    private void initView() {
        /**
         * 得到本地存储
         **/
        String Tag = LocalDataObj.GetUserLocalData("Tags");
        JSONArray Tags = JsonUtils.Str2JsonArray(Tag);
        // When Str2JsonArray gives null, TagList stays empty and the grid shows no cells.
        if(Tags!=null){
            int[] tags = new int[Tags.length()];
            for(int i=0;i<Tags.length();i++){
               try {
                    // An entry that is not an integer leaves 0 in that slot, the int array's
                    // default.
                    tags[i] = Tags.getInt(i);
               } catch (JSONException e) {
                    e.printStackTrace();
               }
           }
            ArrayList tagNames = new GetTagUtil().TagList(MyTagActivity.this,tags);
            // Each name becomes one grid cell, in list order.
            for(int i=0;i<tagNames.size();i++){
                HashMap<String,Object> hashMap = new HashMap<String,Object>();
                hashMap.put("tagName",tagNames.get(i));
                TagList.add(hashMap);
            }
        }
        backBut = (ImageView) findViewById(R.id.backBut);
        backBut.setOnClickListener(onClickListener);
        MyTagGride = (GridView) findViewById(R.id.my_tag_gride);
        simpleAdapter = new SimpleAdapter(this,TagList,R.layout.tag_girdview_item,new String[]{"tagName"},new int[]{R.id.sport_text});
        MyTagGride.setAdapter(simpleAdapter);

    }

    private View.OnClickListener onClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.backBut:
                    MyTagActivity.this.finish();
                    break;
                default:
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd under the same page name in onPause.
        MobclickAgent.onPageStart("MyTagScreen"); //统计页面
        MobclickAgent.onResume(MyTagActivity.this); // 统计时长
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd("MyTagScreen");
        MobclickAgent.onPause(this);
    }
}
