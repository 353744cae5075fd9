package com.example.zhagnkongISport.customView.myRefresh;

import android.view.View;

public interface PtrHandler {

    /** Whether a downward drag may pull the header out now. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * Called once per refresh, after the UI handlers; end it with frame.refreshComplete().
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
