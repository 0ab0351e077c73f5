// Stand-in for Firebase's app-wide component registry (not served here). Like the real SDK it
// starts with the app, through Starter, the manifest's application, so it is ready before any
// activity.
package com.google.firebase

import android.app.Application
import android.content.Context
import app.instances.InstanceCache
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.remoteconfig.ConfigStore

class FirebaseApp private constructor(context: Context) {
    private val services: Map<Class<*>, Any> = mapOf(
        FirebaseInAppMessaging::class.java to FirebaseInAppMessaging(context),
        InstanceCache::class.java to InstanceCache(context, ConfigStore(context))
    )

    fun <T> get(type: Class<T>): T = type.cast(services[type])!!

    class Starter : Application() {
        override fun onCreate() {
            super.onCreate()
            app = FirebaseApp(this)
        }
    }

    companion object {
        private var app: FirebaseApp? = null

        /**
         * Before Starter has run this throws a NullPointerException; Firebase throws
         * IllegalStateException instead.
         */
        @JvmStatic
        fun getInstance() = app!!
    }
}
