/*
 * Acts as a key whose equality and hash use config, sessionId and type together, so keys built
 * from equal triples match in hash maps.
 */
package app.key

import app.lazy.LazyType
import app.lazy.WidgetController

class CompositeKey(
    val config: WidgetController,
    val sessionId: String?,
    val type: LazyType
) : BaseKey() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is CompositeKey) {
            return config == other.config && sessionId == other.sessionId && type == other.type
        }
        return false
    }

    override fun hashCode(): Int {
        var result = config.hashCode()
        // A null sessionId contributes 0, so keys with a null session hash consistently and equal
        // each other.
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }
}
