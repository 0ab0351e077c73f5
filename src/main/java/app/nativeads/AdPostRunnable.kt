package app.nativeads

import android.app.Activity
import android.widget.FrameLayout
import calvora.hinditobengalitranslator.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * Loads a banner into the top (variant 0) or bottom (variant 1) container once it is laid out.
 */
class AdPostRunnable(private val activity: Activity, private val variant: Int) : Runnable {

    override fun run() {
        // Variant 0 uses the top container and header unit; any other variant uses the bottom
        // container and footer unit.
        val container = activity.findViewById<FrameLayout>(if (variant == 0) R.id.adview else R.id.adViewc)
        val adView = AdView(activity)
        adView.setAdUnitId(
            activity.getString(if (variant == 0) R.string.banner_home_header else R.string.banner_home_footer)
        )
        // Earlier banners are cleared so repeated runs leave a single AdView here.
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
