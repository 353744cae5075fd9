// Stand-in for the Baidu map SDK (replaces the map renderer).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.poi.PoiResult;

public class PoiOverlay {
    public PoiOverlay(BaiduMap baiduMap) {
    }

    public boolean onPoiClick(int index) {
        return false;
    }

    /** The app never gives a PoiOverlay any result. */
    public PoiResult getPoiResult() {
        return null;
    }
}
