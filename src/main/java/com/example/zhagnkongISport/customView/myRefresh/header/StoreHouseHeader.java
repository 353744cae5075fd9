/*
 * Draws a figure made of line segments read from a string array resource, and animates it from
 * pull-to-refresh callbacks. initWithStringArray converts the segments to px and records their
 * extent, which sets the measured height. While the user pulls, onUIPositionChange reveals
 * segments in list order in proportion to the pull. onUIRefreshBegin starts a self-reposting
 * Runnable that highlights one segment per step, and onUIRefreshComplete stops it. All timing runs
 * through postDelayed on this view.
 */
package com.example.zhagnkongISport.customView.myRefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.example.zhagnkongISport.customView.myRefresh.PtrFrameLayout;
import com.example.zhagnkongISport.customView.myRefresh.PtrUIHandler;
import com.example.zhagnkongISport.customView.myRefresh.utils.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * Refresh header drawing a logo of line segments. While pulling, segments appear in turn as the
 * pull nears the refresh point; while refreshing, a highlight runs along them.
 */
public class StoreHouseHeader extends View implements PtrUIHandler {

    private static final int COLOR_LINE = 0xFF888888;
    private static final int COLOR_HIGHLIGHT = 0xFFFF8800;
    private static final int STEP_MS = 60;

    private final List<float[]> mLines = new ArrayList<float[]>(); // x1,y1,x2,y2 in px
    private float mDrawWidth;
    private float mDrawHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;
    private boolean mLoading;
    /**
     * This only grows while loading; drawing uses it modulo the segment count.
     */
    private int mHighlight;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (!mLoading) {
                return;
            }
            mHighlight++;
            invalidate();
            // The Runnable posts itself again, so the loop ends only when mLoading turns false or
            // removeCallbacks drops the pending post.
            postDelayed(this, STEP_MS);
        }
    };

    public StoreHouseHeader(Context context) {
        super(context);
        mPaint.setStrokeWidth(LocalDisplay.dp2px(2));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Each item is "x1,y1,x2,y2", in dp. */
    public void initWithStringArray(int id) {
        mLines.clear();
        mDrawWidth = 0;
        mDrawHeight = 0;
        float density = getResources().getDisplayMetrics().density;
        for (String item : getResources().getStringArray(id)) {
            // Each item needs at least four comma-separated numbers: fewer throws an exception,
            // and any extra values are ignored.
            String[] parts = item.split(",");
            float[] line = new float[4];
            for (int i = 0; i < 4; i++) {
                line[i] = Float.parseFloat(parts[i].trim()) * density;
            }
            // Only maxima are kept, so any part of the figure left of or above zero is not counted
            // in the size.
            mDrawWidth = Math.max(mDrawWidth, Math.max(line[0], line[2]));
            mDrawHeight = Math.max(mDrawHeight, Math.max(line[1], line[3]));
            mLines.add(line);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The stroke width is added so that round caps on the top and bottom lines are not
        // clipped; for example, a 40dp figure at density 2 with a 4px stroke gives 84px plus
        // padding.
        int height = getPaddingTop() + getPaddingBottom() + (int) mDrawHeight + (int) mPaint.getStrokeWidth();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mLines.size();
        if (n == 0) {
            return;
        }
        float dx = (getWidth() - mDrawWidth) / 2;
        // Half the stroke is added to the top offset so the cap of the topmost line stays inside
        // the view.
        float dy = getPaddingTop() + mPaint.getStrokeWidth() / 2;
        // With 10 segments, a pull of 0.25 shows ceil(2.5) = 3 of them; from 1.0 on, all 10 are
        // shown.
        int shown = mLoading ? n : (int) Math.ceil(Math.min(mProgress, 1f) * n);
        for (int i = 0; i < shown; i++) {
            float[] l = mLines.get(i);
            // The highlight wraps around the segments: step 12 with 10 segments highlights segment
            // 2.
            mPaint.setColor(mLoading && i == mHighlight % n ? COLOR_HIGHLIGHT : COLOR_LINE);
            canvas.drawLine(dx + l[0], dy + l[1], dx + l[2], dy + l[3], mPaint);
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, float percent) {
        mProgress = percent;
        invalidate();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // The guard stops a second begin from posting a second Runnable, which would double the
        // highlight speed.
        if (!mLoading) {
            mLoading = true;
            mHighlight = 0;
            postDelayed(mStep, STEP_MS);
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mLoading = false;
        // Removing the pending post stops the loop at once; the redraw then shows segments
        // according to the last progress value.
        removeCallbacks(mStep);
        invalidate();
    }
}
