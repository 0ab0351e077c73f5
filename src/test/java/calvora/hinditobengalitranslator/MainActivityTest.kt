/*
 * Checks MainActivity's first launch: the default language pair Hindi to Bengali, stored as hi and
 * bn, and a stored font size copied into AppSettings and applied to the input.
 */
package calvora.hinditobengalitranslator

import android.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import app.nativeads.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsWithFirstRunDefaultsAndStoredFontSize() {
        // This is written before the activity is built, so its onCreate reads 26.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putString("font_size", "26").commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("Hindi", activity.tv_lang1.text.toString())
        assertEquals("Bengali", activity.tv_lang2.text.toString())
        assertEquals("hi", activity.settings.getString("lan1", null))
        assertEquals("bn", activity.settings.getString("lan2", null))
        assertEquals(26, AppSettings.textSize)
        // textSize is in pixels: 26 sp times scaledDensity, so 39 px at a scale of 1.5.
        assertEquals(26f * activity.resources.displayMetrics.scaledDensity, activity.edit_Input.textSize, 0.01f)
    }
}
