// Stand-in for Baidu's POI search (replaces Baidu's search server): a nearby search reads
// <stubs.dir>/pois.json, keeps the places whose name or tag holds the keyword within the radius
// (great-circle distance), nearest first, pages of 10, and answers on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {
    private static final int PAGE_SIZE = 10;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Releases the search: no result reaches its listener after this. */
    public void destroy() {
        listener = null;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final PoiResult result = search(option);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    private static PoiResult search(PoiNearbySearchOption option) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        final Map<PoiInfo, Double> distances = new HashMap<PoiInfo, Double>();
        try {
            File file = new File(System.getProperty("stubs.dir", "stubs"), "pois.json");
            JSONArray pois = new JSONArray(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            for (int i = 0; i < pois.length(); i++) {
                JSONObject o = pois.getJSONObject(i);
                if (!o.getString("name").contains(option.keyword) && !o.getString("tag").contains(option.keyword)) {
                    continue;
                }
                double d = distance(option.location, o.getDouble("lat"), o.getDouble("lng"));
                if (d > option.radius) {
                    continue;
                }
                PoiInfo poi = new PoiInfo();
                poi.uid = o.getString("uid");
                poi.name = o.getString("name");
                poi.address = o.getString("address");
                poi.location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
                found.add(poi);
                distances.put(poi, d);
            }
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distances.get(a), distances.get(b));
            }
        });
        int from = Math.min(option.pageNum * PAGE_SIZE, found.size());
        List<PoiInfo> page = new ArrayList<PoiInfo>(found.subList(from, Math.min(from + PAGE_SIZE, found.size())));
        return new PoiResult(page.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR, page);
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng from, double lat, double lng) {
        double p1 = Math.toRadians(from.latitude), p2 = Math.toRadians(lat);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng - from.longitude) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
