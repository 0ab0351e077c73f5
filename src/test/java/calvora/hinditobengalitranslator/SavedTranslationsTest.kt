/*
 * Drives the saved-translation screens. Translations made against a local TranslationServer show
 * newest first in history, and a history row reopens in TranslateActivity. There, the favourite
 * button adds the row to FavoriteActivity's list or removes it. A second test checks both copy
 * buttons.
 */
package calvora.hinditobengalitranslator

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.TranslationServer
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SavedTranslationsTest {

    /**
     * Builds each row's view through the adapter and reads the text of its android.R.id.text1, in
     * adapter order.
     */
    private fun texts(list: ListView) = (0 until list.adapter.count).map {
        list.adapter.getView(it, null, list).findViewById<TextView>(android.R.id.text1).text.toString()
    }

    @Test
    fun historyRowOpensInTranslateScreenWhereFavouriteToggles() = TranslationServer().use { server ->
        val main = startMain(server.url)
        translate(main, "नमस्ते")
        translate(main, "भारत")
        // closesDrawer tells whether choosing History made the drawer start closing.
        assertTrue(closesDrawer(main) { main.onNavigationItemSelected(main.navigationView.menu.findItem(R.id.history)) })
        assertEquals(HistoryActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val historyList = history.findViewById<ListView>(R.id.list)
        assertEquals(listOf("भारत", "नमस्ते"), texts(historyList))
        historyList.performItemClick(historyList, 0, 0)
        // The intent that the history row started is replayed, so this TranslateActivity gets
        // exactly the extras the row sent.
        val opened = Robolectric.buildActivity(TranslateActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
        assertEquals("भारत ভারত", "${opened.etInput.text} ${opened.tvOutput.text}")
        // The expected text is the default locale's name for Bengali, so the check holds under any
        // JVM locale.
        assertEquals(Locale("bn").displayLanguage, opened.footer_spinner.text.toString())

        val favourites = Robolectric.buildActivity(FavoriteActivity::class.java).setup()
        val favouriteList = favourites.get().findViewById<ListView>(R.id.list)
        assertEquals(emptyList<String>(), texts(favouriteList))
        opened.favorite.performClick()
        assertEquals("Added to favourites", messageShown(opened))
        // Drawables loaded separately are different objects, so the heart icon is matched by its
        // constant state.
        assertEquals(opened.getDrawable(R.drawable.heart3)!!.constantState, opened.favorite.drawable.constantState)
        // Pausing and resuming the favourites screen is expected to reload its list.
        favourites.pause().resume()
        assertEquals(listOf("भारत"), texts(favouriteList))

        favouriteList.performItemClick(favouriteList, 0, 0)
        val intent: Intent = shadowOf(favourites.get()).nextStartedActivity
        // A row opened from favourites carries Fav as "1", and the same button then removes the
        // favourite.
        assertEquals("1", intent.getStringExtra("Fav"))
        val again = Robolectric.buildActivity(TranslateActivity::class.java, intent).setup().get()
        again.favorite.performClick()
        assertEquals("Removed from favourites", messageShown(again))
        assertEquals(again.getDrawable(R.drawable.heart2)!!.constantState, again.favorite.drawable.constantState)
        favourites.pause().resume()
        assertEquals(emptyList<String>(), texts(favouriteList))
    }

    @Test
    fun copyingAnEmptyPanelTellsThereIsNoText() {
        val opened = Robolectric.buildActivity(
            TranslateActivity::class.java,
            Intent().putExtra("strLang1", "").putExtra("strLang2", "ভারত").putExtra("tagLang1", "hi").putExtra("tagLang2", "bn")
        ).setup().get()
        opened.header_copy.performClick()
        // The source panel is empty while the output panel holds ভারত. messageShown lets each
        // snackbar time out, so the next one can be read.
        assertEquals("There is no text here", messageShown(opened))
        opened.copy.performClick()
        assertEquals("Copied to clipboard", messageShown(opened))
        assertEquals("ভারত", (opened.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
    }
}
