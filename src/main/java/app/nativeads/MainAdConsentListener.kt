/*
 * Handles consent and native-ad callbacks for the main screen, casting its two constructor values
 * to different types in each callback. A consent update opens the consent form, a finished form
 * may start the ads SDK and refresh the privacy menu, and a loaded ad goes into ad_container.
 * Values of the wrong types cause a ClassCastException.
 */
package app.nativeads

import android.app.Activity
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import calvora.hinditobengalitranslator.HistoryActivity
import calvora.hinditobengalitranslator.MainActivity
import calvora.hinditobengalitranslator.R

class MainAdConsentListener(
    private val host: KeyEvent.Callback,
    private val target: Any?
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, NativeAd.OnNativeAdLoadedListener {

    override fun onConsentInfoUpdateSuccess() {
        val activity = host as Activity
        // For this callback, target must be this same listener type; it is passed on with 0 to the
        // dismiss listener.
        val listener = target as MainAdConsentListener
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity,
            ConsentFormDismissedListener(listener, 0)
        )
    }

    fun onConsentFormComplete(formError: FormError?) {
        val mainActivity = host as MainActivity
        // In this callback, host must be a MainActivity and target an optional menu item.
        val menuItem = target as MenuItem?
        if (formError != null) {
            Log.d("MainActivity", "${formError.errorCode}: ${formError.message}")
        }
        // The ads SDK is initialized only once, as soon as consent allows requesting ads.
        if (mainActivity.googleMobileAdsConsentManager.consentInformation.canRequestAds() &&
            !mainActivity.initializedFlag.getAndSet(true)
        ) {
            MobileAds.initialize(mainActivity)
        }
        if (mainActivity.googleMobileAdsConsentManager.consentInformation.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            // Rebuilding the options menu lets a privacy-options entry appear; the given item, if
            // any, is also shown directly.
            mainActivity.invalidateOptionsMenu()
            menuItem?.isVisible = mainActivity.googleMobileAdsConsentManager.consentInformation.privacyOptionsRequirementStatus ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        }
        // Because getAndSet already set the flag in the first check, this check does nothing if
        // that check initialized the SDK.
        if (mainActivity.googleMobileAdsConsentManager.consentInformation.canRequestAds() &&
            !mainActivity.initializedFlag.getAndSet(true)
        ) {
            MobileAds.initialize(mainActivity)
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val container = host as View
        // When an ad loads, host is the screen's view and target is the MainActivity whose
        // inflater is used.
        val mainActivity = target as MainActivity
        val adContainer = container.findViewById<FrameLayout>(R.id.ad_container)
        val adView = mainActivity.layoutInflater.inflate(R.layout.ad_unified_simple, null) as NativeAdView

        HistoryActivity.populateNativeAdView(nativeAd, adView)
        adContainer.removeAllViews()
        adContainer.addView(adView)
    }
}
