/*
 * Kind 0 returns Hc.a of a Bundle and a String; other kinds return the character at an index of a
 * CharSequence.
 */
package app.task

import android.os.Bundle
import com.inmobi.media.Hc

class PairFunction(val kind: Int) : (Any, Any) -> Any? {
    override operator fun invoke(first: Any, second: Any): Any? {
        when (kind) {
            0 -> return Hc.a(first as Bundle, second as String)
            else -> return (first as CharSequence).get(second as Int)
        }
    }
}
