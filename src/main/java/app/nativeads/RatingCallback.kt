package app.nativeads

import H4.b_2
import android.util.Log

/**
 * Logs how the in-app review ended.
 */
object RatingCallback : b_2.ReviewCallback {
    override fun onReviewFinished(successful: Boolean) {
        Log.i("awesome_app_rating", "In-app review finished, successful: $successful")
    }
}
