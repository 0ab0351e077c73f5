// Stand-in for the Remote Config entry point (Firebase is not served here): the app's "firebase"
// instance, from the InstanceCache that the ComponentHub holds.
package com.google.android.gms.internal.ads

import app.instances.InstanceCache
import components.ComponentHub

object xw {
    @JvmStatic
    fun J() = ComponentHub.instance().getService(InstanceCache::class.java).getOrCreate("firebase")
}
