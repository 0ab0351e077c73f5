package app.nativeads

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnFailureListener

/**
 * Logs how the update check ended: the update flow's result (variant 27) or a failed update info
 * request (variant 28).
 */
class UpdateResultLogger(private val variant: Int) : ActivityResultCallback<ActivityResult>, OnFailureListener {

    override fun onActivityResult(result: ActivityResult) {
        // For a flexible update RESULT_OK only means the user accepted; download and install come
        // through install state updates.
        if (result.resultCode != Activity.RESULT_OK) {
            Log.w("AppUpdate", "Update flow cancelled or failed: ${result.resultCode}")
        }
    }

    /**
     * Only logs; no retry is made here.
     */
    override fun onFailure(e: Exception) {
        Log.w("AppUpdate", "Update info request failed", e)
    }
}
