package textutil

import android.text.TextUtils

/**
 * Null-safe string equality: two nulls are equal, a null and a string are not.
 */
object TextUtil {
    @JvmStatic
    fun isEqual(first: CharSequence?, second: CharSequence?) = TextUtils.equals(first, second)

    @JvmStatic
    fun n2(first: CharSequence?, second: CharSequence?) = isEqual(first, second)
}
