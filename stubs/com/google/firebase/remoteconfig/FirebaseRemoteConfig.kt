// Stand-in for a Firebase Remote Config instance (not served here): reads one namespace of the
// ConfigStore. As with the real service, a missing key gives "" and 0. getInstance() is the app's
// "firebase" instance, from the InstanceCache that FirebaseApp holds.
package com.google.firebase.remoteconfig

import app.instances.InstanceCache
import com.google.firebase.FirebaseApp

class FirebaseRemoteConfig(private val store: ConfigStore, private val namespace: String) {

    fun getString(key: String) = store.values(namespace).all[key]?.toString() ?: ""

    fun getLong(key: String) = getString(key).toLongOrNull() ?: 0L

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = FirebaseApp.getInstance().get(InstanceCache::class.java).getOrCreate("firebase")
    }
}
