package calvora.hinditobengalitranslator

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Fills the remote config values that the app reads through FirebaseRemoteConfig.getInstance(). */
fun remote(vararg values: Pair<String, String>) {
    // Named "remote_config_" plus the "firebase" namespace that getInstance() reads. Keys are
    // added, never cleared, and commit() writes them before the next activity starts.
    val editor = RuntimeEnvironment.getApplication().getSharedPreferences("remote_config_firebase", 0).edit()
    values.forEach { editor.putString(it.first, it.second) }
    editor.commit()
}

/** Starts MainActivity with translations sent to the given address. */
fun startMain(translateUrl: String = "http://127.0.0.1:9/translate"): MainActivity {
    // The default address has no test server behind it, so only tests that pass server.url get
    // translations.
    RuntimeEnvironment.getApplication().getSharedPreferences("New_MyApp_Settings", 0).edit()
        .putString("translate_url", translateUrl).commit()
    // Runs the tasks posted during startup, such as ad and consent answers, before the test looks
    // at the screen.
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
}

/** Waits, for at most five seconds, until the running translation has come back. */
fun awaitTranslation(main: MainActivity) {
    var waited = 0
    // At most 100 rounds of 50 ms = 5 s. A translation still running after that just returns, and
    // the asserts that follow fail.
    while (main.progressBar1.visibility == View.VISIBLE && waited++ < 100) {
        // The sleep lets the request thread finish; idle() then delivers the result it posted to
        // the main looper.
        Thread.sleep(50)
        idle()
    }
}

fun translate(main: MainActivity, text: String): String {
    main.edit_Input.setText(text)
    main.btnSearch.performClick()
    awaitTranslation(main)
    return main.tvOutput.text.toString()
}

/**
 * The message on screen (one that waits for an earlier message to slide away gets up to a second),
 * which is then let time out: the snackbar manager holds a message queued behind another only
 * weakly, so a garbage collection could drop it.
 */
fun messageShown(activity: Activity): String {
    idle()
    var waited = 0
    // Up to 10 × 100 ms = 1 s for a message queued behind an earlier one to appear.
    while (activity.findViewById<TextView>(R.id.snackbar_text) == null && waited++ < 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
    // With no message on screen this gives the string "null" rather than failing.
    val text = activity.findViewById<TextView>(R.id.snackbar_text)?.text.toString()
    // 3 s lets the message time out, so the next messageShown() does not find this one.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    return text
}

/**
 * Opens the drawer, runs the action and tells whether the drawer began to close (Robolectric runs
 * no drawer animation, so the drawer is then closed at once).
 */
fun closesDrawer(main: MainActivity, action: () -> Unit): Boolean {
    val drawer = main.findViewById<DrawerLayout>(R.id.drawer)
    drawer.openDrawer(GravityCompat.START, false)
    var closing = false
    // Added after the drawer is already open, so only state changes caused by the action are seen.
    drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerStateChanged(newState: Int) {
            closing = closing || newState == DrawerLayout.STATE_SETTLING
        }
    })
    action()
    idle()
    // Closes without animation so later steps start from a closed drawer.
    drawer.closeDrawer(GravityCompat.START, false)
    return closing
}
