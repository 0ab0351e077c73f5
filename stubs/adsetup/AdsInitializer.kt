// Stand-in for the mobile ads SDK's initializer (the SDK is not served here): it only logs.
package adsetup

import android.content.Context
import android.util.Log

class AdsInitializer private constructor() {

    fun initialize(context: Context, listener: Any?) {
        Log.i("AdsInitializer", "Mobile ads initialized")
    }

    companion object {
        private val instance = AdsInitializer()

        @JvmStatic
        fun getInstance() = instance
    }
}
