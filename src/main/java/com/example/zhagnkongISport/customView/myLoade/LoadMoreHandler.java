/*
 * Callback that a LoadMoreContainer calls to ask for the next page.
 */
package com.example.zhagnkongISport.customView.myLoade;

public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
