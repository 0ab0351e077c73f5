/*
 * Wraps the UMP consent information for a context; getInstance builds a new wrapper on every call,
 * and each one reads the SDK's consent information.
 */
package app.nativeads

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * Gives the app's consent information.
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) {
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = GoogleMobileAdsConsentManager(context)
    }
}
