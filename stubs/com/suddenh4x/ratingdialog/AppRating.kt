// Stand-in for the app-rating library (not served here). showIfMeetsConditions() counts the app
// launch in "awesome_app_rate" and shows the rating prompt when the limits stored there are met: the
// Google in-app review through the Play review library when useGoogleInAppReview is set, else a plain
// dialog with the title text.
package com.suddenh4x.ratingdialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.Log
import com.google.android.play.core.review.ReviewManager
import java.util.concurrent.TimeUnit

/** The title text of the library's own dialog. */
class DialogText(val text: CharSequence)

/** The Play review manager that the in-app review goes through. */
class GoogleReview(val manager: ReviewManager)

object AppRating {
    class Builder(val activity: Context) {
        var googleReview: GoogleReview? = null
        val dialogOptions = DialogOptions()
        private var countsLaunch = true

        class DialogOptions {
            var titleText: DialogText? = null
            var useGoogleInAppReview = false
            var googleInAppReviewCompleteListener: GoogleInAppReviewCompleteListener? = null
        }

        fun interface GoogleInAppReviewCompleteListener {
            fun onComplete(successful: Boolean)
        }

        fun b(option: Int) {
            Log.v(TAG, "Set dialog option $option.")
        }

        /** This builder's showIfMeetsConditions() does not count as another launch. */
        fun dontCountThisAsAppLaunch() {
            countsLaunch = false
        }

        fun showIfMeetsConditions() {
            val preferences = activity.getSharedPreferences("awesome_app_rate", Context.MODE_PRIVATE)
            if (countsLaunch) {
                preferences.edit().putInt("launch_times", preferences.getInt("launch_times", 0) + 1).apply()
            }
            val launches = preferences.getInt("launch_times", 0)
            val shownAt = preferences.getLong("last_shown_date", 0)
            val due = if (shownAt == 0L) {
                launches >= preferences.getInt("minimum_launch_times", Int.MAX_VALUE)
            } else {
                val days = preferences.getInt("minimum_days_to_show_again", Int.MAX_VALUE).toLong()
                launches - preferences.getInt("launch_times_when_shown", 0) >=
                    preferences.getInt("minimum_launch_times_to_show_again", Int.MAX_VALUE) &&
                    System.currentTimeMillis() - shownAt >= TimeUnit.DAYS.toMillis(days)
            }
            if (!due) return
            preferences.edit().putLong("last_shown_date", System.currentTimeMillis())
                .putInt("launch_times_when_shown", launches).apply()
            val reviewManager = googleReview?.manager
            if (dialogOptions.useGoogleInAppReview && reviewManager != null) {
                Log.i(TAG, "Requesting the in-app review flow.")
                reviewManager.requestReviewFlow().addOnCompleteListener { request ->
                    if (request.isSuccessful) {
                        reviewManager.launchReviewFlow(activity as Activity, request.result)
                            .addOnCompleteListener { dialogOptions.googleInAppReviewCompleteListener?.onComplete(it.isSuccessful) }
                    } else {
                        dialogOptions.googleInAppReviewCompleteListener?.onComplete(false)
                    }
                }
            } else {
                // Shows only a title and an OK button, where the library shows its own rating
                // dialog.
                AlertDialog.Builder(activity).setTitle(dialogOptions.titleText?.text)
                    .setPositiveButton(android.R.string.ok, null).show()
            }
        }

        companion object {
            private const val TAG = "awesome_app_rating"
        }
    }
}
