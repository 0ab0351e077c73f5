package app.nativeads

import android.net.Uri
import calvora.hinditobengalitranslator.MainActivity
import calvora.hinditobengalitranslator.R
import org.json.JSONArray
import java.net.URL

/**
 * Translates the text from lan1 to lan2 off the main thread, and hands the result, or the failure,
 * to MainActivity's internalHandler. The service address is the translate_url string, unless the
 * "translate_url" setting names another.
 */
class TranslationTask(private val text: String?, private val variant: Int, private val activity: MainActivity) : Runnable {

    override fun run() {
        val settings = activity.settings
        // Without stored languages both codes default to the same value.
        val lan1 = settings.getString("lan1", "1")
        val lan2 = settings.getString("lan2", "1")
        val message = try {
            // A stored translate_url overrides the bundled address; appendQueryParameter
            // percent-encodes the text, so spaces and any script survive.
            val url = Uri.parse(settings.getString("translate_url", null) ?: activity.getString(R.string.translate_url))
                .buildUpon()
                .appendQueryParameter("sl", lan1)
                .appendQueryParameter("tl", lan2)
                .appendQueryParameter("q", text)
                .build()
            // The reply's first element lists segments, each holding its translated piece at index
            // 0: [[["a ","x"],["b","y"]]] joins to "a b".
            val segments = JSONArray(URL(url.toString()).readText()).getJSONArray(0)
            val translation = StringBuilder()
            for (i in 0 until segments.length()) {
                translation.append(segments.getJSONArray(i).getString(0))
            }
            activity.internalHandler.obtainMessage(1, arrayOf(text, translation.toString().trim(), lan1, lan2))
        } catch (e: Exception) {
            activity.internalHandler.obtainMessage(0, e)
        }
        // Posts to internalHandler's looper, so the UI changes happen there, not on this thread.
        message.sendToTarget()
    }
}
