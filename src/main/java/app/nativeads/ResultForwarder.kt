package app.nativeads

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import calvora.hinditobengalitranslator.MainActivity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/**
 * Hands a result on to its target: a speech result to MainActivity (as onActivityResult takes it),
 * update info to an UpdateInfoListener, a consent update failure to a MainAdConsentListener.
 */
class ResultForwarder(private val target: Any) : ActivityResultCallback<ActivityResult>, OnSuccessListener<AppUpdateInfo>,
    ConsentInformation.OnConsentInfoUpdateFailureListener {

    /**
     * Each method casts target to the type it needs; a target of another type throws
     * ClassCastException.
     */
    override fun onActivityResult(result: ActivityResult) {
        val activity = target as MainActivity
        // Passes the speech request code, so MainActivity treats this as a speech result.
        activity.onActivityResult(activity.speechRequestCode, result.resultCode, result.data)
    }

    override fun onSuccess(info: AppUpdateInfo) = (target as UpdateInfoListener).onSuccess(info)

    /**
     * A failed consent update ends the flow like a dismissed form, with the error passed along.
     */
    override fun onConsentInfoUpdateFailure(formError: FormError) =
        (target as MainAdConsentListener).onConsentFormComplete(formError)
}
