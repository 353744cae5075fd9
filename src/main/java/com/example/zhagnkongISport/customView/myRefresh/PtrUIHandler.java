package com.example.zhagnkongISport.customView.myRefresh;

/** Told how far the header is pulled out and when a refresh begins and ends. */
public interface PtrUIHandler {

    /** percent: pulled distance / header height (1 = far enough to refresh). */
    void onUIPositionChange(PtrFrameLayout frame, float percent);

    /**
     * Fires once per refresh, even when several starts are asked for.
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * Fires only when a refresh was running.
     */
    void onUIRefreshComplete(PtrFrameLayout frame);
}
