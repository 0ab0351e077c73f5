/*
 * Checks speech input and output. The mic asks Android's recogniser for Hindi and puts its first
 * result in the input. Each speaker button reads its own panel through its own TextToSpeech engine
 * in that panel's language, also after a swap and on a screen opened from a saved translation.
 * Only languages registered with addLanguageAvailability count as available to the engines.
 */
package calvora.hinditobengalitranslator

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SpeechTest {

    /** Lets the engine finish starting and returns what it spoke and in which language. */
    private fun spoken(engine: TextToSpeech?): String {
        val shadow = shadowOf(engine)
        shadow.onInitListener.onInit(TextToSpeech.SUCCESS)
        // A null spoken text or language prints as "null", so a panel that spoke nothing still
        // shows in the result.
        return "${shadow.lastSpokenText} ${shadow.currentLanguage?.language}"
    }

    @Test
    fun recognisedSpeechFillsTheInput() {
        val main = startMain()
        main.mic.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.action)
        assertEquals("hi", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        // Two candidates come back, and only the first is expected in the input.
        val result = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("नमस्ते", "नमस्कार"))
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result)
        assertEquals("नमस्ते", main.edit_Input.text.toString())
    }

    @Test
    fun speakButtonsReadEachPanelInItsLanguageAlsoAfterASwap() {
        ShadowTextToSpeech.addLanguageAvailability(Locale("hi"))
        ShadowTextToSpeech.addLanguageAvailability(Locale("bn"))
        val main = startMain()
        main.edit_Input.setText("नमस्ते")
        main.tvOutput.text = "নমস্তে"
        main.header_hearing.performClick()
        assertEquals("नमस्ते hi", spoken(main.headerTextToSpeech))
        main.footer_hearing.performClick()
        assertEquals("নমস্তে bn", spoken(main.footerTextToSpeech))

        // The swap is made with an empty input, the case TranslateTest checks, and the panels are
        // filled afterwards.
        main.edit_Input.setText("")
        main.btnSwap.performClick()
        main.edit_Input.setText("ভারত")
        main.tvOutput.text = "भारत"
        main.header_hearing.performClick()
        assertEquals("ভারত bn", spoken(main.headerTextToSpeech))
        main.footer_hearing.performClick()
        assertEquals("भारत hi", spoken(main.footerTextToSpeech))
    }

    @Test
    fun savedTranslationIsReadAloudAndAnEmptyPanelOrMissingVoiceIsToldInstead() {
        ShadowTextToSpeech.addLanguageAvailability(Locale("bn"))
        val opened = Robolectric.buildActivity(
            TranslateActivity::class.java,
            Intent().putExtra("strLang1", "").putExtra("strLang2", "ভারত").putExtra("tagLang1", "xx").putExtra("tagLang2", "bn")
        ).setup().get()
        opened.footer_hearing.performClick()
        assertEquals("ভারত bn", spoken(opened.textToSpeechEngine1))
        opened.header_hearing.performClick()
        // xx was never made available, so nothing is spoken and the user is told instead.
        assertEquals("null xx", spoken(opened.textToSpeechEngine))
        assertEquals("This language cannot be spoken on this device", messageShown(opened))
        // With bn the header language is available, which leaves the empty source text as the only
        // reason nothing is spoken.
        opened.tagsource = "bn"
        opened.header_hearing.performClick()
        // Called only to finish starting the engine; what it spoke is not checked.
        spoken(opened.textToSpeechEngine)
        assertEquals("There is no text here", messageShown(opened))
    }
}
