package app.nativeads

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import calvora.hinditobengalitranslator.MainActivity
import calvora.hinditobengalitranslator.R
import com.google.android.material.snackbar.Snackbar

/**
 * Takes a translation result on the main thread: shows it and stores the row in the history, or
 * tells that the translation failed.
 */
class TranslationHandler(private val activity: MainActivity, looper: Looper, private val variant: Int) : Handler(looper) {

    /**
     * Runs on the handler's looper; what 1 carries a result row, any other value a failure.
     */
    override fun handleMessage(msg: Message) {
        activity.progressBar1.visibility = View.GONE
        if (msg.what == 1) {
            // Row order must match the insert's columns: source text, translation, source code,
            // target code.
            val row = msg.obj as Array<*>
            activity.tvOutput.text = row[1] as String
            activity.adp.open()
            // The four values bind to the placeholders in order; fav starts at 0, so a new row is
            // not a favourite.
            activity.adp.database!!.execSQL(
                "insert into translator (strlang1, strLang2, taglang1, taglang2, fav) values (?, ?, ?, ?, 0)",
                row
            )
        } else {
            Snackbar.make(activity.edit_Input, activity.resources.getString(R.string.translate_failed), Snackbar.LENGTH_SHORT).show()
        }
    }
}
