// Stand-in for the Baidu map SDK (replaces the map renderer).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /** The stand-in renderer needs no native engine or key check: nothing to set up. */
    public static void initialize(Context context) {
    }
}
