/*
 * Each list row of the ListView is one strip of tiles built in getView. rows() splits the items
 * greedily into runs that fit the grid's column count and caches them until the count changes or
 * notifyDataSetChanged runs; getCount, getItem and getView all read through it.
 */
package com.example.zhagnkongISport.customView.hotSportWaterFall.library.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.example.zhagnkongISport.customView.hotSportWaterFall.library.model.AsymmetricItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Packs items, in order, into rows of the grid's column count by their column span. Each list row
 * is a horizontal strip; a tile is span columns wide and as tall as the row's largest row span.
 */
public abstract class AsymmetricGridViewAdapter<T extends AsymmetricItem> extends BaseAdapter {

    protected final Context context;
    private final AsymmetricGridView grid;
    private final List<T> items;
    /**
     * Half-open ranges into items; rows are contiguous and in item order.
     */
    private final List<int[]> rows = new ArrayList<int[]>(); // {first item, end item}
    private int rowsColumns = -1;

    public AsymmetricGridViewAdapter(Context context, AsymmetricGridView grid, List<T> items) {
        this.context = context;
        this.grid = grid;
        this.items = items;
    }

    /** Builds the tile view of one item. */
    protected abstract View getItemView(T item, ViewGroup parent);

    public void appendItems(List<T> newItems) {
        // Appends to the list given to the constructor, so the caller's list grows too.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Cleared before observers are told, so the list's next getCount rebuilds rows from the
        // new data.
        rowsColumns = -1;
        super.notifyDataSetChanged();
    }

    private List<int[]> rows() {
        int columns = grid.getRequestedColumnCount();
        if (rowsColumns != columns) {
            rows.clear();
            int start = 0;
            int used = 0;
            for (int i = 0; i < items.size(); i++) {
                // A span wider than the grid is cut to the column count, so that item fills one
                // row alone.
                int span = Math.min(items.get(i).getColumnSpan(), columns);
                // With 2 columns and spans 1, 2, 1, 1 the rows come out as item 0, item 1, then
                // items 2 and 3.
                if (used + span > columns) {
                    rows.add(new int[]{start, i});
                    start = i;
                    used = 0;
                }
                used += span;
            }
            // An empty item list produces no rows.
            if (start < items.size()) {
                rows.add(new int[]{start, items.size()});
            }
            rowsColumns = columns;
        }
        return rows;
    }

    @Override
    public int getCount() {
        return rows().size();
    }

    /** The items of one row. */
    @Override
    public Object getItem(int position) {
        int[] row = rows().get(position);
        return items.subList(row[0], row[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int columns = grid.getRequestedColumnCount();
        int spacing = grid.getRequestedHorizontalSpacing();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (width <= 0) {
            // Before the parent is laid out its width is 0, so the screen width is used instead.
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        // Width 1000, 3 columns and spacing 10 give units of 326; a tile of span 2 is then 662
        // wide.
        int unit = (width - (columns - 1) * spacing) / columns;
        int[] row = rows().get(position);
        int rowSpan = 1;
        for (int i = row[0]; i < row[1]; i++) {
            rowSpan = Math.max(rowSpan, items.get(i).getRowSpan());
        }
        LinearLayout strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = row[0]; i < row[1]; i++) {
            int span = Math.min(items.get(i).getColumnSpan(), columns);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    span * unit + (span - 1) * spacing, rowSpan * unit);
            lp.leftMargin = i == row[0] ? 0 : spacing;
            strip.addView(getItemView(items.get(i), strip), lp);
        }
        return strip;
    }
}
