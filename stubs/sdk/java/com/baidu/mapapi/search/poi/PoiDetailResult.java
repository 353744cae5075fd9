// Stand-in for Baidu's POI search (replaces Baidu's search server).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    /** The app never issues a detail search, so no detail result is ever made. */
    public String getDetailUrl() {
        return null;
    }
}
