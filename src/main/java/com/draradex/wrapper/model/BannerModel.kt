/*
 * Adapts a single image URL to the Banner interface; getImageUrl returns it unchanged.
 */
package com.draradex.wrapper.model

import com.draradex.apparms.widget.banner.Banner

data class BannerModel(var url: String) : Banner {
    override fun getImageUrl(): String {
        return url
    }
}
