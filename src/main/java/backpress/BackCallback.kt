package backpress

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import calvora.hinditobengalitranslator.MainActivity
import calvora.hinditobengalitranslator.R

/**
 * Back press handling. Variant 3 (MainActivity) closes the open drawer, or else asks before
 * leaving through the exit dialog; variant 5 finishes the activity.
 */
class BackCallback(private val activity: Activity, private val variant: Int) : OnBackPressedCallback(true) {

    /**
     * Enabled from creation, so it replaces the default back action for its whole lifetime.
     */
    override fun handleOnBackPressed() {
        // Variant 3 needs a MainActivity with a drawer view; any other variant just finishes.
        when (variant) {
            3 -> {
                val drawer = activity.findViewById<DrawerLayout>(R.id.drawer)
                // An open drawer takes the back press first; the exit dialog shows only once it is
                // closed.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START)
                } else {
                    MainActivity.showNativeAdDialog(activity as MainActivity)
                }
            }
            else -> activity.finish()
        }
    }
}
