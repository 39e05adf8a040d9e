/*
 * One process-wide registry that maps a Class to its service in a ConcurrentHashMap, so register
 * and get may run on different threads. Registering a type again replaces the earlier service, and
 * get casts the stored value with type.cast.
 */
package bk

import java.util.concurrent.ConcurrentHashMap

/**
 * Services registered by type; get throws when none was registered for the type asked for.
 */
class ServiceLocator private constructor() {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    fun <T : Any> get(type: Class<T>): T {
        val service = services[type] ?: throw IllegalStateException("No service registered for " + type.name)
        return type.cast(service)
    }

    companion object {
        private val instance = ServiceLocator()

        @JvmStatic
        fun getInstance(): ServiceLocator = instance
    }
}
