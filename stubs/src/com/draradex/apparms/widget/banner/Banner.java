// Stand-in for the com.draradex.apparms UI library: an item shown by HomeBanner.
package com.draradex.apparms.widget.banner;

public interface Banner {
    String getImageUrl();
}
