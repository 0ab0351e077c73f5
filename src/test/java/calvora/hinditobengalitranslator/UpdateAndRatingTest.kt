/*
 * Checks the in-app update flow against Play's FakeAppUpdateManager. Also checks the rating
 * prompt's launch and day limits, where each started MainActivity counts one launch.
 */
package calvora.hinditobengalitranslator

import app.nativeads.AppUpdater
import app.nativeads.InstallStateListener
import app.nativeads.ResultForwarder
import app.nativeads.UpdateInfoListener
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class UpdateAndRatingTest {

    @Test
    fun updateFlowStartsOnlyForAnAvailableUpdateAndADownloadIsInstalled() {
        val main = startMain()
        val playStore = FakeAppUpdateManager(main)
        // A fresh AppUpdater uses the fake store but keeps the activity's own launcher, so the
        // flow it starts reaches the fake.
        val updater = AppUpdater().apply { appUpdateManager = playStore; updateFlowLauncher = main.appUpdater.updateFlowLauncher }
        playStore.registerListener(InstallStateListener(updater))
        fun checkForUpdate() {
            playStore.appUpdateInfo.addOnSuccessListener(ResultForwarder(UpdateInfoListener(updater, 2)))
            idle()
        }

        checkForUpdate()
        assertFalse(playStore.isConfirmationDialogVisible)
        playStore.setUpdateAvailable(2, AppUpdateType.FLEXIBLE)
        checkForUpdate()
        assertTrue(playStore.isConfirmationDialogVisible)

        playStore.userAcceptsUpdate()
        playStore.downloadStarts()
        playStore.downloadCompletes()
        idle()
        // The fake shows the install splash once the install is started, which the registered
        // listener is expected to do after the download completes.
        assertTrue(playStore.isInstallSplashScreenVisible)
    }

    @Test
    fun ratingPromptShowsOnTheFifthLaunchThenAfterFiveMoreLaunchesAndFourDays() {
        val rate = RuntimeEnvironment.getApplication().getSharedPreferences("awesome_app_rate", 0)
        fun reviewsAfterLaunches(launches: Int): Int {
            repeat(launches) { startMain() }
            // Counts every review request logged so far in this test, so each result is a running
            // total.
            return ShadowLog.getLogsForTag("awesome_app_rating").count { it.msg == "Requesting the in-app review flow." }
        }

        assertEquals(0, reviewsAfterLaunches(4))
        assertEquals(1, reviewsAfterLaunches(1))
        assertEquals(5, rate.getInt("launch_times", 0))
        assertEquals(4, rate.getInt("minimum_days_to_show_again", 0))

        // Moves the last showing four days back, which meets the day limit without waiting.
        rate.edit().putLong("last_shown_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4)).commit()
        assertEquals(1, reviewsAfterLaunches(4))
        // In showIfMeetsConditions terms, launch 10 is five past the showing at launch 5 and four
        // days have passed, so it shows. Launch 9, only four past, did not.
        assertEquals(2, reviewsAfterLaunches(1))
        // That showing stored the current time, so five more launches are not enough before four
        // more days pass.
        assertEquals(2, reviewsAfterLaunches(5))
    }
}
