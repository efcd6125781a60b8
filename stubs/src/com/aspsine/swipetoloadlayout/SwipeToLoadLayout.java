// Stand-in for the SwipeToLoadLayout library: pull down to refresh, pull up to load more around the swipe_target child.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SwipeToLoadLayout extends FrameLayout {
    private final int touchSlop;
    private View target;
    private TextView header, footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loadingMore, loadMoreEnabled = true, dragged;
    private float downY;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        target = findViewById(getResources().getIdentifier("swipe_target", "id", getContext().getPackageName()));
        if (target == null) target = getChildAt(0);
        header = indicator("刷新中…", Gravity.TOP);
        footer = indicator("加载中…", Gravity.BOTTOM);
    }

    private TextView indicator(String text, int gravity) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setVisibility(GONE);
        addView(t, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
        return t;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return drag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        drag(e);
        return true;
    }

    private boolean drag(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            dragged = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !dragged && !refreshing && !loadingMore) {
            float dy = e.getY() - downY;
            if (dy > touchSlop && !target.canScrollVertically(-1)) {
                dragged = true;
                setRefreshing(true);
            } else if (-dy > touchSlop && loadMoreEnabled && !target.canScrollVertically(1)) {
                dragged = true;
                setLoadingMore(true);
            }
        }
        return dragged;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        // Calls onRefresh at once inside the setter, unlike the library, which first animates the
        // header into place and calls the listener when that ends.
        if (refreshing && refreshListener != null) refreshListener.onRefresh();
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore && loadMoreEnabled;
        footer.setVisibility(this.loadingMore ? VISIBLE : GONE);
        // The load-more listener likewise runs at once, with no footer animation first as in the
        // library.
        if (this.loadingMore && loadMoreListener != null) loadMoreListener.onLoadMore();
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }
}
