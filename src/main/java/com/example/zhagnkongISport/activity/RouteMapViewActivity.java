/*
 * Marks the place given by the "lat" and "lng" extras on a map, shows the phone's position from
 * MyApplication as the my-location point, and centers the view on the place.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.example.zhagnkongISport.MyApplication;
import com.example.zhagnkongISport.R;

/**
 * 路线: the place at the "lat"/"lng" extras and the phone's own position on one map.
 */
public class RouteMapViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_map_view_activity);
		findViewById(R.id.backBut).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing extra defaults to 0, which puts the marker at latitude 0, longitude 0.
		LatLng place = new LatLng(getIntent().getDoubleExtra("lat", 0),
				getIntent().getDoubleExtra("lng", 0));
		BaiduMap baiduMap = ((MapView) findViewById(R.id.bmapView)).getMap();
		baiduMap.addOverlay(new MarkerOptions().position(place)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_loc)));
		// The my-location layer is enabled so the position set next is drawn.
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setMyLocationData(new MyLocationData.Builder()
				.latitude(MyApplication.GetInstance().getLatitude())
				.longitude(MyApplication.GetInstance().getLongitude()).build());
		// The camera centers on the marked place, not on the phone's position.
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(place));
	}
}
