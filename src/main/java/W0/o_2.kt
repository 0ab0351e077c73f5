package W0

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener

/**
 * The in-app update's parts: a the activity, b the update manager, c the install listener, d the
 * update flow's launcher.
 */
class o_2 {
    @JvmField var a: Any? = null
    @JvmField var b: AppUpdateManager? = null
    @JvmField var c: InstallStateUpdatedListener? = null
    @JvmField var d: ActivityResultLauncher<IntentSenderRequest>? = null
}
