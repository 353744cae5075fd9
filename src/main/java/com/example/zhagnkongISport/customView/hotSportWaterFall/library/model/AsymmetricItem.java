package com.example.zhagnkongISport.customView.hotSportWaterFall.library.model;

/** An item of AsymmetricGridView: how many columns and unit rows its tile takes. */
public interface AsymmetricItem {

    /**
     * The adapter cuts spans above the grid's column count down to that count.
     */
    int getColumnSpan();

    int getRowSpan();
}
