/*
 * Checks translation from MainActivity against a local TranslationServer. Results are shown and
 * written in order to the translator table, and the swap button exchanges the languages and their
 * stored settings. Pasted Bengali is translated to Hindi. Empty input, a failed request and a
 * missing network each end in a message, with nothing stored.
 */
package calvora.hinditobengalitranslator

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.TranslationServer

@RunWith(RobolectricTestRunner::class)
class TranslateTest {

    private fun rows(main: MainActivity): List<String> {
        // Reads the table straight from the app's database, ordered by rowid, each row as its five
        // columns joined by "|" (fav comes back as "0" or "1").
        val cursor = main.adp.open().database!!.rawQuery(
            "select strlang1, strLang2, taglang1, taglang2, fav from translator order by rowid", null
        )
        return cursor.use { generateSequence { if (it.moveToNext()) (0..4).joinToString("|") { i -> it.getString(i) } else null }.toList() }
    }

    @Test
    fun typedTextIsTranslatedShownStoredAndMarkedFavourite() = TranslationServer().use { server ->
        val main = startMain(server.url)
        assertEquals("নমস্তে", translate(main, "नमस्ते"))
        assertEquals("ভারত", translate(main, "भारत"))
        assertEquals(listOf("नमस्ते|নমস্তে|hi|bn|0", "भारत|ভারত|hi|bn|0"), rows(main))

        main.favorite.performClick()
        // Only the latest translation, भारत, turns favourite.
        assertEquals(listOf("नमस्ते|নমস্তে|hi|bn|0", "भारत|ভারত|hi|bn|1"), rows(main))
        assertEquals("Added to favourites", messageShown(main))
    }

    @Test
    fun swapExchangesLanguagesAndPastedBengaliIsTranslatedToHindi() = TranslationServer().use { server ->
        val main = startMain(server.url)
        main.btnSwap.performClick()
        // A swap with empty input shows this toast and still exchanges the languages.
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast())
        assertEquals("Bengali Hindi", "${main.tv_lang1.text} ${main.tv_lang2.text}")
        val settings = main.settings
        assertEquals("bn hi bn hi", listOf("lan1", "lan2", "speaklan1", "speaklan2").joinToString(" ") { settings.getString(it, null)!! })

        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("key", "ভারত"))
        main.paste.performClick()
        awaitTranslation(main)
        assertEquals("भारत", main.tvOutput.text.toString())
        assertEquals(listOf("ভারত|भारत|bn|hi|0"), rows(main))
    }

    @Test
    fun emptyInputNoNetworkAndFailedRequestEachTellTheUser() {
        // The server is closed as soon as its address is taken, so the request reaches nothing and
        // fails.
        val main = startMain(TranslationServer().use { it.url })
        main.btnSearch.performClick()
        assertEquals("Please enter some text", messageShown(main))
        assertEquals(View.GONE, main.progressBar1.visibility)

        main.edit_Input.setText("नमस्ते")
        main.btnSearch.performClick()
        awaitTranslation(main)
        assertEquals("Translation failed", messageShown(main))

        // With no active network, the same input gets a different message and the progress bar
        // stays hidden.
        shadowOf(main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        main.btnSearch.performClick()
        assertEquals("No internet connection", messageShown(main))
        assertEquals(View.GONE, main.progressBar1.visibility)
        // None of the three attempts stored a row.
        assertEquals(emptyList<String>(), rows(main))
    }
}
