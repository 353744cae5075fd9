/*
 * Holds the column count and horizontal spacing that its asymmetric adapter reads when packing and
 * sizing rows, and tells that adapter to repack whenever either value changes. Any other adapter
 * is shown as in a plain ListView.
 */
package com.example.zhagnkongISport.customView.hotSportWaterFall.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A ListView whose AsymmetricGridViewAdapter packs items into rows of the requested columns. */
public class AsymmetricGridView extends ListView {

    /**
     * Two columns and no spacing until set.
     */
    private int mColumnCount = 2;
    private int mHorizontalSpacing;
    private AsymmetricGridViewAdapter<?> mGridAdapter;

    public AsymmetricGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only an AsymmetricGridViewAdapter is kept, so other adapters never get a repack call.
        mGridAdapter = adapter instanceof AsymmetricGridViewAdapter ? (AsymmetricGridViewAdapter<?>) adapter : null;
        super.setAdapter(adapter);
    }

    public void setRequestedColumnCount(int count) {
        // An unchanged value skips the repack.
        if (count != mColumnCount) {
            mColumnCount = count;
            relayRows();
        }
    }

    public int getRequestedColumnCount() {
        return mColumnCount;
    }

    public void setRequestedHorizontalSpacing(int spacing) {
        if (spacing != mHorizontalSpacing) {
            mHorizontalSpacing = spacing;
            relayRows();
        }
    }

    public int getRequestedHorizontalSpacing() {
        return mHorizontalSpacing;
    }

    private void relayRows() {
        if (mGridAdapter != null) {
            mGridAdapter.notifyDataSetChanged();
        }
    }
}
