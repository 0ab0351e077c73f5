package app.nativeads

import android.speech.tts.TextToSpeech
import android.view.View
import calvora.hinditobengalitranslator.R
import calvora.hinditobengalitranslator.TranslateActivity
import com.google.android.material.snackbar.Snackbar
import java.util.Locale

/**
 * Speaks TranslateActivity's source (variant 0) or translated (variant 1) text in its language once
 * the engine is ready.
 */
class SpeechInitListener(
    private val activity: TranslateActivity,
    private val view: View,
    private val variant: Int
) : TextToSpeech.OnInitListener {

    override fun onInit(status: Int) {
        // Variant 0 speaks the input with tagsource; any other variant speaks the output with
        // tagtarget.
        if (variant == 0) {
            speak(activity.textToSpeechEngine, status, activity.tagsource, activity.etInput.text, view)
        } else {
            speak(activity.textToSpeechEngine1, status, activity.tagtarget, activity.tvOutput.text, view)
        }
    }

    companion object {
        /**
         * Speaks the text, or tells under the view why it cannot: an engine that failed, a language
         * the engine lacks, or nothing to speak.
         */
        fun speak(engine: TextToSpeech?, status: Int, language: String?, text: CharSequence, view: View) {
            // Checks run in order (engine ready, language set, text present), and the first
            // failing one picks the message.
            val message = when {
                status != TextToSpeech.SUCCESS || engine == null -> R.string.speech_language_missing
                // setLanguage returns a negative code for missing data or an unsupported language;
                // LANG_AVAILABLE and above succeed.
                engine.setLanguage(Locale.forLanguageTag(language.toString())) < TextToSpeech.LANG_AVAILABLE ->
                    R.string.speech_language_missing
                // Whitespace-only text counts as nothing to speak.
                text.isBlank() -> R.string.Any_text
                else -> {
                    // QUEUE_FLUSH drops anything still being spoken, so a new tap replaces the old
                    // speech.
                    engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speak")
                    return
                }
            }
            Snackbar.make(view, view.resources.getString(message), Snackbar.LENGTH_SHORT).show()
        }
    }
}
