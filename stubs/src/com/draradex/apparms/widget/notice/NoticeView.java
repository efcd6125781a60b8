// Stand-in for the com.draradex.apparms UI library: a single-line text that cycles through notices every 3 seconds.
package com.draradex.apparms.widget.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import java.util.List;

public class NoticeView extends TextView {
    private List<? extends Notice> list;
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            index = (index + 1) % list.size();
            setText(list.get(index).getNoticeTitle());
            postDelayed(this, 3000);
        }
    };

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    public void setNoticeList(List<? extends Notice> notices) {
        removeCallbacks(next);
        list = notices;
        index = 0;
        if (notices.isEmpty()) return;
        setText(notices.get(0).getNoticeTitle());
        postDelayed(next, 3000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        if (list != null && !list.isEmpty()) postDelayed(next, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
