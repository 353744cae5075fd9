package com.example.zhagnkongISport.customView.myLoade;

/** A view that asks its LoadMoreHandler for the next page. */
public interface LoadMoreContainer {
}
