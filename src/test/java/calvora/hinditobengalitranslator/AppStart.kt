/*
 * Drives the real launcher screen end to end under Robolectric. It points the translator at a
 * local TranslationServer, optionally types the -Dinput text and taps translate, and waits for the
 * result. It then prints the screen's main fields and saves a screenshot. Native graphics mode
 * makes drawing the decor view produce real pixels.
 */
package calvora.hinditobengalitranslator

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.TranslationServer
import java.io.File

/**
 * The start (not a test): starts the stand-in translation server, launches the app's launcher
 * activity, types -Dinput (when given) and taps translate, then prints what the screen shows and
 * saves target/screen.png. Run: mvn -B test -Dtest=AppStart -Dinput=नमस्ते
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // use closes the server when the block ends, even if it throws.
        TranslationServer().use { server ->
            val app = RuntimeEnvironment.getApplication()
            // commit writes synchronously, so the address is stored before the activity starts;
            // TranslationTask prefers this setting over the translate_url string.
            app.getSharedPreferences("New_MyApp_Settings", 0).edit().putString("translate_url", server.url).commit()
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(launcher.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, launcher).setup().get() as MainActivity
            val input = System.getProperty("input")
            if (!input.isNullOrEmpty()) {
                activity.edit_Input.setText(input)
                activity.btnSearch.performClick()
                var waited = 0
                // Polls up to 100 times at 50 ms, about 5 s, while the progress bar shows.
                // TranslationHandler hides the bar on success or failure, and idling the main
                // looper lets its message run.
                while (activity.progressBar1.visibility == View.VISIBLE && waited++ < 100) {
                    Thread.sleep(50)
                    shadowOf(Looper.getMainLooper()).idle()
                }
            }
            // Runs any main-thread work still queued so the drawn screen is settled.
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            // The bitmap takes the decor view's laid-out size; PNG is lossless, so the quality
            // value has no effect.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val screen = File("target/screen.png")
            screen.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("toolbar: ${activity.toolbar.title}")
            println("languages: ${activity.tv_lang1.text} -> ${activity.tv_lang2.text}")
            println("input: ${activity.edit_Input.text}")
            println("translate button: ${if (activity.btnSearch.isShown) "shown" else "hidden"}")
            println("output: ${activity.tvOutput.text}")
            println("screenshot: ${screen.absolutePath}")
        }
    }
}
