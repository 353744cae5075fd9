/*
 * Immutable tile for the asymmetric grid: it keeps the column and row spans that the grid reads
 * through AsymmetricItem, plus the image address, caption and page address that DefaultListAdapter
 * shows and opens.
 */
package com.example.zhagnkongISport.customView.hotSportWaterFall.model;

import com.example.zhagnkongISport.customView.hotSportWaterFall.library.model.AsymmetricItem;

/** One hot-sport tile. */
public class DemoItem implements AsymmetricItem {

    private final int columnSpan;
    private final int rowSpan;
    private final String imageUrl;
    private final String title;
    private final String visitUrl;

    /** position is the item's running number; the grid places items by list order. */
    public DemoItem(int columnSpan, int rowSpan, int position, String imageUrl, String title, String visitUrl) {
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
        this.imageUrl = imageUrl;
        this.title = title;
        this.visitUrl = visitUrl;
    }

    /**
     * Both spans are returned exactly as passed in, with no range check, so the grid receives
     * whatever the caller gave.
     */
    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVisitUrl() {
        return visitUrl;
    }
}
