/*
 * Starts a flexible Play in-app update when the fetched update info allows one. The updater's
 * manager and launcher must both be set before this runs, or the non-null assertions throw. The
 * flow's result goes to whatever callback registered that launcher.
 */
package app.nativeads

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Starts the flexible update flow through the updater's launcher when an update is available and
 * allowed.
 */
class UpdateInfoListener(private val updater: AppUpdater, private val variant: Int) : OnSuccessListener<AppUpdateInfo> {

    override fun onSuccess(info: AppUpdateInfo) {
        // Both checks matter, because an update can be available and still not allowed as
        // flexible.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) {
            updater.appUpdateManager!!.startUpdateFlowForResult(info, updater.updateFlowLauncher!!, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
        }
    }
}
