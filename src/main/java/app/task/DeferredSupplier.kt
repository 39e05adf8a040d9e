/*
 * Kind 0 returns Qc.a applied to the target; other kinds iterate the target as an array.
 */
package app.task

import com.inmobi.media.Qc

class DeferredSupplier(val target: Any, val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? = when (kind) {
        0 -> Qc.a(target as Qc)
        else -> (target as Array<Any?>).iterator()
    }
}
