// Stand-in for Baidu's POI search (replaces Baidu's search server).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/**
 * There is no pageCapacity setter here, unlike the real option, so the page size can't be chosen.
 */
public class PoiNearbySearchOption {
    LatLng location;
    String keyword;
    int radius;
    PoiSortType sortType;
    int pageNum; // 0-based

    public PoiNearbySearchOption location(LatLng location) { this.location = location; return this; }
    public PoiNearbySearchOption keyword(String keyword) { this.keyword = keyword; return this; }
    public PoiNearbySearchOption radius(int radius) { this.radius = radius; return this; }
    public PoiNearbySearchOption sortType(PoiSortType sortType) { this.sortType = sortType; return this; }
    public PoiNearbySearchOption pageNum(int pageNum) { this.pageNum = pageNum; return this; }
}
