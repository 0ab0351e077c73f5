// Stand-in for Firebase In-App Messaging (not served here): keeps its data collection setting and
// shows no messages, so there is nothing to suppress.
package com.google.firebase.inappmessaging

import android.content.Context

class FirebaseInAppMessaging(context: Context) {
    private val preferences = context.getSharedPreferences("inappmessaging", Context.MODE_PRIVATE)

    var isAutomaticDataCollectionEnabled: Boolean
        get() = preferences.getBoolean("auto_init", false)
        set(value) = preferences.edit().putBoolean("auto_init", value).apply()

    fun setMessagesSuppressed(suppressed: Boolean) {}
}
