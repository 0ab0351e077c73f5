package preference

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's default preferences, which hold the font size under the "slider" key.
 */
object PreferenceUtil {
    @JvmStatic
    fun getDefaultSharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    fun k(context: Context) = getDefaultSharedPreferences(context)
}
