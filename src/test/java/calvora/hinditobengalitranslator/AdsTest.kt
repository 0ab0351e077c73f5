/*
 * Robolectric tests of the ad flow across screens: the interstitial cadence driven by the shared
 * tap counter and remote values, the back button's drawer and exit dialog with its native ad and
 * banner visibility, and the privacy menu item tied to the consent requirement status.
 */
package calvora.hinditobengalitranslator

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.nativeads.AppSettings
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus
import com.google.android.ump.UserMessagingPlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @Test
    fun interstitialLoadsAtFourShowsAtFiveAndRestartsAtTwoAcrossScreens() {
        remote("ads_count" to "5", "load_ads_count" to "4")
        // The counter lives in a process-wide object, so the test fixes its starting value.
        AppSettings.adsCounter = 2
        val main = startMain()
        assertTrue(main.initializedFlag.get())
        main.interstitialAd = null
        // Starting from 2, two taps on clear still leave no interstitial held.
        main.clear.performClick()
        main.clear.performClick()
        idle()
        assertNull(main.interstitialAd)
        main.clear.performClick()
        idle()
        // The third tap leaves the counter at 5 with an interstitial now stored on MainActivity.
        assertNotNull(main.interstitialAd)
        assertEquals(5, AppSettings.adsCounter)

        val opened = Robolectric.buildActivity(TranslateActivity::class.java, Intent()).setup().get()
        idle()
        // TranslateActivity sees the same counter at 5; its share tap shows the interstitial and
        // sets the counter back to 2.
        opened.share.performClick()
        assertEquals(2, AppSettings.adsCounter)
        val interstitial = ShadowDialog.getLatestDialog()
        assertTrue(interstitial.isShowing)
        interstitial.dismiss()
        idle()
        // Dismissing the ad clears mInterstitialAd, so the next cycle loads a fresh one.
        assertNull(opened.mInterstitialAd)
    }

    @Test
    fun backClosesTheDrawerElseAsksBeforeExitWithANativeAd() {
        remote("app_topbanner_tag" to "come")
        val main = startMain()
        // With app_topbanner_tag set to "come", the top container holds the header banner; the
        // bottom container stays GONE because its tag is unset.
        val topBanner = main.ad_top_view_container.getChildAt(0) as TextView
        assertEquals("banner-home-header", topBanner.text.toString())
        assertEquals(View.GONE, main.adContainerView.visibility)

        // An open drawer swallows the first back press, and no dialog appears.
        assertTrue(closesDrawer(main) { main.onBackPressedDispatcher.onBackPressed() })
        assertNull(ShadowDialog.getLatestDialog())

        main.onBackPressedDispatcher.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Sample ad", dialog.findViewById<TextView>(R.id.ad_headline)!!.text.toString())
        // While the exit dialog with its native ad shows, the top banner is hidden.
        assertEquals(View.GONE, main.ad_top_view_container.visibility)
        // The negative button stays: the dialog closes, the activity keeps running, and only the
        // banner tagged "come" becomes visible again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog.isShowing || main.isFinishing)
        assertEquals(View.VISIBLE, main.ad_top_view_container.visibility)
        assertEquals(View.GONE, main.adContainerView.visibility)

        main.onBackPressedDispatcher.onBackPressed()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun privacyItemShowsOnlyWhenRequiredAndOpensTheForm() {
        // With the default consent status, the privacy item stays hidden.
        assertFalse(startMain().navigationView.menu.findItem(R.id.privacy).isVisible)

        // The status is set on the same consent information the consent manager reads, then a new
        // MainActivity is started so it sees REQUIRED.
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication())
            .privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.REQUIRED
        val main = startMain()
        val item = main.navigationView.menu.findItem(R.id.privacy)
        assertTrue(item.isVisible)
        main.onNavigationItemSelected(item)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
