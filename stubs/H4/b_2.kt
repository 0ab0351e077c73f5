// Stand-in for the app-rating library (not served here), under the names MainActivity uses. d()
// counts the app launch in "awesome_app_rate" and shows the rating prompt when the limits stored
// there are met: the Google in-app review through the Play review library when c.D is set, else a
// plain dialog titled c.A.
package H4

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.Log
import com.google.android.gms.internal.measurement.W1_2
import java.util.concurrent.TimeUnit

class b_2(@JvmField val a: Context) {
    @JvmField var b: W1_2? = null
    @JvmField val c = Options()
    private var countsLaunch = true

    class Options {
        @JvmField var A: K4.a_2? = null
        @JvmField var D = false
        @JvmField var G: ReviewCallback? = null
    }

    fun interface ReviewCallback {
        fun onReviewFinished(successful: Boolean)
    }

    fun b(option: Int) {
        Log.v(TAG, "Set dialog option $option.")
    }

    /** This builder's d() does not count as another launch. */
    fun c() {
        countsLaunch = false
    }

    fun d() {
        val preferences = a.getSharedPreferences("awesome_app_rate", Context.MODE_PRIVATE)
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
        val reviewManager = b?.a
        if (c.D && reviewManager != null) {
            Log.i(TAG, "Requesting the in-app review flow.")
            reviewManager.requestReviewFlow().addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    reviewManager.launchReviewFlow(a as Activity, request.result)
                        .addOnCompleteListener { c.G?.onReviewFinished(it.isSuccessful) }
                } else {
                    c.G?.onReviewFinished(false)
                }
            }
        } else {
            AlertDialog.Builder(a).setTitle(c.A?.a).setPositiveButton(android.R.string.ok, null).show()
        }
    }

    companion object {
        private const val TAG = "awesome_app_rating"
    }
}
