/*
 * Stores the result of an interstitial load on the screen that asked for it. A loaded ad goes to
 * MainActivity for variant 3 and to TranslateActivity for any other variant, and a failed load
 * stores null so no stale ad remains.
 */
package app.nativeads

import android.app.Activity
import calvora.hinditobengalitranslator.MainActivity
import calvora.hinditobengalitranslator.TranslateActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Keeps the loaded interstitial in MainActivity (variant 3) or TranslateActivity (variant 4), and
 * clears it when loading fails.
 */
class AdLoadCallback(private val activity: Activity, private val variant: Int) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(interstitialAd: InterstitialAd) = keepInterstitial(activity, variant, interstitialAd)

    override fun onAdFailedToLoad(error: LoadAdError) = keepInterstitial(activity, variant, null)
}

/**
 * FullScreenCallback uses this too. The cast throws if the activity's type does not match the
 * variant.
 */
internal fun keepInterstitial(activity: Activity, variant: Int, interstitialAd: InterstitialAd?) {
    when (variant) {
        3 -> (activity as MainActivity).interstitialAd = interstitialAd
        else -> (activity as TranslateActivity).mInterstitialAd = interstitialAd
    }
}
