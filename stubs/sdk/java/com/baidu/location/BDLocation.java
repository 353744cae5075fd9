// Stand-in for Baidu's location SDK (replaces the device's position fix).
package com.baidu.location;

public class BDLocation {
    private final double latitude, longitude;
    private final float radius;
    private final String city, province, addrStr;

    /**
     * This constructor is package-private and the fields are final in this stub, while the real
     * BDLocation has a public constructor and setters.
     */
    BDLocation(double latitude, double longitude, float radius, String city, String province, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.province = province;
        this.addrStr = addrStr;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getRadius() { return radius; }
    public String getCity() { return city; }
    public String getProvince() { return province; }
    public String getAddrStr() { return addrStr; }
}
