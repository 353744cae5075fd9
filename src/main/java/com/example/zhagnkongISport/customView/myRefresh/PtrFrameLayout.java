/*
 * Moves one content child and one header together by a single vertical offset. dispatchTouchEvent
 * decides on each move whether the gesture belongs to the children or to the pull, and asks the
 * PtrHandler only before a pull has begun. moveTo shifts both views and reports the pulled
 * distance over the header height to every PtrUIHandler. On lift, release either springs back or
 * calls startRefresh, which opens the header and then notifies the UI handlers and the PtrHandler.
 * refreshComplete notifies the UI handlers and animates the header closed. Until the header has a
 * measured height, a pull can never start a refresh.
 */
package com.example.zhagnkongISport.customView.myRefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull to refresh: holds one content child (from XML) and a header view set in code above it.
 * Dragging down content that is at its top pulls both down; releasing past the header's height
 * starts a refresh, which holds the header open until refreshComplete().
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * The finger's movement is divided by this, so a 170px drag pulls the content 100px.
     */
    private static final float RESISTANCE = 1.7f;
    private static final int DURATION_OPEN = 200;

    private View mContent;
    private View mHeader;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<PtrUIHandler>();
    /**
     * Time in ms of the closing animation after refreshComplete; setDurationToCloseHeader changes
     * it.
     */
    private int mDurationToCloseHeader = 1000;

    private float mPos;      // how far content is pulled down, in px
    private int mOffset;     // mPos as laid out
    private float mLastY;
    /**
     * True while the current gesture moves the frame instead of reaching the children; every
     * ACTION_DOWN resets it.
     */
    private boolean mPulling;
    private boolean mRefreshing;
    /**
     * At most one animation runs at a time: animateTo and the start of a new pull both cancel the
     * running one first.
     */
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
    }

    public void setHeaderView(View header) {
        // Removing the old header keeps a single header child, which is the one view onLayout
        // places above the content.
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.add(handler);
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    /** Opens the header and starts a refresh now; atOnce jumps open instead of animating. */
    public void autoRefresh(boolean atOnce) {
        startRefresh(atOnce);
    }

    /** Ends the running refresh and closes the header; does nothing when none runs. */
    public void refreshComplete() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshComplete(this);
        }
        // If the finger is still down, the header stays where the finger holds it, and release
        // decides where it goes on lift.
        if (!mPulling) {
            animateTo(0, mDurationToCloseHeader);
        }
    }

    private int headerHeight() {
        // This is 0 before a header is set or measured, which blocks refresh by pulling and makes
        // the reported progress 0.
        return mHeader == null ? 0 : mHeader.getMeasuredHeight();
    }

    private void startRefresh(boolean atOnce) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        // The opening animation starts before any handler is called, so a handler that calls
        // refreshComplete straight away cancels it and closes the header.
        animateTo(headerHeight(), atOnce ? 0 : DURATION_OPEN);
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void animateTo(float to, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // A zero duration, or a target equal to the current position, jumps there directly and
        // leaves no animator behind.
        if (duration <= 0 || to == mPos) {
            moveTo(to);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mPos, to);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void moveTo(float pos) {
        mPos = pos;
        // Truncation leaves the fraction in mPos, so slow drags add up: three steps of 0.4px move
        // the views 1px on the third step (1.2 becomes 1).
        int offset = (int) pos;
        int delta = offset - mOffset;
        mOffset = offset;
        if (delta != 0) {
            // offsetTopAndBottom moves the views without a layout pass; onLayout adds mOffset, so
            // a later layout keeps the same position.
            if (mContent != null) mContent.offsetTopAndBottom(delta);
            if (mHeader != null) mHeader.offsetTopAndBottom(delta);
            invalidate();
        }
        int h = headerHeight();
        for (PtrUIHandler handler : mUIHandlers) {
            // For example, 150px pulled under a 100px header reports 1.5.
            handler.onUIPositionChange(this, h > 0 ? pos / h : 0);
        }
    }

    private void release() {
        int h = headerHeight();
        // A pull made during a refresh springs back to the open header, not to closed.
        if (mRefreshing) {
            animateTo(h, DURATION_OPEN);
        } else if (h > 0 && mPos >= h) {
            startRefresh(false);
        } else {
            animateTo(0, DURATION_OPEN);
        }
    }

    private void sendToChildren(MotionEvent e, int action) {
        // The event is copied so that the caller's event keeps its original action.
        MotionEvent copy = MotionEvent.obtain(e);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mContent == null || !isEnabled()) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                mPulling = false;
                // The children always receive the down event, so taps and scrolling still work;
                // returning true keeps the rest of the gesture coming to this view.
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                // A pull begins when the frame is already offset, or on a downward move that the
                // PtrHandler allows, such as content resting at its top.
                if (!mPulling && (mPos > 0 || (dy > 0 && mPtrHandler != null
                        && mPtrHandler.checkCanDoRefresh(this, mContent, mHeader)))) {
                    mPulling = true;
                    if (mAnimator != null) {
                        mAnimator.cancel();
                        mAnimator = null;
                    }
                    // The cancel ends the children's gesture, so the content neither scrolls nor
                    // clicks while the frame is being pulled.
                    sendToChildren(e, MotionEvent.ACTION_CANCEL);
                }
                if (!mPulling) {
                    return super.dispatchTouchEvent(e);
                }
                // The drag is damped by RESISTANCE and clamped at 0, so the content never rises
                // above its resting place.
                moveTo(Math.max(0, mPos + dy / RESISTANCE));
                if (mPos == 0 && dy < 0) {
                    // pushed back to the top: the content scrolls again from here
                    mPulling = false;
                    // The children were cancelled when the pull began, so a new down event lets
                    // them start a fresh gesture from this point.
                    sendToChildren(e, MotionEvent.ACTION_DOWN);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    release();
                    return true;
                }
                return super.dispatchTouchEvent(e);
            default:
                // Other actions, such as extra pointers, are swallowed while a pull is in
                // progress.
                return mPulling || super.dispatchTouchEvent(e);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is measured with the frame's own specs, so the header's WRAP_CONTENT
            // height comes from its content.
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        if (mHeader != null) {
            int h = mHeader.getMeasuredHeight();
            // The header ends exactly at the content's top edge, which at rest puts it above the
            // frame's visible area.
            mHeader.layout(left, top - h, left + mHeader.getMeasuredWidth(), top);
        }
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
    }
}
