// Stand-in for the Baidu map SDK (replaces the map renderer).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
