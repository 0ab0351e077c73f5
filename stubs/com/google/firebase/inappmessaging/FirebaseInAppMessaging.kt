// Stand-in for Firebase In-App Messaging (not served here): keeps its two settings and shows no
// messages.
package com.google.firebase.inappmessaging

import android.content.Context

class FirebaseInAppMessaging(context: Context) {
    private val preferences = context.getSharedPreferences("inappmessaging", Context.MODE_PRIVATE)
    private var messagesSuppressed = false

    var isAutomaticDataCollectionEnabled: Boolean
        get() = preferences.getBoolean("auto_init", false)
        set(value) = preferences.edit().putBoolean("auto_init", value).apply()

    fun setMessagesSuppressed(suppressed: Boolean) {
        messagesSuppressed = suppressed
    }
}
