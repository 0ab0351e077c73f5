/*
 * Shows each loaded native ad in the ad_container frame of a history screen. The ad layout is
 * inflated through the activity, filled by HistoryActivity.populateNativeAdView, and then made the
 * frame's only child.
 */
package app.nativeads

import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import calvora.hinditobengalitranslator.HistoryActivity
import calvora.hinditobengalitranslator.R

class HistoryAdPopulator(
    private val container: View,
    private val activity: HistoryActivity,
    private val variant: Int
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // Both branches run the same steps, so 0 and any other variant give the same result.
        when (variant) {
            0 -> {
                val adContainer = container.findViewById<FrameLayout>(R.id.ad_container)
                // The view is inflated with a null root, so it has no parent until it is added to
                // the frame below.
                val adView = activity.layoutInflater.inflate(R.layout.ad_unified_simple, null) as NativeAdView
                HistoryActivity.populateNativeAdView(nativeAd, adView)
                // Removing the old children first means a repeated load swaps the ad instead of
                // stacking a second one.
                adContainer.removeAllViews()
                adContainer.addView(adView)
            }
            else -> {
                val adContainer = container.findViewById<FrameLayout>(R.id.ad_container)
                val adView = activity.layoutInflater.inflate(R.layout.ad_unified_simple, null) as NativeAdView
                HistoryActivity.populateNativeAdView(nativeAd, adView)
                adContainer.removeAllViews()
                adContainer.addView(adView)
            }
        }
    }
}
