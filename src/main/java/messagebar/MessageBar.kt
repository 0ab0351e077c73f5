package messagebar

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * A short Snackbar message under the given view.
 */
class MessageBar private constructor(private val snackbar: Snackbar) {

    fun show() = snackbar.show()

    fun g() = show()

    companion object {
        @JvmStatic
        fun make(view: View, text: CharSequence) = MessageBar(Snackbar.make(view, text, Snackbar.LENGTH_SHORT))

        @JvmStatic
        fun f(view: View, text: CharSequence) = make(view, text)
    }
}
