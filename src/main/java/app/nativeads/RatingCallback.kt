/*
 * Receives the end of the in-app review flow and only writes its success flag to the info log.
 */
package app.nativeads

import com.suddenh4x.ratingdialog.AppRating
import android.util.Log

/**
 * Logs how the in-app review ended.
 */
object RatingCallback : AppRating.Builder.GoogleInAppReviewCompleteListener {
    override fun onComplete(successful: Boolean) {
        Log.i("awesome_app_rating", "In-app review finished, successful: $successful")
    }
}
