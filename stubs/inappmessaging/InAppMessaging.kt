// Stand-in for Firebase In-App Messaging (not served here): keeps its two settings and shows no
// messages.
package inappmessaging

import android.content.Context

class InAppMessaging(context: Context) {
    private val preferences = context.getSharedPreferences("inappmessaging", 0)

    var automaticDataCollectionEnabled: Boolean
        get() = preferences.getBoolean("auto_init", false)
        set(value) = preferences.edit().putBoolean("auto_init", value).apply()

    var areMessagesSuppressed = false
}
