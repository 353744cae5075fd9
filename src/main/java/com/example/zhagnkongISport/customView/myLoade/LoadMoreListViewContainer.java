package com.example.zhagnkongISport.customView.myLoade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Wraps the ListView given as its child in XML. When scrolling brings the list's last row into view, it asks
 * the LoadMoreHandler for more, once, until loadMoreFinish is called; it stops after the last page.
 */
public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {

    private ListView mListView;
    private TextView mFooterText;
    private LoadMoreHandler mHandler;
    private boolean mLoading;
    /**
     * Starts true so the first scroll to the end can load; only loadMoreFinish changes it.
     */
    private boolean mHasMore = true;
    /**
     * Whether the previous onScroll was at the end; a load fires only on the change from false to
     * true.
     */
    private boolean mAtEnd;
    private int mPage; // the page last given: 1 unless it answered a load-more

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child must be a ListView, or this cast fails.
        mListView = (ListView) getChildAt(0);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // headers and footers alone are no rows to reach; a list that fits on screen is
                // not scrolled to its end, so it asks for nothing
                int rows = total - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount();
                boolean atEnd = rows > 0 && first + visible >= total && view.canScrollVertically(-1);
                // Lingering at the end while onScroll repeats asks only once.
                if (atEnd && !mAtEnd) {
                    loadMore();
                }
                mAtEnd = atEnd;
            }
        });
    }

    /** Adds the footer row that shows the loading / empty / no-more state. */
    public void useDefaultHeader() {
        FrameLayout footer = new FrameLayout(getContext());
        mFooterText = new TextView(getContext());
        mFooterText.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterText.setPadding(0, pad, 0, pad);
        mFooterText.setVisibility(View.GONE);
        footer.addView(mFooterText, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mListView.addFooterView(footer, null, false);
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mHandler = handler;
    }

    /** pageCount is the server's count of pages; 0 means an empty result with no more pages. */
    public void loadMoreFinish(int pageCount, boolean hasMore) {
        // A finish during a load answers a load-more and moves on one page; any other finish is a
        // first load and resets to page 1. With pageCount 3, hasMore holds after pages 1 and 2 and
        // turns false after page 3.
        mPage = mLoading ? mPage + 1 : 1;
        // pageCount 0 marks the result empty and, as mPage < 0 fails, ends paging.
        loadMoreFinish(pageCount == 0, hasMore && mPage < pageCount);
    }

    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoading = false;
        mHasMore = hasMore;
        // "Empty" is shown only when the list has no rows besides headers and footers.
        if (emptyResult && (mListView.getAdapter() == null || mListView.getAdapter().getCount()
                == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount())) {
            showFooter("暂无数据");
        } else if (!hasMore) {
            showFooter("没有更多");
        } else {
            showFooter(null);
        }
    }

    private void loadMore() {
        // One load at a time, and none after the last page.
        if (mLoading || !mHasMore || mHandler == null) {
            return;
        }
        // Set before the call so a handler that finishes at once counts as a load-more.
        mLoading = true;
        showFooter("加载中...");
        mHandler.onLoadMore(this);
    }

    private void showFooter(String text) {
        // Without useDefaultHeader there is no footer; state is still kept.
        if (mFooterText == null) {
            return;
        }
        mFooterText.setText(text);
        mFooterText.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
