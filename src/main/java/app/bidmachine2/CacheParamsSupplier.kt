/*
 * Callable that adds the adapter's dispatcher to q2_2.a() and passes the result to k0_2.a.
 */
package app.bidmachine2

import i40.k0_2
import i40.q2_2

class CacheParamsSupplier(val adapter: AdaptiveResourcesCacheParamsAdapter) : Function0<Any?> {
    override fun invoke(): Any? {
        return k0_2.a(q2_2.a() + adapter.dispatcher)
    }
}
