// Stand-in for Baidu's POI search (replaces Baidu's search server).
package com.baidu.mapapi.search.poi;

public enum PoiSortType { comprehensive, distance_from_near_to_far }
