package app.nativeads

import android.content.DialogInterface
import android.view.View
import calvora.hinditobengalitranslator.MainActivity
import android.text.TextUtils

/**
 * The exit dialog's buttons: variant 0 leaves the app; variant 1 stays, and shows again each banner
 * container whose remote tag is "come".
 */
class DialogButtonListener(private val activity: MainActivity, private val variant: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (variant) {
            // finishAffinity closes every activity below this one in the task, not only
            // MainActivity.
            0 -> activity.finishAffinity()
            else -> {
                dialog.dismiss()
                // A banner comes back only when its tag is exactly "come"; any other value, or
                // none, leaves it hidden.
                if (TextUtils.equals(activity.remoteConfig.getString("app_topbanner_tag"), "come")) {
                    activity.ad_top_view_container.visibility = View.VISIBLE
                }
                if (TextUtils.equals(activity.remoteConfig.getString("app_bottombanner_tag"), "come")) {
                    activity.adContainerView.visibility = View.VISIBLE
                }
            }
        }
    }
}
