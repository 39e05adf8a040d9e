/*
 * Declares a suspending lookup that returns a nullable parameter map for a nullable input.
 */
package app.bidmachine2

interface CacheParamsSource<T> {
    suspend fun getCacheParams(t: T?): Map<String, Any?>?
}
