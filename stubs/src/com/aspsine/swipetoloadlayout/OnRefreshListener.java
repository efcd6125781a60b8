// Stand-in for the SwipeToLoadLayout library: pull-down refresh callback.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
