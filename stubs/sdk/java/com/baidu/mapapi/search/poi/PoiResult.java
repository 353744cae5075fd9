// Stand-in for Baidu's POI search (replaces Baidu's search server).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> pois;

    PoiResult(ERRORNO error, List<PoiInfo> pois) {
        this.error = error;
        this.pois = pois;
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    /** The stand-in never finds a keyword ambiguous, so it suggests no city. */
    public List<CityInfo> getSuggestCityList() {
        return Collections.emptyList();
    }
}
