/*
 * Checks that both translator screens share one remote config instance and that its values decide
 * two things: whether a click logs the open_inapp analytics event, and where the promo images link
 * or whether they hide. remote() only adds keys, so values set earlier in a test stay set.
 */
package calvora.hinditobengalitranslator

import android.content.Intent
import android.view.View
import app.instances.InstanceCache
import app.nativeads.AppSettings
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    /**
     * Counts the open_inapp events in the FirebaseAnalytics log, which keeps growing through the
     * test.
     */
    private fun inAppEvents() = ShadowLog.getLogsForTag("FirebaseAnalytics").count { "open_inapp" in it.msg }

    @Test
    fun bothScreensReadOneSharedConfigThatDecidesTheInAppEvent() {
        remote("in_app_ads_count" to "3", "inapp_ads" to "on")
        val main = startMain()
        val opened = Robolectric.buildActivity(TranslateActivity::class.java, Intent()).setup().get()
        assertSame(FirebaseRemoteConfig.getInstance(), main.remoteConfig)
        assertSame(main.remoteConfig, opened.remoteconfig)
        val cache = FirebaseApp.getInstance().get(InstanceCache::class.java)
        // Other names give other instances, so the sharing rests on both screens asking for the
        // same one.
        assertNotSame(cache.getOrCreate("firebase"), cache.getOrCreate("other"))

        AppSettings.adsCounter = 3
        main.clear.performClick()
        assertEquals(1, inAppEvents())
        // in_app_ads_count is still 3, and only the switch is now off, so the click logs no event
        // but the counter still rises from 3 to 4.
        remote("inapp_ads" to "off")
        AppSettings.adsCounter = 3
        opened.share.performClick()
        assertEquals(1, inAppEvents())
        assertEquals(4, AppSettings.adsCounter)
    }

    @Test
    fun promoImagesOpenTheirPagesUnlessTaggedTest() {
        remote("other_menudrawer_url" to "https://example.org/drawer", "other_appicon_url" to "https://example.org/icon")
        var main = startMain()
        assertEquals(View.GONE, main.hide_header.visibility)
        main.app_icon.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/icon", opened.dataString)
        main.imageView.performClick()
        assertEquals("https://example.org/drawer", shadowOf(main).nextStartedActivity.dataString)

        // The URLs stay stored, and a fresh MainActivity shows the effect of the added tag.
        remote("other_appicon_tag" to "test")
        main = startMain()
        assertEquals(View.VISIBLE, main.hide_header.visibility)
        assertEquals(View.GONE, main.imageView.visibility)
        assertEquals(View.GONE, main.app_icon.visibility)
    }
}
