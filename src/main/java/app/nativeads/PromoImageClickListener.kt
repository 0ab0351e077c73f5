package app.nativeads

import android.content.Intent
import android.net.Uri
import android.view.View
import calvora.hinditobengalitranslator.MainActivity

/**
 * Opens the page promoted by the drawer image (variant 0) or the toolbar icon (variant 1), at the
 * address that remote config holds beside the image link.
 */
class PromoImageClickListener(private val activity: MainActivity, private val variant: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Variant 0 reads the drawer link; any other variant reads the toolbar icon link.
        val link = activity.remoteConfig.getString(if (variant == 0) "other_menudrawer_url" else "other_appicon_url")
        // With no app to open the link, startActivity throws ActivityNotFoundException.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
