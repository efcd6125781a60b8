// Stand-in for the SwipeToLoadLayout library: pull-up load-more callback.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
