/*
 * Describes one place found by a search: name, distance, address, picture, map coordinates and
 * place id. Fields have package access and plain getters and setters, and the class is
 * Serializable.
 */
package com.example.zhagnkongISport.util.SearchPlaceBean;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class SearchPlaceBean implements Serializable
{
    String PlaceName;   //地点名称
    /**
     * A double whose unit is not fixed by this class.
     */
    double Distance;      //距离
    String Adress;      //地点地址
    String HeadPic;     //地点头像
    /**
     * Uses the Baidu map SDK's LatLng type; serializing a bean with a non-null latLng requires
     * that LatLng object to be serializable as well.
     */
    LatLng latLng;      //地点坐标
    String poiUid;//地点id

    public String getPoiUid() {
        return poiUid;
    }

    public void setPoiUid(String poiUid) {
        this.poiUid = poiUid;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getHeadPic() {
        return HeadPic;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public String getAdress() {
        return Adress;
    }

    public void setAdress(String adress) {
        Adress = adress;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }
}
