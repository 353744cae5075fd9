package com.example.zhagnkongISport.customView.myRefresh;

import android.view.View;

/**
 * Subclasses supply onRefreshBegin; a pull is allowed whenever the content is at its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /** True when the content is at its top, so it cannot scroll up any more. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
