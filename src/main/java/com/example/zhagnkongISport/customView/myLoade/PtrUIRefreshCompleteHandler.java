package com.example.zhagnkongISport.customView.myLoade;

import com.example.zhagnkongISport.customView.myRefresh.PtrFrameLayout;
import com.example.zhagnkongISport.customView.myRefresh.PtrUIHandler;

/** A PtrUIHandler that only wants to hear when a refresh completes. */
public abstract class PtrUIRefreshCompleteHandler implements PtrUIHandler {

    /**
     * Empty so subclasses only implement onUIRefreshComplete.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, float percent) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }
}
