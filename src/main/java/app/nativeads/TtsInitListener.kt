package app.nativeads

import android.speech.tts.TextToSpeech
import calvora.hinditobengalitranslator.MainActivity

/**
 * Speaks MainActivity's input (variant 0) in speaklan1 or its output (variant 1) in speaklan2 once
 * the engine is ready.
 */
class TtsInitListener(private val activity: MainActivity, private val variant: Int) : TextToSpeech.OnInitListener {

    override fun onInit(status: Int) {
        // Variant 0 uses speaklan1 and shows messages under the input; other variants use
        // speaklan2 and the output.
        if (variant == 0) {
            SpeechInitListener.speak(
                activity.headerTextToSpeech, status, activity.settings.getString("speaklan1", "1"),
                activity.edit_Input.text.toString(), activity.edit_Input
            )
        } else {
            SpeechInitListener.speak(
                activity.footerTextToSpeech, status, activity.settings.getString("speaklan2", "1"),
                activity.tvOutput.text, activity.tvOutput
            )
        }
    }
}
