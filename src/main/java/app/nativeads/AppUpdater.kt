package app.nativeads

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener

/**
 * The in-app update's parts: the activity, the update manager, the install listener and the update
 * flow's launcher.
 */
class AppUpdater {
    /**
     * Each field is null until assigned; UpdateInfoListener needs the manager and launcher set,
     * InstallStateListener tolerates a null manager.
     */
    @JvmField var activity: Any? = null
    @JvmField var appUpdateManager: AppUpdateManager? = null
    @JvmField var installStateListener: InstallStateUpdatedListener? = null
    @JvmField var updateFlowLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
}
