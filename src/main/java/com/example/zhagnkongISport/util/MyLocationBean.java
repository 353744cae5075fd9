/*
 * Holds one location string, set and read through plain accessors.
 */
package com.example.zhagnkongISport.util;

public class MyLocationBean {
	public String MyLocation;

	public String getMyLocation() {
		return MyLocation;
	}

	public void setMyLocation(String myLocation) {
		MyLocation = myLocation;
	}
}
