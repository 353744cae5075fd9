// Stand-in for Baidu's search SDK (replaces Baidu's search server); the app never issues this search, so it exists as a type only.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
    }

    public void destroy() {
    }
}
