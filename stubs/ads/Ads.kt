// Stand-in for the mobile ads SDK's banner view, ad request and native ad loader (the SDK is not
// served here). Loads answer on the main looper with a plain ad and use no network.
package ads

import adcallbacks.NativeAdListener
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import com.google.android.gms.internal.ads.Ac

class AdRequestBuilder

class AdRequest(val builder: AdRequestBuilder)

/** A banner: shows its ad unit as a plain ad once loaded. */
class AdView(context: Context) : TextView(context) {
    private var adUnitId = ""

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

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
class AdLoader private constructor(private val adUnitId: String, private val listener: NativeAdListener?) {

    class Builder(context: Context, private val adUnitId: String) {
        private var listener: NativeAdListener? = null

        fun forNativeAd(listener: NativeAdListener) = apply { this.listener = listener }

        fun build() = AdLoader(adUnitId, listener)
    }

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            listener?.onNativeAdLoaded(
                Ac(
                    adUnitId, "Sample ad", "Ads stand-in", Ac.Image(ColorDrawable(Color.rgb(255, 152, 0))),
                    "Open", ColorDrawable(Color.rgb(144, 202, 249)), null, 4.0, null
                )
            )
        }
    }
}
