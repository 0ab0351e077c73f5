package app.nativeads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Clears the activity's interstitial once it has been shown and dismissed, or failed to show, so
 * the next turn loads a fresh one.
 */
class FullScreenCallback(private val activity: Activity, private val variant: Int) : FullScreenContentCallback() {

    /**
     * An interstitial can be shown only once, so both endings clear the field.
     */
    override fun onAdDismissedFullScreenContent() = keepInterstitial(activity, variant, null)

    override fun onAdFailedToShowFullScreenContent(error: AdError) = keepInterstitial(activity, variant, null)
}
