package app.nativeads

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/**
 * Hands the end of a consent form to the consent listener.
 */
class ConsentFormDismissedListener(
    private val listener: MainAdConsentListener,
    private val variant: Int
) : ConsentForm.OnConsentFormDismissedListener {

    /**
     * formError is passed as given, null when the form closed without error.
     */
    override fun onConsentFormDismissed(formError: FormError?) = listener.onConsentFormComplete(formError)
}
