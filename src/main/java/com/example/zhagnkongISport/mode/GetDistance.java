package com.example.zhagnkongISport.mode;

/**
 * Distance between two points given as longitude then latitude, along the earth's surface.
 */
public class GetDistance {

	/**
	 * Mean earth radius in metres.
	 */
	private static final double EARTH_RADIUS = 6371000;

	/** The distance as shown in lists: "850米", "2.345千米", or ">500千米" from 500 km on. */
	public static String GetDistance(double lng1, double lat1, double lng2, double lat2) {
		double distance = GetDistanceLength(lng1, lat1, lng2, lat2);
		// Exactly 1000 m still reads "1000米"; above that, kilometres with every digit, e.g. 2345 m
		// gives "2.345千米".
		if (distance > 1000) {
			if (distance / 1000 >= 500) {
				return ">500千米";
			}
			return distance / 1000 + "千米";
		}
		return (long) distance + "米";
	}

	/** The distance in whole metres. */
	public static double GetDistanceLength(double lng1, double lat1, double lng2, double lat2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = Math.sin((radLat2 - radLat1) / 2);
		double b = Math.sin(Math.toRadians(lng2 - lng1) / 2);
		double h = a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b;
		// Haversine; min(1, ...) keeps the asin argument in range despite rounding.
		return Math.round(2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
	}
}
