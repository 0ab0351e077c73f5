package app.nativeads

import android.app.Activity
import interstitial.FullScreenContentCallback

/**
 * Clears the activity's interstitial once it has been shown and dismissed, or failed to show, so
 * the next turn loads a fresh one.
 */
class FullScreenCallback(private val activity: Activity, private val variant: Int) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() = keepInterstitial(activity, variant, null)

    override fun onAdFailedToShowFullScreenContent(error: String) = keepInterstitial(activity, variant, null)
}
