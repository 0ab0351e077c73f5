// Stand-in for Firebase Remote Config's storage (not served here): the values are kept on this
// machine, one preferences file a namespace ("remote_config_firebase"), which a run or a test fills.
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.SharedPreferences

class ConfigStore(private val context: Context) {
    fun values(namespace: String): SharedPreferences =
        context.getSharedPreferences("remote_config_$namespace", Context.MODE_PRIVATE)
}
