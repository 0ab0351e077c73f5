package app.nativeads

import adcallbacks.NativeAdListener
import adsetup.AdsInitializer
import android.app.Activity
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.Ac
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import calvora.hinditobengalitranslator.MainActivity
import calvora.hinditobengalitranslator.R

/**
 * One class serves two callbacks, and host and target mean different things per callback: for
 * consent they are the activity and another listener or menu item, for ad loading the container
 * view and MainActivity. A wrong pairing fails at the casts.
 */
class MainAdConsentListener(
    private val host: KeyEvent.Callback,
    private val target: Any?
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, NativeAdListener {

    override fun onConsentInfoUpdateSuccess() {
        val activity = host as Activity
        val listener = target as MainAdConsentListener
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity,
            ConsentFormDismissedListener(listener, 0)
        )
    }

    /**
     * A form error is only logged; the steps after it still run, so ads start whenever consent
     * already allows requests.
     */
    fun onConsentFormComplete(formError: FormError?) {
        val mainActivity = host as MainActivity
        val menuItem = target as MenuItem?
        if (formError != null) {
            Log.d("MainActivity", "${formError.errorCode}: ${formError.message}")
        }
        // The ads SDK is initialized only once, as soon as consent allows requesting ads.
        if (mainActivity.googleMobileAdsConsentManager.consentInformation.canRequestAds() &&
            !mainActivity.initializedFlag.getAndSet(true)
        ) {
            AdsInitializer.getInstance().initialize(mainActivity, null)
        }
        // The privacy menu item is shown only when privacy options are required; invalidating the
        // menu lets the options menu be rebuilt to match.
        if (mainActivity.googleMobileAdsConsentManager.consentInformation.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            mainActivity.invalidateOptionsMenu()
            menuItem?.isVisible = mainActivity.googleMobileAdsConsentManager.consentInformation.privacyOptionsRequirementStatus ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        }
        // Because getAndSet already marked the flag true above, this second check can only
        // initialize when the first one did not.
        if (mainActivity.googleMobileAdsConsentManager.consentInformation.canRequestAds() &&
            !mainActivity.initializedFlag.getAndSet(true)
        ) {
            AdsInitializer.getInstance().initialize(mainActivity, null)
        }
    }

    override fun onNativeAdLoaded(nativeAd: Ac) {
        val container = host as View
        val mainActivity = target as MainActivity
        val adContainer = container.findViewById<FrameLayout>(R.id.ad_container)
        val adView = mainActivity.layoutInflater.inflate(R.layout.ad_unified_simple, null) as NativeAdView

        // Each asset view must be registered with the NativeAdView before setNativeAd so the SDK
        // can track clicks and impressions on them.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd.b()
        val media = adView.mediaView
        media!!.setMediaContent(nativeAd.e())

        // Missing text assets are made INVISIBLE rather than GONE so the layout keeps its shape;
        // only the icon collapses with GONE.
        if (nativeAd.a() == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.a()
        }

        if (nativeAd.d() == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.d()
        }

        if (nativeAd.c == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.c.b)
            adView.iconView!!.visibility = View.VISIBLE
        }

        if (nativeAd.f() == null) {
            adView.priceView!!.visibility = View.INVISIBLE
        } else {
            adView.priceView!!.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.f()
        }

        if (nativeAd.h() == null) {
            adView.storeView!!.visibility = View.INVISIBLE
        } else {
            adView.storeView!!.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.h()
        }

        if (nativeAd.g() == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar?)?.rating = nativeAd.g()!!.toFloat()
            adView.starRatingView!!.visibility = View.VISIBLE
        }

        if (nativeAd.c() == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.c()
            adView.advertiserView!!.visibility = View.VISIBLE
        }

        // Called after all assets are filled so the SDK binds the ad to a complete view.
        adView.setNativeAd(nativeAd)
        adContainer.removeAllViews()
        adContainer.addView(adView)
    }
}
