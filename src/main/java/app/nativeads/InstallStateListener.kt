/*
 * Finishes a flexible in-app update: every install state change is checked, and only DOWNLOADED
 * asks the updater's manager to install it.
 */
package app.nativeads

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

/**
 * Installs a flexible update once it has been downloaded.
 */
class InstallStateListener(private val updater: AppUpdater) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // If the updater has no manager set yet, this does nothing.
            updater.appUpdateManager?.completeUpdate()
        }
    }
}
