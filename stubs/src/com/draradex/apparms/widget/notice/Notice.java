// Stand-in for the com.draradex.apparms UI library: an item shown by NoticeView.
package com.draradex.apparms.widget.notice;

public interface Notice {
    String getNoticeTitle();
}
