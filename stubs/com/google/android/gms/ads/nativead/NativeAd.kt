// Stand-in for the mobile ads SDK's native ad and its loaded listener (the SDK is not served here).
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable

/**
 * Constructible here, unlike the SDK's abstract NativeAd.
 */
class NativeAd(
    val body: String?,
    val headline: String?,
    val advertiser: String?,
    val icon: Image?,
    val callToAction: String?,
    val mediaContent: Drawable?,
    val price: String?,
    val starRating: Double?,
    val store: String?
) {
    class Image(val drawable: Drawable)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
