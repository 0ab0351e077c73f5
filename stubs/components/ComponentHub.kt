// Stand-in for Firebase's app-wide component registry (not served here). Like the real SDK it
// starts with the app, through Starter, the manifest's application, so it is ready before any
// activity.
package components

import android.app.Application
import android.content.Context
import app.instances.InstanceCache
import config.ConfigStore
import inappmessaging.InAppMessaging

class ComponentHub private constructor(context: Context) {
    private val services: Map<Class<*>, Any> = mapOf(
        InAppMessaging::class.java to InAppMessaging(context),
        InstanceCache::class.java to InstanceCache(context, ConfigStore(context))
    )

    fun <T> getService(type: Class<T>): T = type.cast(services[type])!!

    class Starter : Application() {
        override fun onCreate() {
            super.onCreate()
            hub = ComponentHub(this)
        }
    }

    companion object {
        private var hub: ComponentHub? = null

        @JvmStatic
        fun instance() = hub!!
    }
}
