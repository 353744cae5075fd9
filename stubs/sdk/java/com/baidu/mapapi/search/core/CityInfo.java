// Stand-in for Baidu's POI search (replaces Baidu's search server).
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
}
