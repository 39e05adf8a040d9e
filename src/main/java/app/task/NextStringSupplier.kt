/*
 * Kind 0 returns pi_2.c of the source; other kinds return the generator's next value as a string.
 */
package app.task

import com.inmobi.media.pi_2
import generator.ValueGenerator

class NextStringSupplier(val source: Any, val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? = when (kind) {
        0 -> pi_2.c(source as pi_2)
        else -> (source as ValueGenerator).next().toString()
    }
}
