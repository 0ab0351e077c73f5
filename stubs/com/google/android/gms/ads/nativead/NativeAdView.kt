// Stand-in for the mobile ads SDK's native ad views (the SDK is not served here): a frame that
// holds the asset views, and a media view that shows the ad's media drawable.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var priceView: View? = null
    var starRatingView: View? = null
    var storeView: View? = null
    var advertiserView: View? = null
    var nativeAd: NativeAd? = null
        private set

    /**
     * Only stores the ad, unlike the SDK, which also binds the asset views for clicks.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
    }
}

class MediaView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    fun setMediaContent(content: Drawable?) = setImageDrawable(content)
}
