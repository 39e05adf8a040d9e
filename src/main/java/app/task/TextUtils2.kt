/*
 * Two static string helpers: one appends value to base after a null check, the other joins
 * sequences with commas.
 */
package app.task

import com.inmobi.media.a2_2
import kotlin.jvm.internal.Intrinsics

object TextUtils2 {
    @JvmStatic
    fun appendToPrefix(prefix: String, suffix: String, base: String, value: a2_2): String {
        // Throws if prefix is null, naming suffix in the message; prefix never reaches the result.
        Intrinsics.checkNotNullExpressionValue(prefix, suffix)
        return StringBuilder(base).append(value).toString()
    }

    @JvmStatic
    fun joinWithComma(values: Array<CharSequence>): String {
        val buffer = StringBuilder()
        // Empty input yields ""; ["a", "b"] yields "a,b".
        if (values.isNotEmpty()) {
            buffer.append(values[0])
            for (i in 1 until values.size) {
                buffer.append(",")
                buffer.append(values[i])
            }
        }
        return buffer.toString()
    }
}
