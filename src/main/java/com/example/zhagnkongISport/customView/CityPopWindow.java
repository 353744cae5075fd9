/*
 * Shows a full-screen city picker below a given view and reports the choice. The popup is built on
 * the first showWindow, which fills the grid with the two fixed entries at once and then asks the
 * server for the rest; the listener redraws the grid with each reply while a progress dialog
 * waits. A tap writes the name into the TextView, closes the popup and posts the name to the
 * handler; closing also unselects the LinearLayout and resets the TextView's colour.
 */
package com.example.zhagnkongISport.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.adapter.ChooseCityAdapter;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.DataAccessFactory;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A drop-down grid of cities: "全部城市", "本地", then the cities the server knows
 * (Get_Local_City_List, reply Result = [{"Name": city}, ...]). The picked name is written into the
 * given TextView and sent to the caller's handler as what 2 with "city".
 */
public class CityPopWindow extends PopupWindow {

    /**
     * The what value of the message posted on a pick; the receiving handler tells it apart from
     * its other messages by this number.
     */
    public static final int GET_SCREEN_CITY = 2;
    private Context context;
    private PopupWindow popupWindow;
    private View BlackView;
    private GridView gridView;
    private ChooseCityAdapter adapter;
    /**
     * Rows for ChooseCityAdapter: each map holds "Name" and a boolean "isChoose" that marks the
     * current city.
     */
    private ArrayList<HashMap<String, Object>> cities = new ArrayList<HashMap<String, Object>>();
    /**
     * The city shown as chosen; each name is compared with it when rows are built.
     */
    private String CityName;
    private DataAccessFactory DAF = new DataAccessFactory();
    private CustomProgressDialog progressDialog;
    private LinearLayout linearLayout;
    private TextView textView;
    private Handler mHandler;

    public CityPopWindow(View parent, Context context, LinearLayout linearLayout, TextView textView, Handler handler) {
        this.context = context;
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.mHandler = handler;
    }

    public void showWindow(View parent, final Context context, String cityName) {
        CityName = cityName;
        // Only the first call builds the popup and starts a request; later calls reuse the grid
        // and its rows as they are.
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.city_and_tag_layout, null);
            gridView = (GridView) view.findViewById(R.id.choose_tag_gridview);
            BlackView = view.findViewById(R.id.BlackView);
            int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            popupWindow = new PopupWindow(view, width, height);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            // The fixed entries show at once so the grid is not empty while the request runs.
            showCities(null);
            RequestCity();
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops the popup 2 dp below parent, rounded: at density 1.5 that is 3.5, cast to 3
        // pixels.
        popupWindow.showAsDropDown(parent, 0, (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f));
        gridView.setOnItemClickListener(onItemClickListener);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                linearLayout.setSelected(false);
                textView.setTextColor(context.getResources().getColor(R.color.content_text_color));
            }
        });
        BlackView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch anywhere on BlackView closes the popup.
                popupWindow.dismiss();
                return false;
            }
        });
    }

    private void RequestCity() {
        // Kept in a field so the listener can close it once the server has answered.
        progressDialog = CustomProgressDialog.createDialog(context);
        progressDialog.setMessage("正在加载……");
        progressDialog.show();
        DAF.Get_Local_City_List(context, 0, "0", "Get_Local_City_List", "", loadDataListener);
    }

    /** Lists the two fixed entries, then the cities of reply (none while reply is null). */
    private void showCities(String reply) {
        // The list is rebuilt from scratch each time, so a later reply replaces the earlier rows
        // instead of adding to them.
        cities.clear();
        addCity(Constant.ALLCity);
        addCity(Constant.LOCAL);
        if (reply != null) {
            try {
                // A JSONException stops the loop; rows read before it stay and the grid is still
                // set.
                JSONArray jsonarray = JsonUtils.Str2Json(reply).getJSONArray("Result");
                for (int i = 0; i < jsonarray.length(); i++) {
                    addCity(jsonarray.getJSONObject(i).getString("Name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter = new ChooseCityAdapter(context, cities);
        gridView.setAdapter(adapter);
    }

    private void addCity(String name) {
        HashMap<String, Object> city = new HashMap<String, Object>();
        city.put("Name", name);
        city.put("isChoose", name.equals(CityName));
        cities.add(city);
    }

    /** Called with the stored reply first, if any, then with the server's. */
    private LoadDataListener loadDataListener = new LoadDataListener() {
        @Override
        public void loadComplete(String methodName, String params, M_Date param, boolean IsNewData) {
            // A reply with IsNewData false leaves the dialog up; a new reply or a null result
            // closes it, and clearing the field keeps it from being dismissed twice.
            if ((param == null || IsNewData) && progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (param != null) {
                showCities(param.getParams());
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes cities directly, since the adapter shows the rows in the same
            // order.
            String name = cities.get(position).get("Name").toString();
            textView.setText(name);
            popupWindow.dismiss();
            Message _msg = new Message();
            Bundle data = new Bundle();
            data.putString("city", name);
            _msg.setData(data);
            _msg.what = GET_SCREEN_CITY;
            mHandler.sendMessage(_msg);
        }
    };
}
