// Stand-in for the mobile ads SDK's native ad listener (the SDK is not served here).
package adcallbacks

import com.google.android.gms.internal.ads.Ac

interface NativeAdListener {
    fun onNativeAdLoaded(nativeAd: Ac)
}
