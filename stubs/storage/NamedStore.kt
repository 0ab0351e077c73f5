// Stand-in for a Firebase Remote Config instance (not served here): reads one namespace of the
// ConfigStore. As with the real service, a missing key gives "" and 0.
package storage

import config.ConfigStore
import config.RemoteConfigValues

class NamedStore(private val store: ConfigStore, private val namespace: String) : RemoteConfigValues {

    override fun getString(key: String) = store.values(namespace).all[key]?.toString() ?: ""

    override fun getLong(key: String) = getString(key).toLongOrNull() ?: 0L
}
