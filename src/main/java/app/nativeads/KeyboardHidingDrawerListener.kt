/*
 * Hides the soft keyboard each time the navigation drawer finishes opening, so typing in the
 * translator is not left over the menu.
 */
package app.nativeads

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.drawerlayout.widget.DrawerLayout
import calvora.hinditobengalitranslator.MainActivity

/**
 * Hides the soft keyboard when the drawer opens.
 */
class KeyboardHidingDrawerListener(private val activity: MainActivity) : DrawerLayout.SimpleDrawerListener() {

    override fun onDrawerOpened(drawerView: View) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The opened drawer's window token names the window whose keyboard is closed; flag 0 sets
        // no extra conditions.
        inputMethodManager.hideSoftInputFromWindow(drawerView.windowToken, 0)
    }
}
