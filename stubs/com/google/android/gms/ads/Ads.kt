// Stand-in for the mobile ads SDK's initializer, banner view, ad request, native ad loader and
// full-screen callback (the SDK is not served here). Loads answer on the main looper with a plain
// ad and use no network.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {
        Log.i("MobileAds", "Mobile ads initialized")
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
}

/** A banner: shows its ad unit as a plain ad once loaded. */
class AdView(context: Context) : TextView(context) {
    private var adUnitId = ""

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    /**
     * Ignores the request and reports to no listener, unlike the SDK, which reports each load
     * through an AdListener.
     */
    fun loadAd(request: AdRequest) {
        post {
            text = adUnitId
            gravity = Gravity.CENTER
            setBackgroundColor(Color.rgb(255, 248, 225))
            minHeight = 50 * resources.displayMetrics.density.toInt()
        }
    }

    fun pause() {}
    fun resume() {}
    fun destroy() {}
}

/** Loads one native ad for its unit and hands it to the listener. */
class AdLoader private constructor(private val adUnitId: String, private val listener: NativeAd.OnNativeAdLoadedListener?) {

    class Builder(context: Context, private val adUnitId: String) {
        private var listener: NativeAd.OnNativeAdLoadedListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { this.listener = listener }

        fun build() = AdLoader(adUnitId, listener)
    }

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            listener?.onNativeAdLoaded(
                NativeAd(
                    adUnitId, "Sample ad", "Ads stand-in", NativeAd.Image(ColorDrawable(Color.rgb(255, 152, 0))),
                    "Open", ColorDrawable(Color.rgb(144, 202, 249)), null, 4.0, null
                )
            )
        }
    }
}
